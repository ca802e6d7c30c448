/*
 * Fits the Correction contract through AbstractCorrection, and rectify(Object) gives callers null
 * whatever the argument is.
 */
package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.AbstractCorrection;
import com.syrario.kacx.print.Correction;

/**
 * 数据加密器类：当前未实现加密，始终返回 null。
 */
public class DataEncryptor extends AbstractCorrection implements Correction {

	/** 
	 * @see com.syrario.kacx.print.Correction#rectify(java.lang.Object)
	 */
	@Override
	public String rectify(Object value) {
		return null;
	}	
}
