/*
 * Runs print jobs end to end against a server that ServerFixture starts once for the class. Forms
 * carry JSON encrypted with the fixture's key and go to a creator by bean name; the returned PDFs
 * are checked through their page text, page size, image placement or HTTP status. One test instead
 * reads the PrintZoneContext from NamingContext to check company style lookup directly. All tests
 * share the server and its home folder, where the logo and company style tests write files.
 */
package com.syrario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.ImageRenderInfo;
import com.itextpdf.text.pdf.parser.Matrix;
import com.itextpdf.text.pdf.parser.PdfReaderContentParser;
import com.itextpdf.text.pdf.parser.RenderListener;
import com.itextpdf.text.pdf.parser.TextRenderInfo;
import com.syrario.kacx.print.PageContext;
import com.syrario.kacx.print.PdfTemplate;
import com.syrario.kacx.print.PrintZoneContext;
import com.syrario.kacx.print.StyleItem;
import com.syrario.kacx.print.impl.PrintZoneContextImpl;
import com.syrario.utils.NamingContext;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.imageio.ImageIO;

import org.apache.commons.codec.binary.Base64;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.core.io.FileSystemResource;
import org.springframework.core.io.Resource;

/**
 * The print jobs of the web app, through HTTP as a client sends them.
 */
public class PrintJobsTest {

	/**
	 * One waybill object's fields without its closing brace, so a test can append a logo field
	 * before closing it.
	 */
	private static final String WAYBILL = "{\"mailno\":\"123456789012\",\"sender\":\"张三\",\"sender_phone\":\"13800138000\","
			+ "\"receiver\":\"李四\",\"receiver_province\":\"北京市\",\"receiver_city\":\"北京市\","
			+ "\"receiver_address\":\" 朝阳路-88号 \",\"weight\":\"1.5\",\"remark\":\"FRAGILE\",\"showremark\":\"1\"";

	@BeforeClass
	public static void start() throws Exception {
		ServerFixture.start();
	}

	/**
	 * Builds the two fields a print request needs, in insertion order; callers may add or replace
	 * fields afterwards.
	 */
	private static Map<String, String> form(String json, String docname) throws Exception {
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("value", ServerFixture.encrypt(json, ServerFixture.KEY));
		form.put("docname", docname);
		return form;
	}

