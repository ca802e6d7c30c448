package com.syrario.kacx.print.confitem;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.draw.VerticalPositionMark;
import com.syrario.frame.comx.ExUtils;
import com.syrario.kacx.print.DisplayItem;
import com.syrario.kacx.print.PageContext;
import com.syrario.kacx.print.Pux;
import com.syrario.kacx.print.StyleItem;
import com.syrario.utils.FontFactory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 文本标签
 * @see com.syrario.kacx.print.DisplayItem
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Label")
public class Label extends Item implements DisplayItem {

	@XmlAttribute(required = true)
	protected String text;
	@XmlAttribute
	protected String style;

	/**
	 * 获取text属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getText() {
		return text;
	}

	/**
	 * 设置text属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setText(String value) {
		this.text = value;
	}

	/**
	 * 获取style属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStyle() {
		return style;
	}

	/**
	 * 设置style属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setStyle(String value) {
		this.style = value;
	}

	@Override
	public void add2doc(Document document, final PageContext context) {
		// Only a visible expression that resolves to "true" or "1" draws the label.
		if (visible != null) {
			String ifvis = Pux.parsex(visible, context);
			if (!"true".equals(ifvis) && !"1".equals(ifvis))
				return;
		}
		try {
			document.add(new VerticalPositionMark() {
				@Override
				public void draw(PdfContentByte canvas, float llx, float lly, float urx, float ury, float y) {
					canvas.saveState();
					canvas.beginText();
					if (style != null) {
						StyleItem siobj = context.getStyles().get(style);
						if (siobj == null) {
							throw ExUtils.renounce("L-001", "没有指定样式定义：" + style);
						}
						Font font = siobj.getFont(context);
						BaseFont base = font.getBaseFont();
						canvas.setFontAndSize(base, font.getSize());
					} else {
						// Without a style, Courier 12 is used, as in Block.
						canvas.setFontAndSize(FontFactory.getFont(BaseFont.COURIER), 12);
					}
					canvas.moveText(getLeft() + llx, ury - getTop());
					canvas.setLineWidth(getMaxWidth());
					canvas.showText(Pux.parsex(text, context));
					canvas.endText();
					canvas.stroke();
					canvas.restoreState();
				}
			});
		} catch (DocumentException e) {
			logger.error("", e);
			throw ExUtils.renounce("P-001", e);
		}
	}

	@Override
	public int getItemType() {
		return DISPLAYITEM;
	}
}
