/*
 * A named style that gives a font for a page and a background colour.
 */
package com.syrario.kacx.print;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Font;

/**
 * 
 * <p>类描述：样式项</p>
 *
 */
public interface StyleItem extends Confitem {

	String getName();

	Font getFont(PageContext ctx);

	BaseColor getBgColor();

}
