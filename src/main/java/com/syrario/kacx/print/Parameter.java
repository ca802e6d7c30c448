/*
 * Produces a parameter's value as text for a page context.
 */
package com.syrario.kacx.print;

/**
 * 
 * <p>类描述：参数装配</p>
 *
 */
public interface Parameter{
    
	String parse(PageContext ctx);
    
}
