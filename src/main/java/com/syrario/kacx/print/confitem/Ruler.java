package com.syrario.kacx.print.confitem;

import com.syrario.frame.Objectx;
import com.syrario.kacx.print.Confitem;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for r complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="r">
 *   &lt;complexContent>
 *     &lt;extension base="{}Element">
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="fsize" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="field" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="suffix" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="rectify" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "r")
public class Ruler extends Objectx implements Confitem {

	/**
	 * The schema marks name as required, but the setter accepts null.
	 */
	@XmlAttribute(required = true)
	protected String name;
	/**
	 * This is a primitive float, so a missing fsize attribute reads as 0 rather than null.
	 */
	@XmlAttribute
	protected float fsize;
	@XmlAttribute
	protected String field;
	@XmlAttribute
	protected String suffix;
	@XmlAttribute
	protected String rectify;

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the field property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getField() {
		return field;
	}

	/**
	 * Sets the value of the field property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setField(String value) {
		this.field = value;
	}

	/**
	 * Gets the value of the rectify property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getRectify() {
		return rectify;
	}

	/**
	 * Sets the value of the rectify property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setRectify(String value) {
		this.rectify = value;
	}

	@Override
	public int getItemType() {
		return DATAWRAP;
	}

	@Override
	public String toString() {
		// Returns fixed text that contains none of the attribute values.
		return "Ruler []";
	}

}
