package com.syrario.kacx.print.confitem;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.draw.VerticalPositionMark;
import com.syrario.frame.comx.ExUtils;
import com.syrario.kacx.print.DisplayItem;
import com.syrario.kacx.print.Initializeable;
import com.syrario.kacx.print.PageContext;
import com.syrario.kacx.print.Pux;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.apache.commons.lang.math.NumberUtils;

/**
 * <p>
 * Line 的 Java 类。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Line")
public class Line extends VerticalPositionMark implements DisplayItem, Initializeable {

	@XmlAttribute
	protected String id;
	@XmlAttribute
	protected String name;
	@XmlAttribute
	protected Float sx;
	@XmlAttribute
	protected Float sy;
	@XmlAttribute
	protected Float ex;
	@XmlAttribute
	protected Float ey;
	@XmlAttribute
	protected Float lineWidth;
	@XmlAttribute
	protected String color;
	@XmlAttribute
	protected String dash;

	/**
	 * 获取id属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getId() {
		return id;
	}

	/**
	 * 设置id属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setId(String value) {
		this.id = value;
	}

	/**
	 * 获取name属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置name属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * 获取sx属性的值。
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getSx() {
		return sx;
	}

	/**
	 * 设置sx属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link Float }
	 * 
	 */
	public void setSx(Float value) {
		this.sx = value;
	}

	/**
	 * 获取sy属性的值。
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getSy() {
		return sy;
	}

	/**
	 * 设置sy属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link Float }
	 * 
	 */
	public void setSy(Float value) {
		this.sy = value;
	}

	/**
	 * 获取ex属性的值。
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getEx() {
		return ex;
	}

	/**
	 * 设置ex属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link Float }
	 * 
	 */
	public void setEx(Float value) {
		this.ex = value;
	}

	/**
	 * 获取ey属性的值。
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getEy() {
		return ey;
	}

	/**
	 * 设置ey属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link Float }
	 * 
	 */
	public void setEy(Float value) {
		this.ey = value;
	}

	public Float getLineWidth() {
		return lineWidth == null ? 1 : lineWidth;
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
			document.add(this);
		} catch (DocumentException e) {
			throw ExUtils.renounce("P-001", e);
		}
	}

	@Override
	public void draw(PdfContentByte canvas, float llx, float lly, float urx, float ury, float y) {
		canvas.saveState();
		canvas.setLineWidth(getLineWidth());
		BaseColor cx = Pux.getColorx(color);
		if (cx != null) {
			canvas.setColorStroke(cx);
		}
		if (dash != null && dash.length() > 0) {
			canvas.setLineDash(dashArr[0], dashArr[1], dashArr[2]);
		}
		// A coordinate left out reads as 0.
		canvas.moveTo(min(llx + (sx == null ? 0 : sx), urx), max(ury - (sy == null ? 0 : sy), lly));
		canvas.lineTo(min(llx + (ex == null ? 0 : ex), urx), max(ury - (ey == null ? 0 : ey), lly));
		canvas.stroke();
		canvas.restoreState();
	}
	private int[] dashArr = new int[3];

	@Override
	public void init() {
		if (dash != null && dash.length() > 0) {
			String[] segs = dash.split(",");
			if (segs.length > 0 && NumberUtils.isDigits(segs[0])) {
				dashArr[0] = Integer.parseInt(segs[0]);
			}
			if (segs.length > 1 && NumberUtils.isDigits(segs[1])) {
				dashArr[1] = Integer.parseInt(segs[1]);
			}
			if (segs.length > 2 && NumberUtils.isDigits(segs[2])) {
				dashArr[2] = Integer.parseInt(segs[2]);
			}
		}

	}

	private float min(float f1, float f2) {
		return Math.min(f1, f2);
	}

	private float max(float f1, float f2) {
		return Math.max(f1, f2);
	}

	public String getDash() {
		return dash;
	}

	public void setDash(String dash) {
		this.dash = dash;
	}

	@Override
	public int getItemType() {
		return DISPLAYITEM;
	}
}
