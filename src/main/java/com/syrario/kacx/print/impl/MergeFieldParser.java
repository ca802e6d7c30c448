/*
 * Joins the values of the configured fields from the page data into one multi-line text, which is
 * Base64-encoded unless base64 is false. Each entry in fields forms one CRLF-terminated line. An
 * entry containing '|' puts several segments on one line separated by spaces, and "#C" segments
 * are literal text. Each lookup tries the exact key and then a case-insensitive one.
 */
package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.AbstractExpressionParser;
import com.syrario.kacx.print.PageContext;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

/**
 * 合并字段解析器：
 * 根据配置的字段数据源，合并字段，并根据配置决定是否需要base64编码。
 */
public class MergeFieldParser extends AbstractExpressionParser {

	/**
	 * 字段名称：例：单元素：sendname 多元素：address|city|country。以#C开头的为常量，如#C中国
	 */
	private List<String> fields;
	/**
	 * 是否base64编码：默认true：需要编码
	 */
	private boolean base64 = true;
	
	/**
	 * Linear scan that returns the value of the first key equal to name ignoring case, in map
	 * iteration order, or null.
	 */
	private String getIgnoreCaseValue(String name, Map<String, String> datas){
		Iterator<Map.Entry<String, String>> iterator = datas.entrySet().iterator();
		Map.Entry<String, String> e = null;
		while(iterator.hasNext()){
			e = iterator.next();
			if(name.equalsIgnoreCase(e.getKey())){
				return e.getValue();
			}
		}
		return null;
	}
	
	/** 
	 * @see com.syrario.kacx.print.AbstractExpressionParser#parsex(java.lang.String, com.syrario.kacx.print.PageContext)
	 */
	@Override
	public String parsex(String text, PageContext context) {
		Map<String, String> datas = null;
		// With no fields configured the result is "", which is not encoded even when base64 is
		// true.
		if(fields == null || fields.size() == 0){
			return "";
		}
		
		StringBuilder sb = new StringBuilder();
		datas = context.getDatas();
		String value = null;
		for(String name : fields){
			// For "address|city" with address "1 Rd" and city "X", this appends "1 Rd X \r\n". If
			// no segment yields text, the line break is left out too.
			if(name.contains("|")){
				boolean hasValue = false;
				for(String nseg : name.split("\\|")){
					if(nseg.startsWith("#C")){
						sb.append(nseg.substring(2)).append(" ");
						hasValue = true;
					}else{
						value = datas.get(nseg);
						// A case-insensitive match is appended even when it is empty, while an
						// exact match must be non-empty.
						if(value == null){
							value = getIgnoreCaseValue(nseg, datas);
							if(value != null){
								sb.append(value).append(" ");
								hasValue = true;
							}
						}else if(value.length() > 0){
							sb.append(value).append(" ");
							hasValue = true;
						}
					}
				}
				if(hasValue){
					sb.append("\r\n");
				}
				continue;
			}
			// A "#C" entry is a literal line, so "#CHello" gives "Hello\r\n".
			if(name.startsWith("#C")){
				sb.append(name.substring(2)).append("\r\n");
				continue;
			}
			value = datas.get(name);
			if(value == null){
				value = getIgnoreCaseValue(name, datas);
				if(value != null){
					sb.append(value).append("\r\n");
				}
				continue;
			}
			if(value.length() > 0){
				sb.append(value).append("\r\n");
			}
		}
		// Uses the standard Base64 alphabet with padding, so "ab\r\n" encodes to "YWINCg==".
		if(base64){
			try {
				return Base64.encodeBase64String(sb.toString().getBytes("UTF-8"));
			} catch (UnsupportedEncodingException e) {
				logger.error("", e);
			}
			// Reached only if UTF-8 is unsupported.
			return "";
		}else{
			return sb.toString();
		}
	}

	/**
	 * @return the fields
	 */
	public List<String> getFields() {
		return fields;
	}

	/**
	 * @param fields the fields to set
	 */
	public void setFields(List<String> fields) {
		this.fields = fields;
	}

	/**
	 * @return the base64
	 */
	public boolean isBase64() {
		return base64;
	}

	/**
	 * @param base64 the base64 to set
	 */
	public void setBase64(boolean base64) {
		this.base64 = base64;
	}
}
