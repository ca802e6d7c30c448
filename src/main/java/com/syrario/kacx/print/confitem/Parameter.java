/*
 * Binds a param element's required name and optional value attributes straight to fields under
 * JAXB, and reports PARAMETER as its item type; the confitem Property subclass reuses both fields.
 */
package com.syrario.kacx.print.confitem;

import com.syrario.kacx.print.Confitem;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A param element, handed to the enclosing rectify rule.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Parameter")
public class Parameter implements Confitem {

	@XmlAttribute(required = true)
	protected String name;
	/**
	 * An element without this attribute leaves value null.
	 */
	@XmlAttribute
	protected String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	@Override
	public int getItemType() {
		return PARAMETER;
	}

}
