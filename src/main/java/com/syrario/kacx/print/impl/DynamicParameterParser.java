/*
 * Drops the first character of the expression, looks the rest up among the Parameter beans taken
 * from the Spring context, and lets that bean compute the value from the page context.
 */
package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.AbstractExpressionParser;
import com.syrario.kacx.print.PageContext;
import com.syrario.kacx.print.Parameter;
import com.syrario.utils.ToteBox;

import java.util.Map;

import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class DynamicParameterParser extends AbstractExpressionParser implements
		ApplicationContextAware {

	private Map<String, Parameter> paramap;
	
	@Override
	public String parsex(String text, PageContext context) {
		String name = text.substring(1);
		// An unknown name gives an empty string rather than an error.
		if(!paramap.containsKey(name)){
			return "";
		}
		return paramap.get(name).parse(context);
	}

	@Override
	public void setApplicationContext(ApplicationContext applicationContext)
			throws BeansException {

		// The beans are collected once, when the context is set, so parsex relies on this callback
		// having run.
		paramap = ToteBox.getBeansOfType(Parameter.class, applicationContext);
	}
}
