/*
 * Picks one token from a value split by separator characters, reading the separator and a
 * zero-based index from params under configurable key names.
 */
package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.AbstractCorrection;
import com.syrario.kacx.print.RectifyRealize;

import java.util.Map;
import java.util.StringTokenizer;

public class SplitRealize extends AbstractCorrection implements RectifyRealize {
	private String separatorParameterName = "sep";
	private String indexParameterName = "index";
	public String rectify(String value, Map<String, String> params) {
		// Unless both keys are present, the value passes through unchanged.
		if(!params.containsKey(separatorParameterName)||!params.containsKey(indexParameterName)){
			return value;
		}else{
			// StringTokenizer treats each character of sep as a delimiter and skips empty tokens:
			// "a,,b" with sep "," and index 1 gives "b"; an index past the last token, or a
			// negative one, gives "".
			StringTokenizer st = new StringTokenizer(value, params.get(separatorParameterName));
			int index = Integer.parseInt(params.get(indexParameterName));
			int s = 0;
			while (st.hasMoreTokens()) {
				if(s==index) return st.nextToken();
				s++;
				st.nextToken();
			}
			return "";
		}
	}
	public String getSeparatorParameterName() {
		return separatorParameterName;
	}
	public void setSeparatorParameterName(String separatorParameterName) {
		this.separatorParameterName = separatorParameterName;
	}
	public String getIndexParameterName() {
		return indexParameterName;
	}
	public void setIndexParameterName(String indexParameterName) {
		this.indexParameterName = indexParameterName;
	}
	public String rectify(String value, String modifyValue, Map<String, String> params) {
		return null;
	}
}
