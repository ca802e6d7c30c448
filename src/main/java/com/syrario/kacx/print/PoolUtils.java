package com.syrario.kacx.print;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * <p>类描述：打印机名称及解密密钥池</p>
 *
 */
public final class PoolUtils {

	private static final Log logger = LogFactory.getLog(PoolUtils.class);

	private static String printName;
	/**
	 * The key read from standard input at start.
	 */
	private static String encrptStr;
	/**
	 * identifier=key lines of WEB-INF/passkey.properties.
	 */
	private static Properties keypool = new Properties();

	private PoolUtils() {
	}

	public static void setPrintName(String name) {
		printName = name;
		logger.info("printName====" + printName);
	}

	public static void setEncrptStr(String key) {
		encrptStr = key;
	}

	/**
	 * Loads the key pool from passkey.properties in the WEB-INF folder when the file exists.
	 */
	public static void init(String path) {
		File file = new File(path, "passkey.properties");
		if (!file.exists()) {
			return;
		}
		Properties keys = new Properties();
		try (InputStream in = new FileInputStream(file)) {
			keys.load(in);
			keypool = keys;
		} catch (IOException e) {
			logger.error("读取密钥池出错：" + file, e);
		}
	}

	/**
	 * The pool's key for the identifier, else the key read at start.
	 */
	public static String getEncrptStr(String passkey) {
		String key = passkey == null ? null : keypool.getProperty(passkey);
		return key == null ? encrptStr : key;
	}

}
