/*
 * Turns a value into text with a DecimalFormat built by setPattern. Strings pass through
 * unchanged, and a missing pattern, a null value or a formatting error falls back to tostr.
 */
package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.AbstractCorrection;
import com.syrario.kacx.print.Correction;

import java.text.DecimalFormat;

/**
 * 格式化数字
 *
 */
public class NumberFormat extends AbstractCorrection implements Correction {

	private DecimalFormat format;

	@Override
	public String rectify(Object value) {
		if (null == this.format || null == value) {
			return tostr(value);
		}

		if (value instanceof String) {
			return (String) value;
		}

		try {
			// Formats with a clone, so concurrent calls never share one DecimalFormat's mutable
			// state.
			DecimalFormat fcopy = (DecimalFormat) this.format.clone();
			return fcopy.format(value);
		} catch (Exception e) {
			logger.error("数字格式化数据出错：", e);
			return tostr(value);
		}
	}

	public String getPattern() {
		return this.format == null ? "" : this.format.toPattern();
	}

	public void setPattern(String pattern) {
		this.format = new DecimalFormat(pattern);
	}

}
