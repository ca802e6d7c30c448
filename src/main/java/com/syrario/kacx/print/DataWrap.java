/*
 * Named configuration item that produces its text for a given page context.
 */
package com.syrario.kacx.print;

public interface DataWrap extends Confitem{
    
	String getName();
	
	String getText(PageContext ctx);
	
}
