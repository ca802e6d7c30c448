package com.syrario.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.commons.codec.binary.Base64;

/**
 * 
 * <p>类描述：请求数据的DES解密（ECB，PKCS5填充）</p>
 *
 */
public final class DESCoder {

	private DESCoder() {
	}

	/**
	 * data is Base64 text; the key's UTF-8 bytes make the DES key, and the result is UTF-8 text.
	 */
	public static String decrypt(String data, String key) throws Exception {
		SecretKeyFactory factory = SecretKeyFactory.getInstance("DES");
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, factory.generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return new String(cipher.doFinal(Base64.decodeBase64(data)), "UTF-8");
	}

}
