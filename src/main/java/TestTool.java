/*
 * Base64-encodes a string's UTF-8 bytes, returning an empty string if UTF-8 is unavailable; main
 * prints a sample string before and after removing every CR and LF.
 */
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.commons.codec.binary.Base64;

public class TestTool {

	public static String getCus_area(String jsonstr) {
		String result = "";

		try {
			result = Base64.encodeBase64String(jsonstr.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}

	public static void main(String[] args) throws IOException {
		String str = "REQUEST \n\r sss\nabc \rwangming";
	 System.out.println(str);
	 System.out.println(str.replaceAll("[\\n\\r]", ""));
	}

}
