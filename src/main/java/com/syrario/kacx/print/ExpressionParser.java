/*
 * Parser keyed by a prefix that expands expression text against a page context.
 */
package com.syrario.kacx.print;

/**
 * 
 * <p>类描述：表达式解析</p>
 *
 */
public interface ExpressionParser {

    String prefix();
	
    String parsex(String text, PageContext ctx);
    
}
