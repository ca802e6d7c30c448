/*
 * Opens HTTP connections to endpoints named in configuration and posts form text to them,
 * returning the response body as a string. The sendMessage overloads first build a JSON payload,
 * then Base64-encode and sign it, and send it as a form body to the configured SMS URL through
 * getResult. Every failure is raised as the result of ExUtils.renounce with code S04, so callers
 * never see checked exceptions.
 */
package com.syrario.utils;

import com.syrario.frame.comx.ExUtils;
import com.syrario.frame.comx.SyrarioException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

import org.apache.commons.codec.binary.Base64;
import org.apache.log4j.Logger;

public class CallServicesUtils {
	private static Logger logger = Logger.getLogger(CallServicesUtils.class);

	// 获取短信发送接口请求连接
	public static HttpURLConnection getSendMessageConnection() {
		try {

			URL url = new URL(ConfigUtils.get(ConfigConstants.URL_SEND_MESSAGE_REQUEST));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			return connection;

		} catch (MalformedURLException e) {
			// sendMessage does not use this connection; it opens its own through getResult(String,
			// String).
			throw ExUtils.renounce(CodeConstants.S04, "调用短信接口URI格式错误");
		} catch (IOException e) {
			throw ExUtils.renounce(CodeConstants.S04, "调用短信接口连接错误");
		}
	}

	// 获取投诉接口请求连接（代理地址）
	@Deprecated
	public static HttpURLConnection getComplaintInterfaceConnection() {
		try {

			URL url = new URL(ConfigUtils.get(ConfigConstants.URL_COMPLAINT_REQUEST));
			// The proxy host and port come from configuration. A port that is missing or not
			// numeric makes Integer.valueOf throw, and neither catch block below handles that
			// exception.
			Proxy proxy = new Proxy(Proxy.Type.HTTP,
					new InetSocketAddress(ConfigUtils.get(ConfigConstants.HOST_COMPLAINT_HTTP_PROXY),
							Integer.valueOf(ConfigUtils.get(ConfigConstants.PORT_COMPLAINT_HTTP_PROXY)).intValue()));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection(proxy);
			return connection;

		} catch (MalformedURLException e) {
			throw ExUtils.renounce(CodeConstants.S04, "调用投诉接口URI格式错误");
		} catch (IOException e) {
			throw ExUtils.renounce(CodeConstants.S04, "调用投诉接口连接错误");
		}
	}

	// 获取投诉接口请求连接（测试环境）
	public static HttpURLConnection getComplaintInterfaceConnectionTest() {
		try {

			// This reads the same URL key as the proxy variant but connects directly, without a
			// proxy.
			URL url = new URL(ConfigUtils.get(ConfigConstants.URL_COMPLAINT_REQUEST));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			return connection;

		} catch (MalformedURLException e) {
			throw ExUtils.renounce(CodeConstants.S04, "调用投诉接口URI格式错误");
		} catch (IOException e) {
			throw ExUtils.renounce(CodeConstants.S04, "调用投诉接口连接错误");
		}
	}

	/**
	 * Sets the connection up for a POST, writes content as UTF-8, reads the whole response as
	 * UTF-8 and logs it. The connection must not be connected yet, because the request settings
	 * below can only be changed before connect.
	 */
	public static String getResult(HttpURLConnection connection, String content) {

		try {
			connection.setDoOutput(true);
			connection.setDoInput(true);
			connection.setRequestMethod("POST");
			connection.setUseCaches(false);
			// Connecting and each read of the response wait at most 3000 ms.
			connection.setConnectTimeout(3000);
			connection.setReadTimeout(3000);
			connection.connect();
			// 多线程访问同一connnection对象保证线程同步
			synchronized (connection) {
				OutputStreamWriter out = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
				out.write(content);
				out.flush();
				// The body must be written and closed before getInputStream is called, since that
				// call sends the request and waits for the response.
				out.close();

				BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
				StringBuilder builder = new StringBuilder();

				String line = "";
				// readLine drops line breaks, so a response with several lines comes back joined
				// with no separators.
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
				reader.close();
				String result = builder.toString();
				logger.info(result);
				return result;
			}

		} catch (SocketTimeoutException e) {
			logger.error(e.getMessage(), e);
			throw ExUtils.renounce(CodeConstants.S04, "连接超时");
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			throw ExUtils.renounce(CodeConstants.S04, "调用外部接口连接错误");
		} finally {
			// The connection is disconnected whether the call succeeds or fails.
			if (connection != null) {
				connection.disconnect();
			}
		}

	}

