/*
 * Renders a configured text box at an offset inside the current page area of a PDF. add2doc
 * evaluates the visible expression, then adds a position mark whose draw callback resolves the
 * text and font, shrinks the font until the text fits the box, and writes it. Blocks pass layout
 * through the page context: a block with an id stores how far down its text reached, and a later
 * block whose heightby names that id adds this to its own height and removes the entry.
 */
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

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Block")
public class Block extends Item implements DisplayItem {

	@XmlAttribute
	protected String text;

	@XmlAttribute
	protected String style;

	@XmlAttribute
	protected Float width;

	@XmlAttribute
	protected Float height;
	
	/**
	 * getAlign matches this by name against the ALIGN_ constants of Element after upper-casing it,
	 * so "center" selects ALIGN_CENTER.
	 */
	@XmlAttribute
	private String alignment = "left";
	
	/**
	 * When null, the line spacing stays at the font size that setSimpleColumn passes as leading.
	 */
	@XmlAttribute
	private Float leading;
	
	/**
	 * Names a context attribute holding a Float, such as one stored by a block with that id, which
	 * is added to height at draw time.
	 */
	@XmlAttribute
	protected String heightby;
	
	public String getHeightby() {
		return heightby;
	}

	public void setHeightby(String heightby) {
		this.heightby = heightby;
	}

	public String getText() {
		return text;
	}

	public void setText(String value) {
		this.text = value;
	}

	public String getStyle() {
		return style;
	}

	public void setStyle(String value) {
		this.style = value;
	}

	public Float getWidth() {
		return width;
	}

	public void setWidth(Float value) {
		this.width = value;
	}

	public Float getHeight() {
		return height;
	}

	public void setHeight(Float value) {
		this.height = value;
	}

	public void add2doc(Document document, final PageContext context) {
		if (visible != null) {
			String ifvis = Pux.parsex(visible, context);
			// Only a result of "true" or "1" keeps the block; anything else, null included, skips
			// it.
			if (!"true".equals(ifvis) && !"1".equals(ifvis))
				return;
		}
		try{

			document.add(new VerticalPositionMark() {

				@Override
				public void draw(PdfContentByte canvas, float llx, float lly, float urx, float ury, float y) {
					float factheight = height;
					if (heightby != null && !heightby.equals("")) {
						try{
							Float eleheight = (Float)context.getAttribute(Block.this.heightby);
							if(eleheight != null){
								factheight = eleheight + height;
								// Clearing the entry makes the extension apply to one block only,
								// so a second block naming the same id gets its plain height.
								context.setAttribute(Block.this.heightby, null);
							}
						}catch(Exception e){
							logger.error("barcode's topby is wrong,please write barcode after topby element,or topby id can't be in context");
						}
					}
					Font font = null;
					StringBuffer ctx = new StringBuffer(Pux.parsex(text, context));
					if (style != null) {
						StyleItem siobj = context.getExtraStyle(style, ctx);
						if(siobj != null)
							font = siobj.getFont(context);
					}
					if (font == null)
						font = new Font(Font.FontFamily.COURIER, 12);
					Phrase phrase = new Phrase(ctx.toString(), font);
					ColumnText ct = new ColumnText(canvas);
					try {
						// Box corners are clamped to the mark's area: with llx 36, urx 559, left
						// 20 and width 600 the right edge is min(656, 559) = 559, and the bottom
						// never goes below lly.
						ct.setSimpleColumn(phrase, Math.min(llx + left, urx), Math.max(ury - top, lly), Math.min(llx
								+ left + width, urx), Math.max(ury - top - factheight, lly), font.getSize(), getAlign());
						
						// shrink the font step by step while the text does not fit the column
						int status = ct.go(true);
						// Each pass builds a fresh column at a size 0.2 smaller and simulates
						// again. The check runs before the decrement, so a 12 point font can stop
						// at about 6 points while text still overflows.
						while(ColumnText.hasMoreText(status) && font.getSize() >= 6.2f){
							font.setSize(font.getSize() - .2f);
							ct = new ColumnText(canvas);
							ct.setSimpleColumn(phrase, Math.min(llx + left, urx), Math.max(ury - top, lly), Math.min(llx
									+ left + width, urx), Math.max(ury - top - factheight, lly), font.getSize(), 6);
							status = ct.go(true);
						}
						
						// Sets the phrase and box again with the configured alignment; go() then
						// writes to the canvas.
						ct.setSimpleColumn(phrase, Math.min(llx + left, urx), Math.max(ury - top, lly), Math.min(llx
								+ left + width, urx), Math.max(ury - top - factheight, lly), font.getSize(), getAlign());
						
						if(leading != null)
							ct.setLeading(leading);
						ct.go();
						if(id != null && !"".equals(id)){
							// Zero written lines counts as two. With top 10, size 10, current
							// leading 10 and three lines, extratop is 10 + 30 + 0 + 5 = 45, the
							// value a heightby reader adds.
							int line = ct.getLinesWritten() == 0 ? 2 : ct.getLinesWritten();
							float extratop = top + font.getSize() * line + (ct.getCurrentLeading() - font.getSize()) * (line - 1) + ct.getCurrentLeading() / 2;
							// The first value stored under an id wins, and later draws never
							// overwrite it.
							if(context.getAttribute(id) == null)
								context.setAttribute(id, extratop);
						}
					} catch (Exception e) {
						// Layout failures are logged with the text and do not stop the document.
						logger.error(phrase.getContent(), e);
					}
				}
			});
		}catch(Exception e){
			logger.error("", e);
			throw ExUtils.renounce("P-001", e);
		}
	}
	
	public int getAlign(){
		// An unknown name or a failed field read yields 0.
		Field field = ToteBox.getDeclaredField(Element.class, "ALIGN_" + alignment.toUpperCase());
		if (field == null)
			return 0;
		
		try {
			return field.getInt(Element.class);
		} catch (Exception e) {
			logger.error("", e);
		}
		return 0;
	}

	public int getItemType() {
		return DISPLAYITEM;
	}

	public String getAlignment() {
		return alignment;
	}

	public void setAlignment(String alignment) {
		this.alignment = alignment;
	}

}
