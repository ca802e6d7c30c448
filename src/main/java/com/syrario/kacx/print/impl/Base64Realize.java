/*
 * Encodes a value as URL-safe Base64 of its UTF-8 bytes, while the three-argument rectify returns
 * null.
 */
package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.AbstractCorrection;
import com.syrario.kacx.print.RectifyRealize;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;

public class Base64Realize extends AbstractCorrection implements RectifyRealize {

	/** 
	 * @see com.syrario.kacx.print.RectifyRealize#rectify(java.lang.String, java.util.Map)
	 */
	@Override
	public String rectify(String value, Map<String, String> params) {
		try {
			// The URL-safe alphabet uses '-' and '_' and adds no padding, so "ab" gives "YWI"
			// rather than "YWI=".
			return Base64.encodeBase64URLSafeString(value.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			logger.error("Charset Unsupported!", e);
		}
		// Reached only if UTF-8 is unsupported, and then returns the input unencoded.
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
