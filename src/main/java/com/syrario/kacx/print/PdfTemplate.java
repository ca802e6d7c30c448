/*
 * Refreshable PDF template that exposes its creator, ordered display items, and named styles, data
 * wraps and rectifiers. init prepares it against a print zone context and returns a boolean;
 * getEditionNum feeds company style keys.
 */
package com.syrario.kacx.print;

import java.util.List;
import java.util.Map;

/**
 * 
 * <p>类描述：PDF打印模版</p>
 *
 */
public interface PdfTemplate extends Refreshable{
	
	String getName();

	String getEdition();
	
	DocumentCreator getDocumentCreator();
	
	List<DisplayItem> getDisplayItemList();

	Map<String, StyleItem> getStyleItemMap();

	Map<String, DataWrap> getDataWrapMap();

	Map<String,DataRectify> getRectifys();
	
	boolean init(PrintZoneContext context);

	int getEditionNum();

}
