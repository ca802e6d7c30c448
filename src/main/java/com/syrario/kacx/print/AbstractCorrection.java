/*
 * Base class for value corrections: it holds a cite string, and tostr turns any value into text
 * through ToteBox.cs, mapping null to an empty string.
 */
package com.syrario.kacx.print;

import com.syrario.frame.Objectx;
import com.syrario.utils.ToteBox;

/**
 * 
 * <p>类描述：校正扩展</p>
 *
 */
public abstract class AbstractCorrection extends Objectx{

	private String cite;
	
	public String tostr(Object value) {
		String cs = ToteBox.cs(value);
		return cs == null?"":cs;
	}
	
	public String getCite() {
		return cite;
	}

	public void setCite(String cite) {
		this.cite = cite;
	}
	
}
