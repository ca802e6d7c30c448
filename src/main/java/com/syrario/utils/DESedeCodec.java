package com.syrario.utils;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * 
 * <p>类描述：3DES加密（ECB，PKCS5填充）</p>
 *
 */
public final class DESedeCodec {

	private DESedeCodec() {
	}

	/**
	 * The key's UTF-8 bytes are fitted to 24, zero padded or cut; the result is Base64 text.
	 */
	public static String encrypt(String data, String key) throws Exception {
		byte[] keybytes = Arrays.copyOf(key.getBytes("UTF-8"), 24);
		Cipher cipher = Cipher.getInstance("DESede/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(keybytes, "DESede"));
		return Base64.encodeBase64String(cipher.doFinal(data.getBytes("UTF-8")));
	}

}
