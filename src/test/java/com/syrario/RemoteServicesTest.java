/*
 * Tests the print server's jobs that go through the outside-services stub: order PDFs, passing on
 * the service's errors, uploading the print log, bulk uploads, ending the batch thread, timeouts
 * and SMS. ServerFixture.start runs once per JVM, so every test shares one server and one stub.
 * The stub appends everything it receives to one log file, and awaitStubLog polls that file for up
 * to 5 seconds. Each test looks only for its own keys, so the shared file does not tie the tests
 * to an order.
 */
package com.syrario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.syrario.frame.comx.SyrarioException;
import com.syrario.servlet.LogUploadInit;
import com.syrario.timer.AloneListTransaction;
import com.syrario.timer.LogerInfo;
import com.syrario.utils.CallServicesUtils;
import com.syrario.utils.CodeConstants;

import java.net.ServerSocket;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The jobs that go through the outside services, here the stub started as the README starts it.
 */
public class RemoteServicesTest {

	@BeforeClass
	public static void start() throws Exception {
		ServerFixture.start();
	}

	/**
	 * Sends the form URL-encoded, always with the template mailtmp_s1.
	 */
	private static ServerFixture.Response order(String orderId) throws Exception {
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("order_id", orderId);
		form.put("docname", "mailtmp_s1");
		return ServerFixture.post("mailpdfr", form);
	}

	@Test
	public void orderPdfShowsTheServicesOrderData() throws Exception {
		ServerFixture.Response response = order("16");

		assertEquals(200, response.status);
		// pages() throws an AssertionError unless the body holds exactly one PDF, so a non-PDF
		// answer fails here.
		String page = response.pages().get(0);
		assertTrue(page, page.contains("8800 1600 1234"));
		assertTrue(page, page.contains("赵六") && page.contains("3.2 kg"));
		assertTrue(page, page.contains("C16-1 C16-2"));
	}

	@Test
	public void unknownOrderIsAServerErrorWithTheServicesMessage() throws Exception {
		ServerFixture.Response response = order("999");

		// The stub answers zt "0" with "order 999 not found" for an id missing from orders.json.
		assertEquals(500, response.status);
		assertTrue(response.text(), response.text().contains("order 999 not found"));
	}

	@Test
	public void batchRowsReachThePrintLogWithinThePeriod() throws Exception {
		String rows = "[[{\"mailno\":\"LOG-7001\",\"tname\":\"mailtmp_s1\"},[\"A\",\"B\"]],[{\"mailno\":\"LOG-7002\",\"tname\":\"mailtmp_s2\"},[\"A\",\"B\"]]]";
		Map<String, String> form = new LinkedHashMap<String, String>();
		// Encrypts with the same KEY the fixture gave PoolUtils.setEncrptStr.
		form.put("value", ServerFixture.encrypt(rows, ServerFixture.KEY));
		form.put("docname", "mailtmp_s1");
		assertEquals(200, ServerFixture.post("mailpdfm", form).status);

		// Each row's tname must reach the stub's log entry as mailtmp.
		String log = ServerFixture.awaitStubLog(5000, "\"mailno\":\"LOG-7001\",\"mailtmp\":\"mailtmp_s1\"",
				"\"mailno\":\"LOG-7002\",\"mailtmp\":\"mailtmp_s2\"");
		assertTrue(log, log.contains("LOG-7001") && log.contains("LOG-7002"));
	}

	@Test
	public void moreThanFiveHundredPendingGoAtOnceOnTheirOwnThread() throws Exception {
		// Counting from 0 to 500 inclusive gives 501 entries, one more than 500. The trailing "-"
		// keeps "BULK-5-" from matching inside "BULK-50-".
		for (int i = 0; i <= 500; i++) {
			LogUploadInit.addLogerInfo(new LogerInfo("BULK-" + i + "-", "mailtmp_s1", "20261217120000"));
		}

		String log = ServerFixture.awaitStubLog(5000, "BULK-0-", "BULK-250-", "BULK-500-");
		for (int i = 0; i <= 500; i++) {
			assertTrue("BULK-" + i, log.contains("\"BULK-" + i + "-\""));
		}
	}

	@Test
	public void largeBatchThreadEndsWhenInterrupted() throws Exception {
		Thread thread = new Thread(new AloneListTransaction());
		thread.start();
		thread.interrupt();
		thread.join(3000);
		// the interrupt also ends the shared flag; the server's own thread is waiting and goes on
		LogUploadInit.isRunning = true;

		assertFalse(thread.isAlive());
	}

	@Test(timeout = 20000)
	public void serviceThatNeverAnswersIsATimeout() throws Exception {
		// The socket is bound but never answers, so only a read timeout can end the call. The
		// 20000 ms limit bounds the test if none fires.
		try (ServerSocket silent = new ServerSocket(0)) {
			CallServicesUtils.getResult("http://127.0.0.1:" + silent.getLocalPort() + "/sms", "request=insert");
			fail("no answer must not pass");
		} catch (SyrarioException e) {
			assertEquals(CodeConstants.S04, e.getCode());
		}
	}

	@Test
	public void smsArrivesDecoded() throws Exception {
		CallServicesUtils.sendMessage("13800138000", "您的快件已签收");

		// The stub Base64-decodes the data before logging it, so the text appears decoded.
		String log = ServerFixture.awaitStubLog(5000, "您的快件已签收");
		assertTrue(log, log.contains("\"mobile\":\"13800138000\"") && log.contains("您的快件已签收"));
	}

}
