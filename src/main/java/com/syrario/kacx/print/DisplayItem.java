/*
 * Configuration item that writes its content into an iText Document for a page.
 */
package com.syrario.kacx.print;

import com.itextpdf.text.Document;

public interface DisplayItem extends Confitem {
    
	void add2doc(Document document, PageContext ctx);
    
}
