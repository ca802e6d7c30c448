package com.syrario.utils;

import java.nio.charset.StandardCharsets;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * 
 * <p>类描述：MD5签名</p>
 *
 */
public final class MD5Utils {

	private MD5Utils() {
	}

	/**
	 * Lower-case hex MD5 of the UTF-8 bytes.
	 */
	public static String md5sign(String text) {
		return DigestUtils.md5Hex(text.getBytes(StandardCharsets.UTF_8));
	}

}