	public static String getResult(String urlStr, String content) {
		URL url = null;
		HttpURLConnection connection = null;
		try {
			url = new URL(urlStr);

			connection = (HttpURLConnection) url.openConnection();

			// Failures raised inside the inner getResult pass through unchanged, because they are
			// not IOExceptions; the catch here only handles errors from building the URL or
			// opening the connection.
			return getResult(connection, content);

		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			throw ExUtils.renounce(CodeConstants.S04, "调用外部接口连接错误");
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	public static String sendMessage(String requestData) {

		String dataHash = null;
		String verify = null;
		try {

			// Base64 text can contain '+', '/' and '=', which carry meaning in a form body, so the
			// data field is URL-encoded on top of the Base64.
			dataHash = URLEncoder.encode(new String(Base64.encodeBase64(requestData.getBytes("UTF-8"))), "UTF-8");
			// The signature is computed over the Base64 text before URL encoding, with a fixed
			// suffix appended, and is produced by EncryptUtil.encrypt.
			verify = EncryptUtil
					.encrypt(new String(Base64.encodeBase64(requestData.getBytes("UTF-8"))).concat("SMS_SECRET_PLACEHOLDER"));
		} catch (UnsupportedEncodingException e) {
			throw new SyrarioException(CodeConstants.S04, "短信内容编码错误");
		}

		// The verify value is appended to the form body without URL encoding; only the data field
		// is encoded.
		String content = "request=insert&version=1.0&user=ydmc_test&verify=".concat(verify).concat("&data=")
				.concat(dataHash);

		String result = getResult(ConfigUtils.get(ConfigConstants.URL_SEND_MESSAGE_REQUEST), content);
		return result;
	}

	public static String sendMessage(String phoneNumber, String messageContent) {

		StringBuffer data = new StringBuffer();
		// Builds a one-element JSON array with a single receiver, and messageContent and
		// phoneNumber are inserted as they are.
		data.append("[{\"content\":\"").append(messageContent).append(
				"\",\"id\":\"S1341803370886352\",\"sender\":\"156\",\"receiver\":[{\"mobile\":\"").append(phoneNumber)
				.append("\",\"user\": \"197\"}]}]");
		return sendMessage(data.toString());
	}

	public static String sendMessage(String phoneNumber, String messageContent, String debug) {

		StringBuffer data = new StringBuffer();
		// Only the exact string "true" skips sending and returns null; any other value, null
		// included, sends the message.
		if ("true".equals(debug)) {
			return null;
		} else {
			data.append("[{\"content\":\"").append(messageContent).append(
					"\",\"id\":\"S1341803370886352\",\"sender\":\"156\",\"receiver\":[{\"mobile\":\"").append(phoneNumber)
					.append("\",\"user\": \"197\"}]}]");
		}
		return sendMessage(data.toString());
	}

	public static String sendMessage(String[] phoneNumbers, String messageContent) {

		StringBuffer data = new StringBuffer();
		// This variant adds a callback field and appends one receiver object per number, each
		// followed by a comma.
		data.append("[{\"callback\": \"20120709110930X09319\", \"content\":\"").append(messageContent)
				.append("\",\"id\":\"S1341803370886352\",\"sender\":\"156\",\"receiver\":[");
		for (String phoneNumber : phoneNumbers) {
			data.append("{\"mobile\":\"").append(phoneNumber).append("\",\"user\":\"197\"},");
		}
		// This removes the comma after the last receiver. For two numbers, "{...},{...}," becomes
		// "{...},{...}" before the closing brackets are added, so the array needs at least one
		// number.
		data.deleteCharAt(data.length() - 1).append("]}]");

		return sendMessage(data.toString());
	}

}
