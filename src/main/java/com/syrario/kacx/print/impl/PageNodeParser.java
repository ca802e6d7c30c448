/*
 * Builds a new, empty Page for each node; the attributes are not read.
 */
package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.Confitem;
import com.syrario.kacx.print.NodeParser;
import com.syrario.kacx.print.confitem.Page;

import org.xml.sax.Attributes;

public class PageNodeParser implements NodeParser {

	@Override
	public Confitem parse(Attributes attributes) {
		Page page = new Page();
		return page;
	}

}
