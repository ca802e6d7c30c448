/*
 * Resolves an expression such as "$name" against the page's data map, trying the exact key first
 * and then a case-insensitive match.
 */
package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.AbstractExpressionParser;
import com.syrario.kacx.print.PageContext;

import java.util.Iterator;
import java.util.Map;

/**
 * 数据源解析器：解析结点文本格式为"$dataName"的结点。数据源解析默认是区分大小写的，若没有区分大小写的数据，则找到匹配的字符串，但效率会降低。
 * 该解析器用于解析数据源配置项。
 */
public class DataSetParser extends AbstractExpressionParser {
	
	/** 
	 * @see com.syrario.kacx.print.AbstractExpressionParser#parsex(java.lang.String, com.syrario.kacx.print.PageContext)
	 */
	@Override
	public String parsex(String text, PageContext context) {
		Map<String, String> datas = context.getDatas();
		// Drops the first character, so "$Name" looks up the key "Name".
		String name = text.substring(1);
		String value = datas.get(name);
		// A null from the exact lookup starts a linear scan that returns the first
		// case-insensitive match in iteration order, or "" if none matches; a key mapped to null
		// also goes this way.
		if(value == null){
			Iterator<Map.Entry<String, String>> iterator = datas.entrySet().iterator();
			Map.Entry<String, String> e = null;
			while(iterator.hasNext()){
				e = iterator.next();
				if(name.equalsIgnoreCase(e.getKey())){
					return e.getValue();
				}
			}
			return "";
		}
		return value;
	}
}
