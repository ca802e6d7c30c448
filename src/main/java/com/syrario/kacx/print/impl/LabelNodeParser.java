/*
 * Turns a label node into a new Label without reading any of the element's attributes, so every
 * label starts from the values Label itself sets.
 */
package com.syrario.kacx.print.impl;

import com.syrario.frame.Objectx;
import com.syrario.kacx.print.Confitem;
import com.syrario.kacx.print.NodeParser;
import com.syrario.kacx.print.confitem.Label;

import org.xml.sax.Attributes;

public class LabelNodeParser extends Objectx implements NodeParser {

	/** 
	 * @see com.syrario.kacx.print.NodeParser#parse(org.xml.sax.Attributes)
	 */
	@Override
	public Confitem parse(Attributes attributes) {
		
		Label label = new Label();
		
		return label;
	}
}
