/*
 * Named, editioned configuration item that builds an iText Document for a page context.
 */
package com.syrario.kacx.print;

import com.itextpdf.text.Document;

/**
 * 
 * <p>类描述：文档创建（打印）</p>
 *
 */
public interface DocumentCreator extends Confitem {
    
	String getName();
	
	String getEdition();
    
    Document create(PageContext page);
    
}
