/*
 * Converts any value to a string with the inherited tostr.
 */
package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.AbstractCorrection;
import com.syrario.kacx.print.Correction;

public class ToString extends AbstractCorrection implements Correction {
	public String rectify(Object value) {
		return tostr(value);
	}
}
