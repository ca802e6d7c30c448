/*
 * Gives page rendering its shared lookups: templates and multi data sets found by id, and named
 * maps of corrections, data sets, node parsers, extra styles, RectifyRealize beans and expression
 * parsers.
 */
package com.syrario.kacx.print;

import java.util.Map;

/**
 * 
 * <p>类描述：打印区域上下文</p>
 *
 */
public interface PrintZoneContext {

	/**
	 * Corrections by bean name, for example "rc_tostring".
	 */
	Map<String, Correction> getRectifys();

	PdfTemplate findtemplate(String tid);

	Map<String, DataSet> getDataSets();

	MultiDataSet findmds(String mdsid);

	Map<String, NodeParser> getParsers();

	Map<String, StyleItem> getExtraStyles();

	Map<String, RectifyRealize> getRealizes();

	Map<String, ExpressionParser> getExparsers();

}
