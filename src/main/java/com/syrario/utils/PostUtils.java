/*
 * Sends a form-encoded POST and copies the response body into the caller's stream. Any
 * IOException, including a read timeout, is rethrown as the unchecked exception ExUtils.renounce
 * builds with code S04 and the url. The connection is disconnected whether the call succeeds or
 * fails.
 */
package com.syrario.utils;

import com.syrario.frame.comx.ExUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.commons.io.IOUtils;

/**
 * 
 * <p>类描述：表单方式POST请求</p>
 *
 */
public final class PostUtils {

	private PostUtils() {
	}

	/**
	 * POSTs the params form-encoded in UTF-8 and copies the response body into out.
	 */
	public static void call(URL url, Map<String, String> params, OutputStream out) {
		HttpURLConnection connection = null;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> e : params.entrySet()) {
				// The '&' goes only between pairs, so entries a=1 and b="x y" give "a=1&b=x+y" in
				// the map's iteration order.
				if (form.length() > 0) {
					form.append('&');
				}
				// A null value is sent as an empty string, so key k with null gives "k=".
				form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
			}
			connection = (HttpURLConnection) url.openConnection();
			connection.setRequestMethod("POST");
			// As in CallServicesUtils, reading the response waits at most 3000 ms.
			connection.setReadTimeout(3000);
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream body = connection.getOutputStream()) {
				body.write(form.toString().getBytes("UTF-8"));
			}
			try (InputStream in = connection.getInputStream()) {
				IOUtils.copy(in, out);
			}
		} catch (IOException e) {
			throw ExUtils.renounce(CodeConstants.S04, "调用外部接口连接错误：" + url, e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

}
