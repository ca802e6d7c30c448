package com.syrario.kacx.print;

import com.itextpdf.text.BaseColor;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ResourceLoaderAware;

/**
 * 
 * <p>类描述：打印辅助方法</p>
 *
 */
public final class Pux {

	private Pux() {
	}

	public static boolean notEmpty(String text) {
		return text != null && text.length() > 0;
	}

	/**
	 * "#RRGGBB" or "RRGGBB" gives its colour; null, empty or unreadable text gives null.
	 */
	public static BaseColor getColorx(String color) {
		return getColorx(color, null);
	}

	public static BaseColor getColorx(String color, BaseColor defcolor) {
		if (!notEmpty(color)) {
			return defcolor;
		}
		String hex = color.startsWith("#") ? color.substring(1) : color;
		if (hex.length() != 6) {
			return defcolor;
		}
		try {
			return new BaseColor(0xFF000000 | Integer.parseInt(hex, 16));
		} catch (NumberFormatException e) {
			return defcolor;
		}
	}

	/**
	 * The first expression parser whose prefix begins the text parses it; other text comes back as
	 * written. For example, "@mailno" goes to the parser with prefix "@".
	 */
	public static String parsex(String text, PageContext ctx) {
		if (text == null) {
			return null;
		}
		for (ExpressionParser parser : ctx.getPzonec().getExparsers().values()) {
			if (parser.prefix() != null && text.startsWith(parser.prefix())) {
				return parser.parsex(text, ctx);
			}
		}
		return text;
	}

	/**
	 * Hands the context to an item built outside Spring, then initializes it.
	 */
	public static void invokeAwareInterfaces(Object item, ApplicationContext ctx) {
		if (item instanceof ResourceLoaderAware) {
			((ResourceLoaderAware) item).setResourceLoader(ctx);
		}
		if (item instanceof ApplicationContextAware) {
			((ApplicationContextAware) item).setApplicationContext(ctx);
		}
		if (item instanceof Initializeable) {
			((Initializeable) item).init();
		}
	}

}
