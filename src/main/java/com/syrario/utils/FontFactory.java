package com.syrario.utils;

import com.itextpdf.text.pdf.BaseFont;
import com.syrario.frame.comx.ExUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * <p>类描述：字体工厂，每个字体只创建一次</p>
 *
 */
public final class FontFactory {

	private static final Log logger = LogFactory.getLog(FontFactory.class);

	private static String path;

	private static final Map<String, BaseFont> fonts = new HashMap<String, BaseFont>();

	private FontFactory() {
	}

	/**
	 * Keeps the WEB-INF folder, where font files are looked up by family name.
	 */
	public static void init(String webinf) {
		path = webinf;
	}

	/**
	 * A font file of that name under the folder (Identity-H, embedded), else the standard font of
	 * that name (Cp1252), else iText's CJK font of that name, such as STSong-Light.
	 */
	public static synchronized BaseFont getFont(String family) {
		BaseFont font = fonts.get(family);
		if (font != null) {
			return font;
		}
		try {
			File file = new File(path, family);
			if (file.isFile()) {
				font = BaseFont.createFont(file.getAbsolutePath(), BaseFont.IDENTITY_H, BaseFont.EMBEDDED);
			} else {
				// null unless family is one of the standard fonts
				font = BaseFont.createFont(family, BaseFont.CP1252, BaseFont.NOT_EMBEDDED, true, null, null, true);
				if (font == null) {
					font = BaseFont.createFont(family, "UniGB-UCS2-H", BaseFont.NOT_EMBEDDED);
				}
			}
		} catch (Exception e) {
			logger.error("创建字体出错：" + family, e);
			throw ExUtils.renounce("P-001", e);
		}
		fonts.put(family, font);
		return font;
	}

}
