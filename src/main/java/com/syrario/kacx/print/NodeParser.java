/*
 * Turns the SAX attributes of a configuration element into a Confitem.
 */
package com.syrario.kacx.print;

import org.xml.sax.Attributes;

/**
 * 
 * <p>类描述：节点解析</p>
 *
 */
public interface NodeParser {

	Confitem parse(Attributes attrs);
	
}
