/*
 * Returns the two-argument value exactly as given, including null, and ignores params; the
 * three-argument form returns null.
 */
package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.AbstractCorrection;
import com.syrario.kacx.print.RectifyRealize;

import java.util.Map;

public class NoneRectifyRealize extends AbstractCorrection implements RectifyRealize {

	/** 
	 * @see com.syrario.kacx.print.RectifyRealize#rectify(java.lang.String, java.util.Map)
	 */
	@Override
	public String rectify(String value, Map<String, String> params) {
		return value;
	}
	
	/** 
	 * @see com.syrario.kacx.print.RectifyRealize#rectify(java.lang.String, java.lang.String, java.util.Map)
	 */
	@Override
	public String rectify(String value, String modifyValue,
			Map<String, String> params) {
		return null;
	}
}
