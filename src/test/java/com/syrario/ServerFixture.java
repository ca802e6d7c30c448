package com.syrario;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.syrario.kacx.print.PoolUtils;
import com.syrario.utils.ConfigUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.mortbay.jetty.Server;
import org.mortbay.jetty.webapp.WebAppContext;

/**
 * One print server for all tests of the JVM, started as JettyServerStart starts it, with the stub
 * of the outside services beside it (the web app's singletons allow one start a JVM).
 */
final class ServerFixture {

	static final String KEY = "KEY12345";
	/** Keys of the pool file: identifier=key. */
	static final String POOL_ID = "k2";
	static final String POOL_KEY = "POOLKEY9";
	/** The order check code's suffix, set apart from the shipped one. */
	static final String SIGN = "TEST-SIGN";

	static File home;
	static File stubLog;
	private static int port;

	private ServerFixture() {
	}

	static synchronized void start() throws Exception {
		if (port != 0) {
			return;
		}
		// templates and company styles are read from ~/template
		home = Files.createTempDirectory("print-home").toFile();
		System.setProperty("user.home", home.getPath());
		File templates = new File(home, "template");
		templates.mkdir();
		for (File f : new File(ServerFixture.class.getResource("/template").toURI()).listFiles()) {
			Files.copy(f.toPath(), new File(templates, f.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		File pool = new File(home, "passkey.properties");
		Files.write(pool.toPath(), (POOL_ID + "=" + POOL_KEY + "\n").getBytes(StandardCharsets.UTF_8));
		PoolUtils.init(home.getPath());

		int stubPort = freePort();
		stubLog = new File(home, "stub.log");
		startStub(stubPort);
		String stubUrl = "http://127.0.0.1:" + stubPort;
		System.setProperty("url.order.print", stubUrl + "/order");
		System.setProperty("sign.order.print", SIGN);

		PoolUtils.setEncrptStr(KEY);
		port = freePort();
		Server server = new Server(port);
		WebAppContext context = new WebAppContext("resource", "/ydecx");
		context.setMaxFormContentSize(-1);
		context.setOverrideDescriptor(new File(ServerFixture.class.getResource("/override-web.xml").toURI()).getPath());
		server.setHandler(context);
		server.start();
		if (!context.isStarted()) {
			throw new IllegalStateException("web app did not start");
		}

		// the settings point at the stub instead of its default port
		Properties config = new Properties();
		try (InputStream in = new FileInputStream("resource/WEB-INF/config.properties")) {
			config.load(in);
		}
		for (String name : config.stringPropertyNames()) {
			config.setProperty(name, config.getProperty(name).replace("http://127.0.0.1:18090", stubUrl));
		}
		new ConfigUtils(config);
	}

	/** Starts stubs/StubServer.java as the README does and waits for its first line. */
	private static void startStub(int stubPort) throws IOException {
		String java = new File(System.getProperty("java.home"), "bin/java").getPath();
		final Process stub = new ProcessBuilder(java, "stubs/StubServer.java", String.valueOf(stubPort), stubLog.getPath(), SIGN)
				.redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread() {
			@Override
			public void run() {
				stub.destroy();
			}
		});
		String line = new BufferedReader(new InputStreamReader(stub.getInputStream(), StandardCharsets.UTF_8)).readLine();
		if (line == null || !line.startsWith("StubServer on")) {
			throw new IllegalStateException("stub did not start: " + line);
		}
	}

	private static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** What the client does: DES (ECB, PKCS5) with the key's bytes, then Base64. */
	static String encrypt(String json, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		return Base64.encodeBase64String(cipher.doFinal(json.getBytes("UTF-8")));
	}

	/** The status and body of a POST to /ydecx/print/{creator}; values are sent as given. */
	static Response post(String creator, Map<String, String> form, boolean encode) throws IOException {
		StringBuilder body = new StringBuilder();
		for (Map.Entry<String, String> e : form.entrySet()) {
			body.append(body.length() > 0 ? "&" : "").append(e.getKey()).append('=')
					.append(encode ? URLEncoder.encode(e.getValue(), "UTF-8") : e.getValue());
		}
		HttpURLConnection conn = (HttpURLConnection) new URL("http://127.0.0.1:" + port + "/ydecx/print/" + creator).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		Response response = new Response();
		response.status = conn.getResponseCode();
		InputStream in = response.status < 400 ? conn.getInputStream() : conn.getErrorStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		IOUtils.copy(in, bytes);
		in.close();
		response.body = bytes.toByteArray();
		return response;
	}

	static Response post(String creator, Map<String, String> form) throws IOException {
		return post(creator, form, true);
	}

	static final class Response {
		int status;
		byte[] body;

		String text() {
			return new String(body, StandardCharsets.ISO_8859_1);
		}

		/** The text of each page of each PDF in the body, PDFs in order. */
		List<List<String>> pdfs() throws IOException {
			List<List<String>> pdfs = new ArrayList<List<String>>();
			String raw = text();
			int start = raw.indexOf("%PDF-");
			while (start >= 0) {
				int next = raw.indexOf("%PDF-", start + 1);
				int end = next < 0 ? body.length : next;
				byte[] one = new byte[end - start];
				System.arraycopy(body, start, one, 0, one.length);
				PdfReader reader = new PdfReader(one);
				List<String> pages = new ArrayList<String>();
				for (int i = 1; i <= reader.getNumberOfPages(); i++) {
					pages.add(PdfTextExtractor.getTextFromPage(reader, i));
				}
				reader.close();
				pdfs.add(pages);
				start = next;
			}
			return pdfs;
		}

		/** The pages of a body that holds one PDF. */
		List<String> pages() throws IOException {
			List<List<String>> pdfs = pdfs();
			if (pdfs.size() != 1) {
				throw new AssertionError("expected one PDF, got " + pdfs.size() + " with status " + status);
			}
			return pdfs.get(0);
		}
	}

	/** Waits up to the limit for the stub's file to hold all the texts. */
	static String awaitStubLog(long millis, String... texts) throws Exception {
		long until = System.currentTimeMillis() + millis;
		String log = "";
		while (System.currentTimeMillis() < until) {
			log = stubLog.exists() ? new String(Files.readAllBytes(stubLog.toPath()), StandardCharsets.UTF_8) : "";
			boolean all = true;
			for (String t : texts) {
				all &= log.contains(t);
			}
			if (all) {
				return log;
			}
			Thread.sleep(100);
		}
		return log;
	}

}
