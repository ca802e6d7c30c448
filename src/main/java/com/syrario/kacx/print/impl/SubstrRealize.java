package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.AbstractCorrection;
import com.syrario.kacx.print.RectifyRealize;

import java.util.Map;

public class SubstrRealize extends AbstractCorrection implements RectifyRealize {
	private String startParameterName = "start";
	private String endParameterName = "end";
	
	/**
	 * start defaults to 0 and end to the length. An end past the length is clamped to the length.
	 * A negative end counts back from the end: length 10 with end -3 gives 7, and values below 0
	 * become 0.
	 */
	public String rectify(String value, Map<String, String> params) {
		int start = 0;
		int end = value.length();
		
		if(params.containsKey(startParameterName)){
			start = Integer.parseInt(params.get(startParameterName));
		}
		if(params.containsKey(endParameterName)){	//当小于零时就可以直接传负数
			end = Integer.parseInt(params.get(endParameterName));
			if(end>value.length()){
				end = value.length();//如果超过界限就只取到最后一个字符
			}else if(end<0){
				//负数表示从末尾倒数，超出长度时取0
				end = value.length()+end;
				if(end<0){
					end = 0;
				}
			}
		}
		// When end lies before start the two are swapped, so start 5 and end 2 return characters 2
		// to 4.
		if(end<start){
			int t = start;
			start = end;
			end = t;
		}
		return value.substring(start, end);
	}
	public String getStartParameterName() {
		return startParameterName;
	}
	public void setStartParameterName(String startParameterName) {
		this.startParameterName = startParameterName;
	}
	public String getEndParameterName() {
		return endParameterName;
	}
	public void setEndParameterName(String endParameterName) {
		this.endParameterName = endParameterName;
	}
	/**
	 * The three-argument form always returns null.
	 */
	public String rectify(String value, String modifyValue, Map<String, String> params) {
		return null;
	}
	
	public static void main(String[] args) {
	}
	
}
