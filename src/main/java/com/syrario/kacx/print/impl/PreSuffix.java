/*
 * Wraps a value's text in an optional prefix and suffix. The text comes from prectify when it is
 * set, otherwise from tostr.
 */
package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.AbstractCorrection;
import com.syrario.kacx.print.Correction;

public class PreSuffix extends AbstractCorrection implements Correction {

	private String prefix;//前缀
	private String suffix;//后缀
	private Correction prectify;//前置矫正类

	@Override
	public String rectify(Object value) {

		String tostr = prectify == null ? tostr(value) : prectify.rectify(value);

		// A null prefix or suffix adds nothing, so prefix "No. ", suffix "!" and inner text "12"
		// give "No. 12!".
		if (null != this.prefix) tostr = prefix + tostr;

		if (null != this.suffix) tostr = tostr + suffix;

		return tostr;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public Correction getPrectify() {
		return prectify;
	}

	public void setPrectify(Correction prectify) {
		this.prectify = prectify;
	}
}
