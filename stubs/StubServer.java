/*
 * Stand-in for the outside services that the print server talks to, for trying and testing on
 * this machine only: the order-data service (RemoteDataSet), the print-log upload (HttpUtil), the
 * SMS gateway and the complaint interface (CallServicesUtils). Not part of the product.
 *
 *   java stubs/StubServer.java [port] [file] [sign]
 *
 * Started from the repository root; port 18090 by default, as resource/WEB-INF/config.properties
 * expects. It reads the sample orders from stubs/orders.json and appends what it receives to the
 * file, which it names when it starts. sign is the suffix of the order check code, get_order_print
 * by default, as config.properties has it in sign.order.print.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

	private static Path file;
	private static Map<String, Object> orders;
	private static String sign;

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18090;
		file = Paths.get(args.length > 1 ? args[1] : System.getProperty("java.io.tmpdir") + "/stub-received.log").toAbsolutePath();
		sign = args.length > 2 ? args[2] : "get_order_print";
		orders = asMap(new Json(new String(Files.readAllBytes(Paths.get("stubs/orders.json")), StandardCharsets.UTF_8)).value());
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/order", StubServer::order);
		server.createContext("/log", StubServer::log);
		server.createContext("/sms", StubServer::sms);
		server.createContext("/complaint", StubServer::complaint);
		server.start();
		System.out.println("StubServer on 127.0.0.1:" + port + ", writing to " + file);
	}

	/** value is {"order_id","time","jmm"}; jmm must be the MD5 of order_id + time + sign. */
	private static void order(HttpExchange ex) throws IOException {
		Map<String, Object> req = asMap(new Json(form(ex).get("value")).value());
		String id = String.valueOf(req.get("order_id"));
		Map<String, Object> answer = new LinkedHashMap<String, Object>();
		if (!md5(id + req.get("time") + sign).equals(req.get("jmm"))) {
			answer.put("zt", "0");
			answer.put("msg", "check code jmm does not match");
		} else if (!orders.containsKey(id)) {
			answer.put("zt", "0");
			answer.put("msg", "order " + id + " not found");
		} else {
			answer.put("zt", "1");
			answer.put("msg", orders.get(id));
		}
		reply(ex, Json.write(answer));
	}

	/** value is Base64 of a JSON array of {mailno, mailtmp, printtime}; one line an entry. */
	private static void log(HttpExchange ex) throws IOException {
		String json = new String(Base64.getMimeDecoder().decode(form(ex).get("value")), StandardCharsets.UTF_8);
		StringBuilder lines = new StringBuilder();
		for (Object entry : (List<?>) new Json(json).value()) {
			lines.append("log ").append(Json.write(entry)).append('\n');
		}
		append(lines.toString());
		reply(ex, "{\"zt\":\"1\"}");
	}

	/** data is the URL-encoded Base64 of the JSON message; the form decoding undoes the URL encoding. */
	private static void sms(HttpExchange ex) throws IOException {
		Map<String, String> form = form(ex);
		String data = new String(Base64.getMimeDecoder().decode(form.get("data")), StandardCharsets.UTF_8);
		append("sms user=" + form.get("user") + " " + Json.write(new Json(data).value()) + "\n");
		reply(ex, "{\"result\":\"ok\"}");
	}

	private static void complaint(HttpExchange ex) throws IOException {
		append("complaint " + Json.write(form(ex)) + "\n");
		reply(ex, "{\"result\":\"ok\"}");
	}

	private static Map<String, String> form(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> form = new LinkedHashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	private static synchronized void append(String text) throws IOException {
		Files.write(file, text.getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}

	private static void reply(HttpExchange ex, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	@SuppressWarnings("unchecked")
	private static Map<String, Object> asMap(Object value) {
		return (Map<String, Object>) value;
	}

	/** A small JSON reader and writer: objects, arrays, strings, numbers, true, false, null. */
	private static final class Json {
		private final String s;
		private int i;

		Json(String s) {
			this.s = s;
		}

		Object value() {
			skip();
			char c = s.charAt(i);
			if (c == '{') {
				Map<String, Object> map = new LinkedHashMap<String, Object>();
				i++;
				skip();
				if (s.charAt(i) == '}') {
					i++;
					return map;
				}
				do {
					skip();
					String key = string();
					skip();
					i++; // ':'
					map.put(key, value());
					skip();
				} while (s.charAt(i++) == ',');
				return map;
			}
			if (c == '[') {
				List<Object> list = new ArrayList<Object>();
				i++;
				skip();
				if (s.charAt(i) == ']') {
					i++;
					return list;
				}
				do {
					list.add(value());
					skip();
				} while (s.charAt(i++) == ',');
				return list;
			}
			if (c == '"') {
				return string();
			}
			int start = i;
			while (i < s.length() && ",}] \t\r\n".indexOf(s.charAt(i)) < 0) {
				i++;
			}
			String word = s.substring(start, i);
			return "null".equals(word) ? null : "true".equals(word) || "false".equals(word) ? Boolean.valueOf(word) : Double.valueOf(word);
		}

		private String string() {
			StringBuilder sb = new StringBuilder();
			i++; // opening quote
			for (char c = s.charAt(i++); c != '"'; c = s.charAt(i++)) {
				if (c == '\\') {
					c = s.charAt(i++);
					if (c == 'u') {
						c = (char) Integer.parseInt(s.substring(i, i + 4), 16);
						i += 4;
					} else {
						c = c == 'n' ? '\n' : c == 'r' ? '\r' : c == 't' ? '\t' : c == 'b' ? '\b' : c == 'f' ? '\f' : c;
					}
				}
				sb.append(c);
			}
			return sb.toString();
		}

		private void skip() {
			while (i < s.length() && Character.isWhitespace(s.charAt(i))) {
				i++;
			}
		}

		static String write(Object v) {
			if (v instanceof Map) {
				StringBuilder sb = new StringBuilder("{");
				for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
					sb.append(sb.length() > 1 ? "," : "").append(write(String.valueOf(e.getKey()))).append(':').append(write(e.getValue()));
				}
				return sb.append('}').toString();
			}
			if (v instanceof List) {
				StringBuilder sb = new StringBuilder("[");
				for (Object o : (List<?>) v) {
					sb.append(sb.length() > 1 ? "," : "").append(write(o));
				}
				return sb.append(']').toString();
			}
			if (v instanceof String) {
				StringBuilder sb = new StringBuilder("\"");
				for (char c : ((String) v).toCharArray()) {
					sb.append(c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
				}
				return sb.append('"').toString();
			}
			if (v instanceof Double && (Double) v == Math.rint((Double) v)) {
				return String.valueOf(((Double) v).longValue());
			}
			return String.valueOf(v);
		}
	}

}
