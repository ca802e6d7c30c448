/*
 * Builds a configuration item from the SAX attributes of an XML element. After Spring supplies the
 * bean name and context, afterPropertiesSet derives a factory method name from the bean's first
 * alias. parse calls that method on an ObjectFactory by reflection and copies each attribute whose
 * name matches an @XmlAttribute field, converted to that field's type. It then hands the item to
 * Pux.invokeAwareInterfaces, and any failure is logged and gives null.
 */
package com.syrario.kacx.print.impl;

import com.syrario.frame.Objectx;
import com.syrario.kacx.print.Confitem;
import com.syrario.kacx.print.NodeParser;
import com.syrario.kacx.print.Pux;
import com.syrario.kacx.print.confitem.ObjectFactory;
import com.syrario.utils.ToteBox;

import java.lang.reflect.Field;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;

import org.apache.commons.lang.reflect.MethodUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.BeanNameAware;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.xml.sax.Attributes;

public class ComxNodeParser extends Objectx implements NodeParser, BeanNameAware, ApplicationContextAware, InitializingBean {
	
	/**
	 * Factory method name, "create" plus the first alias; it stays null when the bean has no
	 * alias.
	 */
	private String tname;
	
	private ApplicationContext context;
	
	private String name;
	
	public ComxNodeParser() {
	}

	/** 
	 * @see com.syrario.kacx.print.NodeParser#parse(org.xml.sax.Attributes)
	 */
	@Override
	public Confitem parse(Attributes attributes) {
		Confitem confitem = null;
		try {
			confitem = create(tname);
			List<Field> flist = ToteBox.getFieldList(confitem.getClass());
			for (Field field : flist) {
				// Only fields annotated @XmlAttribute receive values, and an attribute absent from
				// the element leaves the field as the factory created it.
				XmlAttribute attrx = field.getAnnotation(XmlAttribute.class);
				if (attrx != null) {
					String value = attributes.getValue(field.getName());
					if (value != null) {
						// ToteBox.cv converts the attribute text to the field's declared type
						// before it is assigned.
						field.set(confitem, ToteBox.cv(value, field.getType()));
					}
				}
			}
			Pux.invokeAwareInterfaces(confitem, context);
			return confitem;
		} catch (Exception e) {
			logger.error("创建配置项实例出错：", e);
		}
		return null;
	}

	protected Confitem create(String tname) throws Exception {
		ObjectFactory of = new ObjectFactory();
		// Calls a public no-argument method by name, so alias "Label" calls createLabel(); an
		// unknown name throws, and parse logs it.
		return (Confitem)MethodUtils.invokeMethod(of, tname, new Object[]{});
	}

	@Override
	public void setBeanName(String name) {
		this.name = name;
	}

	@Override
	public void setApplicationContext(ApplicationContext context) throws BeansException {
		this.context = context;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// Needs setBeanName and setApplicationContext to have run first, which Spring does before
		// this callback.
		String[] aliases = context.getAliases(name);
		if(aliases.length > 0) {
			tname = "create" + aliases[0];
		}
	}
}
