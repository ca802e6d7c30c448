/*
 * Removes every match of a regular expression from a value through the three-argument rectify,
 * while the two-argument form gives null.
 */
package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.AbstractCorrection;
import com.syrario.kacx.print.RectifyRealize;

import java.util.Map;

/**
 * 删除字符串中与给定正则表达式匹配的内容
 * 
 *
 */
public class DelteSomeWordsRealize extends AbstractCorrection implements RectifyRealize{

	/**
	 * 不做处理
	 * 
	 * @param value 原始字符串
	 * @param params 参数map
	 * @return 始终为 null
	 */
	@Override
	public String rectify(String value, Map<String, String> params) {
		return null;
	}
	
	@Override
	public String rectify(String value, String param, Map<String, String> params) {
		if(value != null){
			// param is a regex, so metacharacters must be escaped; param "\\d" turns "a1b2" into
			// "ab".
			return value.replaceAll(param, "");
		}
		return null;
	}
	/**
	 * Prints "li", because "iu" does not occur in "li".
	 */
	public static void main(String[] args) {
		String s = "li";
		String ss = s.replaceAll("iu","");
		System.out.println(ss);
	}
}
