package com.syrario.utils;

import java.io.ByteArrayOutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * <p>类描述：打印日志上传</p>
 *
 */
public final class HttpUtil {

	private static final Log logger = LogFactory.getLog(HttpUtil.class);

	private HttpUtil() {
	}

	/**
	 * Posts the text as form field value to the url.log.upload address. A failure is logged, not
	 * thrown, so the upload timer goes on.
	 */
	public static void sendString4post(String text) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("value", text);
		try {
			PostUtils.call(new URL(ConfigUtils.get(ConfigConstants.URL_LOG_UPLOAD)), params, new ByteArrayOutputStream());
		} catch (Exception e) {
			logger.error("上传打印日志出错：", e);
		}
	}

}
