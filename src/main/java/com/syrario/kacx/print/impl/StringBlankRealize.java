/*
 * Inserts blankcount spaces after every full block of splitcount characters, handing null values
 * and values shorter than one block to tostr.
 */
package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.AbstractCorrection;
import com.syrario.kacx.print.RectifyRealize;

import java.util.Map;

public class StringBlankRealize extends AbstractCorrection implements RectifyRealize {
	
	private int splitcount;
	private int blankcount;
	public int getSplitcount() {
		return splitcount;
	}
	public void setSplitcount(int splitcount) {
		this.splitcount = splitcount;
	}
	public int getBlankcount() {
		return blankcount;
	}
	public void setBlankcount(int blankcount) {
		this.blankcount = blankcount;
	}
	public String rectify(String value, Map<String, String> params) {
		if(value==null||value.length()<splitcount){
			return tostr(value);
		}else{
			String valueStr = value;
			int count = valueStr.length()/splitcount;
			String blankStr = "";
			for (int i = 0; i < this.blankcount; i++) {
				blankStr += " ";
			}
			StringBuffer sb = new StringBuffer();
			for (int j = 0; j < count; j++) {
				// Example: "1234567890" with splitcount 4 and blankcount 1 gives "1234 5678 90"; a
				// length that is an exact multiple, such as "12345678", ends with the spaces,
				// "1234 5678 ".
				sb.append(valueStr.substring(j*this.splitcount,(j+1)*this.splitcount)).append(blankStr);
			}
			// Appends whatever characters are left after the last full block, which may be none.
			sb.append(valueStr.substring(count*this.splitcount));
			return sb.toString();
		}
	}
	public String rectify(String value, String modifyValue, Map<String, String> params) {
		return null;
	}
	
}
