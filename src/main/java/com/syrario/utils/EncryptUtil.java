/*
 * Signs text as the lower-case hex MD5 of its UTF-8 bytes.
 */
package com.syrario.utils;

/**
 * 
 * <p>类描述：短信接口的校验签名</p>
 *
 */
public final class EncryptUtil {

	private EncryptUtil() {
	}

	public static String encrypt(String text) {
		return MD5Utils.md5sign(text);
	}

}
