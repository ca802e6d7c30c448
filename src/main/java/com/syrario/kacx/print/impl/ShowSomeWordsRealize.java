/*
 * Returns param when value contains it and an empty string otherwise, including when value is
 * null; the two-argument rectify always returns null.
 */
package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.AbstractCorrection;
import com.syrario.kacx.print.RectifyRealize;

import java.util.Map;

public class ShowSomeWordsRealize extends AbstractCorrection implements RectifyRealize {
	public String rectify(String value, Map<String, String> params) {
		return null;
	}
	public String rectify(String value, String param, Map<String, String> params) {
		if(value!=null&&value.contains(param)){
			return param;
		}else{
			return "";
		}
	}
	

}
