/*
 * Draws a rectangular outline along the edges of the area iText passes to the mark, using the
 * configured stroke width and color. add2doc adds the object itself, so iText calls draw later
 * with that area's bounds.
 */
package com.syrario.kacx.print.confitem;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.draw.VerticalPositionMark;
import com.syrario.frame.comx.ExUtils;
import com.syrario.kacx.print.DisplayItem;
import com.syrario.kacx.print.PageContext;
import com.syrario.kacx.print.Pux;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * PageBorder 的 Java 类。
 * @see com.syrario.kacx.print.DisplayItem
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "PageBorder")
public class PageBorder extends VerticalPositionMark implements DisplayItem {

	@XmlAttribute
	protected Float lineWidth;
	@XmlAttribute
	protected String color;

	/**
	 * Returns 1 when no width is configured, so an unset attribute still gives a one-point
	 * outline.
	 */
	public float getLineWidth() {
		if (lineWidth == null) {
			return 1;
		}
		return lineWidth;
	}

	public void setLineWidth(Float value) {
		this.lineWidth = value;
	}

	/**
	 * 获取color属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getColor() {
		return color;
	}

	/**
	 * 设置color属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setColor(String value) {
		this.color = value;
	}

	@Override
	public void add2doc(Document document, PageContext context) {
		try {
			// A DocumentException from adding the mark is rethrown with code P-001.
			document.add(this);
		} catch (DocumentException e) {
			throw ExUtils.renounce("P-001", e);
		}
	}

	@Override
	public void draw(PdfContentByte canvas, float llx, float lly, float urx, float ury, float y) {
		canvas.saveState();
		canvas.setLineWidth(getLineWidth());
		canvas.setColorStroke(Pux.getColorx(color));
		// The path starts at the lower-left corner, goes counter-clockwise and ends where it
		// began, so the single stroke closes the rectangle.
		canvas.moveTo(llx, lly);
		canvas.lineTo(urx, lly);
		canvas.lineTo(urx, ury);
		canvas.lineTo(llx, ury);
		canvas.lineTo(llx, lly);

		canvas.stroke();
		canvas.restoreState();
	}

	@Override
	public int getItemType() { 
		return DISPLAYITEM;
	}
}
