/*
 * Describes one XML-bound table cell: an ordered mix of barcode, image, label and property items
 * plus a layout hint.
 */
package com.syrario.kacx.print.confitem;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Cell", propOrder = { "labelOrBarcodeOrImage" })
public class Cell {

	// Entries keep their XML order, and each entry's runtime class shows which element it came
	// from.
	@XmlElements( { @XmlElement(name = "barcode", type = BarCode.class), @XmlElement(name = "image", type = Image.class),
			@XmlElement(name = "label", type = Label.class), @XmlElement(name = "property", type = Property.class) })
	protected List<Object> labelOrBarcodeOrImage;

	@XmlAttribute
	protected String layout;

	public List<Object> getLabelOrBarcodeOrImage() {
		// Created on first access, so callers always get a live list they can add to.
		if (labelOrBarcodeOrImage == null) {
			labelOrBarcodeOrImage = new ArrayList<Object>();
		}
		return this.labelOrBarcodeOrImage;
	}

	public String getLayout() {
		// An absent layout reads as horizontal, and setLayout(null) restores that default.
		if (layout == null) {
			return "horizontal";
		} else {
			return layout;
		}
	}

	public void setLayout(String value) {
		this.layout = value;
	}

}
