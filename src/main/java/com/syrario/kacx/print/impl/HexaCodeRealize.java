/*
 * Encodes a value as lowercase hexadecimal of its UTF-8 bytes, while the three-argument rectify
 * returns null.
 */
package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.AbstractCorrection;
import com.syrario.kacx.print.RectifyRealize;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.commons.codec.binary.Hex;

/**
 * hexa 编码
 *
 */
public class HexaCodeRealize extends AbstractCorrection implements RectifyRealize{

	/** 
	 * @see com.syrario.kacx.print.RectifyRealize#rectify(java.lang.String, java.util.Map)
	 */
	@Override
	public String rectify(String value, Map<String, String> params) {
		try {
			// Each byte becomes two hex digits, so "Ab" gives "4162" and a three-byte UTF-8
			// character gives six digits.
			return Hex.encodeHexString(value.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			logger.error("Charset Unsupported!", e);
		}
		// Reached only if UTF-8 is unsupported, and then returns the input unchanged.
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
