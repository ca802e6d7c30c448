/*
 * A page parameter whose text is the current time in a configurable pattern; the page context is
 * not used.
 */
package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.PageContext;
import com.syrario.kacx.print.Parameter;
import com.syrario.utils.TimeUtil;

/**
 * 当前时间参数：按pattern格式化当前时间，如模版中的"$currtime"。
 */
public class CurrentTimeParameter implements Parameter {

	/**
	 * Used until setPattern replaces it.
	 */
	private String pattern = "yyyy-MM-dd HH:mm:ss";

	@Override
	public String parse(PageContext ctx) {
		return TimeUtil.getCurrTimeStr(pattern);
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

}
