/*
 * Supplies the position, size caps, identity and visibility attributes shared by printable items
 * bound from template XML. Getters turn unset values into defaults: top and left read as 0, and
 * maxWidth and maxHeight read as Float.MAX_VALUE, so an unset cap never limits anything.
 * XmlSeeAlso registers the subclasses so JAXB can bind them.
 */
package com.syrario.kacx.print.confitem;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Item")
@XmlSeeAlso( { BarCode.class, Table.class, Image.class, Label.class })
public abstract class Item {
	private static final Float zero = new Float(0F);

	// Created per instance from the concrete class, so log lines name the subclass.
	protected transient Log logger = LogFactory.getLog(getClass());

	@XmlAttribute
	protected String id;

	@XmlAttribute
	protected String name;

	@XmlAttribute
	protected Float top;

	@XmlAttribute
	protected Float left;

	@XmlAttribute
	protected Float maxWidth;

	@XmlAttribute
	protected Float maxHeight;
	
	// An expression that Block and Image evaluate before drawing; only "true" or "1" keeps the
	// item.
	@XmlAttribute
	protected String visible;
	
    public String getVisible() {
		return visible;
	}

	public void setVisible(final String visible) {
		this.visible = visible;
	}

	public String getId() {
		return id;
	}

	public void setId(String value) {
		this.id = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public Float getTop() {
		return (top == null ? zero : top);
	}

	public void setTop(Float value) {
		this.top = value;
	}

	public Float getLeft() {
		return (left == null ? zero : left);
	}

	public void setLeft(Float value) {
		this.left = value;
	}

	public Float getMaxWidth() {
		return (maxWidth == null ? Float.MAX_VALUE : maxWidth);
	}

	public void setMaxWidth(Float value) {
		this.maxWidth = value;
	}

	public Float getMaxHeight() {
		return (maxHeight == null ? Float.MAX_VALUE : maxHeight);
	}

	public void setMaxHeight(Float value) {
		this.maxHeight = value;
	}

}
