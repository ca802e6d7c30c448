package com.syrario.kacx.print.confitem;

import com.itextpdf.text.Document;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.draw.VerticalPositionMark;
import com.syrario.frame.comx.ExUtils;
import com.syrario.kacx.print.DisplayItem;
import com.syrario.kacx.print.PageContext;
import com.syrario.kacx.print.Pux;
import com.syrario.kacx.print.StyleItem;
import com.syrario.utils.ToteBox;

import java.lang.reflect.Field;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for RBlock complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="RBlock">
 *   &lt;complexContent>
 *     &lt;extension base="{}Element">
 *       &lt;attribute name="text" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="style" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="width" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="height" type="{http://www.w3.org/2001/XMLSchema}float" />
 *     &lt;/extension>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RBlock")
public class RBlock extends Item implements DisplayItem {

	@XmlAttribute
	protected String text;
	@XmlAttribute
	protected String style;
	@XmlAttribute
	protected Float width;
	@XmlAttribute
	protected Float height;
	@XmlAttribute
	private String alignment = "left";

	/**
	 * Gets the value of the text property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getText() {
		return text;
	}

	/**
	 * Sets the value of the text property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setText(String value) {
		this.text = value;
	}

	/**
	 * Gets the value of the style property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getStyle() {
		return style;
	}

	/**
	 * Sets the value of the style property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setStyle(String value) {
		this.style = value;
	}

	/**
	 * Gets the value of the width property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getWidth() {
		return width;
	}

	/**
	 * Sets the value of the width property.
	 * 
	 * @param value
	 *            allowed object is {@link Float }
	 * 
	 */
	public void setWidth(Float value) {
		this.width = value;
	}

	/**
	 * Gets the value of the height property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getHeight() {
		return height;
	}

	/**
	 * Sets the value of the height property.
	 * 
	 * @param value
	 *            allowed object is {@link Float }
	 * 
	 */
	public void setHeight(Float value) {
		this.height = value;
	}

	/**
	 * Adds a mark whose draw callback writes the text only when the document lays the mark out, so
	 * the style, font and text are resolved then, with the given context.
	 */
	@Override
	public void add2doc(final Document document,final PageContext context) {
		try {
			document.add(new VerticalPositionMark() {
				@Override
				public void draw(PdfContentByte canvas, float llx, float lly, float urx, float ury, float y) {
					// A null style, or one not found among the context styles, falls back to 12 pt
					// Courier.
					Font font = null;
					if (style != null) {
						StyleItem siobj = context.getStyles().get(style);
						if (siobj != null)
							font = siobj.getFont(context);
					}
					if (font == null)
						font = new Font(Font.FontFamily.COURIER, 12);
					// Each newline-separated piece of the parsed text is drawn as its own rotated
					// line.
					String[] strs = Pux.parsex(text, context).split("\n");
					ColumnText ct = new ColumnText(canvas);
					// Lines are stepped right by font size plus 2 points. At 12 pt, line i starts
					// at llx + left + 14·i, so lines sit 0, 14 and 28 points in.
					for (int i = 0; i < strs.length; i++) {
						Phrase phrase = new Phrase(strs[i], font);
						
						// each line is a rotated column; "toxia" rotates the other way
						if("toxia".equals(name)){
							ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT, phrase, llx+left+(i*(font.getSize()+2)), ury- top, -90f);
						}else{
							ColumnText.showTextAligned(canvas, Element.ALIGN_LEFT, phrase, llx+left+(i*(font.getSize()+2)), ury-top, 90f);
						}					
						
						// A failure from go is logged with the current line's text and does not
						// stop the remaining lines.
						try {
							ct.go();
						} catch (Exception e) {
							logger.error(phrase.getContent(),e);
						}
					}
				}
			});
		} catch (Exception e) {
			// Exceptions from document.add are logged and rethrown under code P-001.
			logger.error("",e);
			throw ExUtils.renounce("P-001", e);
		}

	}

	/**
	 * Reads the Element constant named ALIGN_ plus the upper-cased alignment, so "center" gives
	 * ALIGN_CENTER. A name with no such constant, or one that cannot be read, gives ALIGN_LEFT.
	 * The alignment must not be null, or toUpperCase throws here.
	 */
	public int getAlign() {
		Field field = ToteBox.getDeclaredField(Element.class,
				"ALIGN_" + this.alignment.toUpperCase());
		if (field == null)
			return Element.ALIGN_LEFT;
		try {
			return field.getInt(Element.class);
		} catch (Exception e) {
			logger.error("", e);
		}
		return Element.ALIGN_LEFT;
	}

	public String getAlignment() {
		return alignment;
	}

	public void setAlignment(String alignment) {
		this.alignment = alignment;
	}

	@Override
	public int getItemType() {
		return DISPLAYITEM;
	}

}
