/*
 * Resolves a data-wrap expression by name from the template's wrap map and caches the rendered
 * text in the page context under the full expression text.
 */
package com.syrario.kacx.print.impl;

import com.syrario.frame.comx.ExUtils;
import com.syrario.kacx.print.AbstractExpressionParser;
import com.syrario.kacx.print.DataWrap;
import com.syrario.kacx.print.PageContext;

import java.util.Map;

/**
 * 数据包解析器：去掉结点文本首尾各一个字符后作为数据包名称，结果缓存在页面上下文中。
 * 
 */
public class DataWrapParser extends AbstractExpressionParser {
	
	/** 
	 * @see com.syrario.kacx.print.AbstractExpressionParser#parsex(java.lang.String, com.syrario.kacx.print.PageContext)
	 */
	@Override
	public String parsex(String text, PageContext context) {
		// The cache key is the raw text, so repeated references within one page context render the
		// wrap only once.
		String value = context.getAttribute(text, String.class);
		if(value == null){
			// Strips one character from each end, so "#addr#" gives "addr"; text shorter than two
			// characters throws StringIndexOutOfBoundsException.
			String name = text.substring(1, text.length() - 1);
			Map<String, DataWrap> wrapMap = context.getTemplate().getDataWrapMap();
			DataWrap wrap = wrapMap.get(name);
			if(wrap == null){
				// An unknown wrap name raises DW-001 instead of giving an empty result.
				throw ExUtils.renounce("DW-001", "没有找到数据包定义！");
			}
			value = wrap.getText(context);
			context.setAttribute(text, value);
		}
		return value;
	}	
}
