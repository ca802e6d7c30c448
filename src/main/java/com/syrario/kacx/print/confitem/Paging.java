/*
 * Forces a page break. Adding this item to a document only asks the document for a new page and
 * draws nothing.
 */
package com.syrario.kacx.print.confitem;

import com.itextpdf.text.Document;
import com.syrario.kacx.print.DisplayItem;
import com.syrario.kacx.print.PageContext;

/**
 * 强制页分割
 * @see com.syrario.kacx.print.DisplayItem
 */
public class Paging implements DisplayItem {
	@Override
	public int getItemType() {
		return DISPLAYITEM;
	}

	@Override
	public void add2doc(Document document, PageContext context) {
		document.newPage();
	}
}
