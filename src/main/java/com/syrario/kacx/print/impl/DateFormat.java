/*
 * Formats date values with a configured SimpleDateFormat pattern; strings are returned as given,
 * and other cases fall back to the base class's tostr.
 */
package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.AbstractCorrection;
import com.syrario.kacx.print.Correction;

import java.text.SimpleDateFormat;

public class DateFormat extends AbstractCorrection implements Correction {

	
	private SimpleDateFormat format;
	
	/** 
	 * @see com.syrario.kacx.print.Correction#rectify(java.lang.Object)
	 */
	@Override
	public String rectify(Object value) {
		
		// With no pattern set, or with a null value, the result comes from tostr.
		if(format == null || value == null){
			return tostr(value);
		}
		if(value instanceof String){
			return (String)value;
		}
		try {
			// SimpleDateFormat is not thread-safe, so each call formats with its own clone of the
			// shared instance.
			SimpleDateFormat fcopy = (SimpleDateFormat)format.clone();
			return fcopy.format(value);
		} catch (Exception e) {
			logger.error("", e);
		}
		// A value the formatter rejects, such as a non-date object, is logged and then rendered by
		// tostr.
		return tostr(value);
	}

	/**
	 * @return the pattern
	 */
	public String getPattern() {
		// Throws NullPointerException when setPattern has not been called.
		return format.toPattern();
	}

	/**
	 * @param pattern the pattern to set
	 */
	public void setPattern(String pattern) {
		this.format = new SimpleDateFormat(pattern);
	}
}
