/*
 * Draws a stroked circle at an offset inside the page area of a PDF. Unlike Block and Image, the
 * circle is itself the position mark: add2doc checks the visible expression and adds this
 * instance, and the document later calls draw with the mark's bounds. It keeps its own top, left
 * and visible fields instead of inheriting them from Item, so these have no zero defaults.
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Circle")
public class Circle extends VerticalPositionMark implements DisplayItem {

	protected transient Log logger = LogFactory.getLog(getClass());

	@XmlAttribute
	protected Float top;

	@XmlAttribute
	protected Float left;

	@XmlAttribute
	protected Float radius;

	@XmlAttribute
	protected Float lineWidth;

	@XmlAttribute
	protected String color;

	@XmlAttribute
	protected String visible;

	public Float getTop() {
		return top;
	}

	public void setTop(Float value) {
		this.top = value;
	}

	public Float getLeft() {
		return left;
	}

	public void setLeft(Float value) {
		this.left = value;
	}

	public Float getRadius() {
		return radius;
	}

	public void setRadius(Float value) {
		this.radius = value;
	}

	public Float getLineWidth() {
		return lineWidth;
	}

	public void setLineWidth(Float value) {
		this.lineWidth = value;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String value) {
		this.color = value;
	}

	@Override
	public int getItemType() {
		return DISPLAYITEM;
	}

	@Override
	public void add2doc(Document document, PageContext context) {
		if (visible != null) {
			String ifvis = Pux.parsex(visible, context);
			// Only a result of "true" or "1" draws the circle.
			if (!"true".equals(ifvis) && !"1".equals(ifvis))
				return;
		}
		try {
			document.add(this);
		} catch (DocumentException e) {
			logger.error("", e);
			throw ExUtils.renounce("P-001", e);
		}

	}

	@Override
	public void draw(PdfContentByte canvas, float llx, float lly, float urx, float ury, float y) {
		canvas.saveState();
		try {
			canvas.setLineWidth(lineWidth);
			canvas.setColorStroke(Pux.getColorx(color));
			// The centre is clamped to the area: with llx 36, ury 806, left 50 and top 20 it lands
			// at (86, 786), never right of urx or below lly.
			canvas.circle(Math.min(llx + left, urx), Math.max(ury - top, lly), radius);

		} catch (Throwable e) {

			// Failures while setting up are logged rather than thrown, and stroke and restoreState
			// still run, so the saved graphics state stays balanced.
			logger.error("", e);

		}
		canvas.stroke();
		canvas.restoreState();
	}
}
