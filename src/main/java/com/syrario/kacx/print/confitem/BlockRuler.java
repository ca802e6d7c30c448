/*
 * Holds a named group of rulers bound from print configuration XML.
 */
package com.syrario.kacx.print.confitem;

import com.syrario.frame.Objectx;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BlockRuler", propOrder = { "rulers" })
public class BlockRuler extends Objectx {

	// Bound from both ruler elements and dwgroup elements, the latter mapped to BlockRuler, in
	// document order; the list starts empty rather than null.
	@XmlElements( { @XmlElement(name = "ruler", type = Ruler.class), @XmlElement(name = "dwgroup", type = BlockRuler.class) })
	protected List<Ruler> rulers = new ArrayList<Ruler>();

	@XmlAttribute
	protected String name;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}


	@Override
	public String toString() {
		// Reports only the name, not the rulers.
		return "BlockRuler [ name=" + name + "]";
	}

}
