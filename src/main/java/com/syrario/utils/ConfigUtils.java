/*
 * Gives static access to a single Properties object that is set when an instance is constructed.
 * Any call to get made before that constructor has run fails with a NullPointerException.
 */
package com.syrario.utils;

import java.text.MessageFormat;
import java.util.Properties;

public class ConfigUtils {

	private static Properties resources;
	
	/**
	 * Each new instance replaces the shared Properties for every caller.
	 */
	public ConfigUtils(Properties resources){
		ConfigUtils.resources=resources;
	}
	
	public static String get(String key){
		return resources.getProperty(key);
	}
	
	/**
	 * The property value is used as a MessageFormat pattern. For example, "Code {0}" with message
	 * "1234" returns "Code 1234", and a missing key returns null.
	 */
	public static String get(String key, String message) {
        String value = resources.getProperty(key);
        if (value == null) {
            return null;
        }
        return MessageFormat.format(value, message);
    }
	
	public static void main(String[] args) {
		String reg="http://yyk.99.com.cn/([A-Za-z]+)/\\d+/$";
		String str="http://yyk.99.com.cn/nanjing/74397/";
		System.out.println(str.matches(reg));
	}
}
