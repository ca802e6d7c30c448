/*
 * Encrypts non-empty values with DESedeCodec under a key constant held in the class. The
 * three-argument rectify returns null.
 */
package com.syrario.kacx.print.impl;

import com.syrario.frame.comx.ExUtils;
import com.syrario.kacx.print.AbstractCorrection;
import com.syrario.kacx.print.RectifyRealize;
import com.syrario.utils.DESedeCodec;

import java.util.Map;

public class EncryptDESRealize extends AbstractCorrection implements RectifyRealize {

	private static final String key = "DESEDE_KEY_PLACEHOLDER";
	
	@Override
	public String rectify(String value, Map<String, String> params) {
		// Null and empty input both give "" without calling the codec.
		if(value == null || value.length() == 0){
			return "";
		}
		try {
			return DESedeCodec.encrypt(value, key);
		} catch (Exception e) {
			// If encryption fails, the error is raised and the value is never shown unencrypted.
			logger.error("", e);
			// The codec's exception is kept as the cause of the P-001 error.
			throw ExUtils.renounce("P-001", "加密出错！", e);
		}
	}

	@Override
	public String rectify(String value, String modifyValue,
			Map<String, String> params) {
		return null;
	}
	
}
