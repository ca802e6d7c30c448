package com.syrario.kacx.print.confitem;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Table complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="Table">
 *   &lt;complexContent>
 *     &lt;extension base="{}Element">
 *       &lt;sequence>
 *         &lt;element ref="{}row" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *       &lt;attribute name="border" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="color" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Table", propOrder = { "row" })
public class Table extends Item {

	// The schema asks for at least one row, but nothing here enforces it, so a table may have
	// none.
	@XmlElement(required = true)
	protected List<Row> row;
	@XmlAttribute
	protected Float border;
	@XmlAttribute
	protected String color;

	/**
	 * Gets the value of the row property.
	 * 
	 * <p>
	 * This accessor method returns a reference to the live list, not a
	 * snapshot. Therefore any modification you make to the returned list will
	 * be present inside the JAXB object. This is why there is not a
	 * <CODE>set</CODE> method for the row property.
	 * 
	 * <p>
	 * For example, to add a new item, do as follows:
	 * 
	 * <pre>
	 * getRow().add(newItem);
	 * </pre>
	 * 
	 * 
	 * <p>
	 * Objects of the following type(s) are allowed in the list {@link Row }
	 * 
	 * 
	 */
	public List<Row> getRow() {
		// Creates the list on first access, so this never returns null and callers can add rows to
		// it directly.
		if (this.row == null) {
			this.row = new ArrayList<Row>();
		}
		return this.row;
	}

	/**
	 * Gets the value of the border property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public float getBorder() {
		// A missing border attribute defaults to a width of 1, so a table always has a border
		// unless 0 is given explicitly.
		if (border == null)
			return 1f;
		return border;
	}

	/**
	 * Sets the value of the border property.
	 * 
	 * @param value
	 *            allowed object is {@link Float }
	 * 
	 */
	public void setBorder(Float value) {
		this.border = value;
	}

	/**
	 * Gets the value of the color property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getColor() {
		return color;
	}

	/**
	 * Sets the value of the color property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setColor(String value) {
		this.color = value;
	}

}
