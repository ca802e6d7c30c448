package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.AbstractCorrection;
import com.syrario.kacx.print.RectifyRealize;
import com.syrario.utils.DESedeCodec;

import java.util.Map;

public class EncryptDESRealize extends AbstractCorrection implements RectifyRealize {

	private static final String key = "DESEDE_KEY_PLACEHOLDER";
	
	@Override
	public String rectify(String value, Map<String, String> params) {
		// Null or empty input returns "" without calling the codec.
		if(value == null || value.length() == 0){
			return "";
		}
		try {
			return DESedeCodec.encrypt(value, key);
		} catch (Exception e) {
			// If encryption fails, the value is returned as given.
			logger.error("", e);
		}
		
		return value;
	}

	@Override
	public String rectify(String value, String modifyValue,
			Map<String, String> params) {
		return null;
	}
	
}
