/*
 * Trims leading and trailing whitespace and passes null through as null; the three-argument
 * rectify always returns null.
 */
package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.AbstractCorrection;
import com.syrario.kacx.print.RectifyRealize;

import java.util.Map;

public class TrimStringRealize extends AbstractCorrection implements RectifyRealize {
	public String rectify(String value, Map<String, String> params) {
		if(value!=null) {
			return value.trim();
		}else{
			return null;
		}
	}
	public String rectify(String value, String param, Map<String, String> params) {
		return null;
	}
	
}