	@Test
	public void singleWaybillShowsCorrectedDataWrapsAndRectifyChains() throws Exception {
		// A 24 by 24 logo of random pixels from a fixed seed, so the PNG is the same on every run.
		BufferedImage logo = new BufferedImage(24, 24, BufferedImage.TYPE_INT_RGB);
		Random random = new Random(1);
		for (int x = 0; x < 24; x++) {
			for (int y = 0; y < 24; y++) {
				logo.setRGB(x, y, random.nextInt());
			}
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(logo, "png", png);
		// The row is an array: the waybill object, closed after its logo field, then a list of two
		// strings that the page shows joined as "V1-AAA V2-BBB".
		String json = "[" + WAYBILL + ",\"logo\":\"" + Base64.encodeBase64String(png.toByteArray()) + "\"},[\"V1-AAA\",\"V2-BBB\"]]";

		// Posts to the mailpdf creator, with docname naming template mailtmp_s1.
		ServerFixture.Response response = ServerFixture.post("mailpdf", form(json, "mailtmp_s1"));

		assertEquals(200, response.status);
		String page = response.pages().get(0);
		assertTrue(page, page.contains("标准快递 EXPRESS"));
		// the page's height comes from a property element
		assertEquals(425f, new PdfReader(response.body).getPageSize(1).getHeight(), 0.01f);
		// weight through rc_presuffix, mailno through the blank rule
		assertTrue(page, page.contains("1.5 kg"));
		// The twelve-digit mailno 123456789012 comes out in groups of four as 1234 5678 9012.
		assertTrue(page, page.contains("1234 5678 9012"));
		// data wraps: prefix, substr with params, group with trim and delete chained
		assertTrue(page, page.contains("寄件人：张三"));
		// Phone 13800138000 keeps its first seven characters, 1380013, followed by four asterisks.
		assertTrue(page, page.contains("1380013****"));
		// Province, city and address are joined, the address losing its outer spaces and its '-'.
		assertTrue(page, page.contains("北京市 北京市  朝阳路88号"));
		assertTrue(page, page.contains("FRAGILE"));
		assertTrue(page, page.contains("V1-AAA V2-BBB"));
	}

	@Test
	public void batchPrintsOnePagePerRowInBatchesOfSplitcount() throws Exception {
		// Three rows, each an object and a string list; the first also carries a goods table, a
		// cus_area1 value and a third object with a remark.
		String rows = "[[{\"mailno\":\"1001\",\"receiver\":\"R-ONE\",\"cus_area1\":\"VIP-ONE\","
				+ "\"table\":[{\"goods\":\"BOOK\"},{\"goods\":\"PEN\"}]},[\"A1\",\"B1\"],{\"remark\":\"EXTRA-NOTE\",\"showremark\":\"true\"}],"
				+ "[{\"mailno\":\"1002\",\"receiver\":\"R-TWO\"},[\"A2\",\"B2\"]],"
				+ "[{\"mailno\":\"1003\",\"receiver\":\"R-THREE\"},[\"A3\",\"B3\"]]]";
		Map<String, String> form = form(rows, "mailtmp_s1");
		// With splitcount 2, the three rows go out in batches of two and one.
		form.put("splitcount", "2");
		// Base64 of JSON giving font settings for area cus_area1, whose content comes from the
		// first row.
		form.put("cus_area", Base64.encodeBase64String(
				"{\"cus_area1\":{\"content\":\"\",\"style\":\"bold\",\"family\":\"Helvetica\",\"size\":\"8\"}}".getBytes("UTF-8")));

		ServerFixture.Response response = ServerFixture.post("mailpdfm", form);

		assertEquals(200, response.status);
		List<List<String>> pdfs = response.pdfs();
		// Three rows with splitcount 2 give two PDFs: rows 1001 and 1002 in the first, 1003 alone
		// in the second.
		assertEquals(2, pdfs.size());
		assertEquals(2, pdfs.get(0).size());
		assertEquals(1, pdfs.get(1).size());
		String first = pdfs.get(0).get(0);
		assertTrue(first, first.contains("BOOK") && first.contains("PEN"));
		// The custom area shows the row's VIP-ONE, and the text stylearea does not appear on the
		// page.
		assertTrue(first, first.contains("VIP-ONE") && !first.contains("stylearea"));
		assertTrue(first, first.contains("EXTRA-NOTE"));
		assertTrue(first, first.contains("A1 B1"));
		assertTrue(pdfs.get(0).get(1).contains("R-TWO"));
		assertTrue(pdfs.get(1).get(0).contains("R-THREE"));
	}

	@Test
	public void rowsNameTheirOwnTemplates() throws Exception {
		// Each row names its template in tname, so one request prints one page from mailtmp_s1 and
		// one from mailtmp_s2.
		String rows = "[[{\"mailno\":\"2001\",\"receiver\":\"R-ONE\",\"tname\":\"mailtmp_s1\"},[\"A1\",\"B1\"]],"
				+ "[{\"mailno\":\"2002\",\"receiver\":\"R-TWO\",\"tname\":\"mailtmp_s2\"},[\"A2\",\"B2\"]]]";

		List<String> pages = ServerFixture.post("mailpdfm1", form(rows, "mailpdfm1")).pages();

		assertEquals(2, pages.size());
		assertTrue(pages.get(0), pages.get(0).contains("EXPRESS") && pages.get(0).contains("2001"));
		assertTrue(pages.get(1), pages.get(1).contains("MINI") && pages.get(1).contains("2002"));
		// The second page carries only mailtmp_s2's layout, without mailtmp_s1's EXPRESS text.
		assertFalse(pages.get(1), pages.get(1).contains("EXPRESS"));
	}

	@Test
	public void requestJoinsChunksWithPoolKeysDropsTailAndRestoresPlus() throws Exception {
		// The first chunk is encrypted with the start key and the second with the pool key, so
		// each decrypts only with its own key.
		String one = ServerFixture.encrypt("[[{\"mailno\":\"3001\"},[\"A\",\"B\"]]]", ServerFixture.KEY);
		String two = ServerFixture.encrypt("[[{\"mailno\":\"3002\"},[\"A\",\"B\"]]]", ServerFixture.POOL_KEY);
		// "$" names the key of each chunk: none gives the key read at start
		String value = one + "$@" + two + "$" + ServerFixture.POOL_ID + "||ignored";
		// Without a '+' in the ciphertext, restoring the spaces that form decoding makes would go
		// unchecked.
		assertTrue("the test needs a '+' that the form turns into a space", value.contains("+"));
		Map<String, String> form = new LinkedHashMap<String, String>();
		form.put("value", value);
		form.put("docname", "mailtmp_s1");

		List<String> pages = ServerFixture.post("mailpdfm", form, false).pages();

		// The two chunks give one row each, so two pages; the text after '||' adds none.
		assertEquals(2, pages.size());
		assertTrue(pages.get(0), pages.get(0).contains("3001"));
		assertTrue(pages.get(1), pages.get(1).contains("3002"));
	}

	@Test
	public void newerEditionInHomeWinsAndTemplateFailingSchemaIsDropped() throws Exception {
		// One row printed with two templates: mailtmp_s2 must show the home folder's MINI-V3 text,
		// and mailtmp_s1 must not show the BAD-ONE text of the template that fails the schema.
		String json = "[{\"mailno\":\"4001\"},[\"A\",\"B\"]]";

		String s2 = ServerFixture.post("mailpdf", form(json, "mailtmp_s2")).pages().get(0);
		String s1 = ServerFixture.post("mailpdf", form(json, "mailtmp_s1")).pages().get(0);

		assertTrue(s2, s2.contains("MINI-V3") && s2.contains("4001"));
		assertTrue(s1, s1.contains("EXPRESS") && !s1.contains("BAD-ONE"));
	}

	@Test
	public void optionalAttributesLeftOutKeepTheirDefaults() throws Exception {
		// The substr without end keeps mailno from its start onward, so XY7001 prints as 7001, and
		// showhidden 0 keeps HIDDEN off.
		String json = "[{\"mailno\":\"XY7001\",\"showhidden\":\"0\"},[\"A\",\"B\"]]";

		String page = ServerFixture.post("mailpdf", form(json, "mailtmp_s7")).pages().get(0);

		// no margins, a label without style, substr without end, a label that visible hides
		assertTrue(page, page.contains("PLAIN") && page.contains("7001"));
		assertFalse(page, page.contains("XY7001") || page.contains("HIDDEN"));
	}

	@Test
	public void logoFromAPathIsScaledUnderItsTop() throws Exception {
		// Written into the server's home folder, so the row's logo is a file URI rather than
		// Base64 data.
		File logo = new File(ServerFixture.home, "logo.png");
		// A 40 wide, 60 high PNG, taller than the 30 it must be scaled to.
		ImageIO.write(new BufferedImage(40, 60, BufferedImage.TYPE_INT_RGB), "png", logo);
		String json = "[{\"mailno\":\"6001\",\"logo\":\"" + logo.toURI() + "\"},[\"A\",\"B\"]]";

		ServerFixture.Response response = ServerFixture.post("mailpdf", form(json, "mailtmp_s1"));

		assertEquals(200, response.status);
		final List<Matrix> images = new ArrayList<Matrix>();
		// Collects the transformation matrix of each image on page 1; the text callbacks do
		// nothing.
		new PdfReaderContentParser(new PdfReader(response.body)).processContent(1, new RenderListener() {
			public void renderImage(ImageRenderInfo info) {
				images.add(info.getImageCTM());
			}
			public void beginTextBlock() {
			}
			public void renderText(TextRenderInfo info) {
			}
			public void endTextBlock() {
			}
		});
		// the template's image: top 5 under the box top 420 (height 425, margin 5), maxHeight 30
		Matrix ctm = images.get(0);
		// I22 is the drawn height and I32 the bottom edge, so their sum is the image's top: 420
		// minus 5 gives 415.
		assertEquals(30f, ctm.get(Matrix.I22), 0.01f);
		assertEquals(415f, ctm.get(Matrix.I32) + ctm.get(Matrix.I22), 0.01f);
	}

	@Test
	public void companyStylesAreFoundByCompanyEditionAndElement() throws Exception {
		// Reads the PrintZoneContext bound in NamingContext and builds a page for company C001 on
		// template mailtmp_s1.
		PrintZoneContext pzonec = NamingContext.lookup(PrintZoneContext.class);
		PdfTemplate template = pzonec.findtemplate("mailtmp_s1");
		Map<String, String> datas = new HashMap<String, String>();
		datas.put("companyid", "C001");
		PageContext page = new PageContext(datas, template, pzonec);

		// Company C001, edition 1 and element mailno find style C001_1_mailno; sender has no such
		// style and falls back to the template's base style.
		assertEquals("C001_1_mailno", page.getStyleByCompanyAndId("base", "mailno").getName());
		assertSame(template.getStyleItemMap().get("base"), page.getStyleByCompanyAndId("base", "sender"));
		// a company's own file under WEB-INF is named style_<company>.xml
		File company = new File(ServerFixture.home, "style_C9.xml");
		Files.write(company.toPath(), "<styles edition=\"1\"><style name=\"C9_1_mailno\" style=\"bold\" family=\"Helvetica\" size=\"15\" /></styles>"
				.getBytes(StandardCharsets.UTF_8));
		// The file goes into a fresh map, so the check sees only what this file adds.
		Map<String, StyleItem> styles = new HashMap<String, StyleItem>();
		((PrintZoneContextImpl) pzonec).addExtraCompanyStyle(styles, new Resource[] { new FileSystemResource(company) }, null, null);
		assertTrue(styles.toString(), styles.containsKey("C9_1_mailno"));
	}

	@Test
	public void errorsReachTheClientAsServerErrors() throws Exception {
		String json = "[{\"mailno\":\"5001\"},[\"A\",\"B\"]]";
		Map<String, String> wrongKey = form(json, "mailtmp_s1");
		// The same data encrypted with another key must make the server fail with status 500.
		wrongKey.put("value", ServerFixture.encrypt(json, "OTHERKEY"));

		assertEquals(500, ServerFixture.post("mailpdf", wrongKey).status);
		// Templates mailtmp_s5 and mailtmp_s6 fail with codes DW-001 and L-001, and each code must
		// reach the response body.
		ServerFixture.Response noWrap = ServerFixture.post("mailpdf", form(json, "mailtmp_s5"));
		assertEquals(500, noWrap.status);
		assertTrue(noWrap.text().contains("DW-001"));
		ServerFixture.Response noStyle = ServerFixture.post("mailpdf", form(json, "mailtmp_s6"));
		assertEquals(500, noStyle.status);
		assertTrue(noStyle.text().contains("L-001"));
	}

}
