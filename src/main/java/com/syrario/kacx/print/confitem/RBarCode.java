/*
 * Draws a barcode whose content is template text resolved against the page context. init must run
 * first: it matches type to a ZXing BarcodeFormat and builds the encoding hints. add2doc adds a
 * position mark whose draw method encodes the resolved text with ZXing and caches the matrix in
 * the context. For QR_CODE it paints the matrix as a bitmap image, and for every other format it
 * draws an iText Code 128 image.
 */
package com.syrario.kacx.print.confitem;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.DocWriter;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.Barcode128;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.draw.VerticalPositionMark;
import com.syrario.frame.comx.ExUtils;
import com.syrario.frame.comx.SyrarioException;
import com.syrario.kacx.print.DisplayItem;
import com.syrario.kacx.print.Initializeable;
import com.syrario.kacx.print.PageContext;
import com.syrario.kacx.print.Pux;

import java.awt.image.BufferedImage;
import java.util.Hashtable;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * 显示矢量条码
 * @see com.syrario.kacx.print.DisplayItem
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "RBarCode")
public class RBarCode extends Item implements DisplayItem, Initializeable {

	private static final byte whbs[] = DocWriter.getISOBytes(" 0.2 0.2 re");

	@XmlAttribute(required = true)
	protected String type;
	@XmlAttribute(required = true)
	protected String text;
	@XmlAttribute
	protected Float width;
	@XmlAttribute
	protected Float height;

	private static final int BLACK = 0xFF000000;
	private static final int WHITE = 0xFFFFFFFF;

	/**
	 * 获取type属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getType() {
		return type;
	}

	/**
	 * 设置type属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setType(String value) {
		this.type = value;
	}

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
	 * 获取width属性的值。
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getWidth() {
		return width == null ? 200 : width;
	}

	/**
	 * 设置width属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link Float }
	 * 
	 */
	public void setWidth(Float value) {
		this.width = value;
	}

	/**
	 * 获取height属性的值。
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getHeight() {
		return height == null ? 200 : height;
	}

	/**
	 * 设置height属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link Float }
	 * 
	 */
	public void setHeight(Float value) {
		this.height = value;
	}

	@Override
	public void add2doc(Document document, final PageContext context) {
		try {
			document.add(new VerticalPositionMark() {
				@Override
				public void draw(PdfContentByte canvas, float llx, float lly, float urx, float ury, float _y) {
					canvas.saveState();
					canvas.setLineWidth(1);
					canvas.setColorStroke(BaseColor.BLACK);
					canvas.setColorFill(BaseColor.BLACK);
					try {
						// The configured height is passed to ZXing as the encode width, and the
						// configured width as the encode height.
						int actw = getHeight().intValue();
						int acth = getWidth().intValue();
						// A matrix cached by an earlier draw in the same context skips the
						// empty-text check and the encode. The key is the unresolved text joined
						// with type, e.g. text "A" and type "QR_CODE" give "AQR_CODE".
						BitMatrix matrix = context.getAttribute(text + type, BitMatrix.class);
						final String string = Pux.parsex(text, context);
						if (matrix == null) {
							if (string == null || string.length() == 0) {
								// Null or empty resolved text draws nothing. The finally block
								// still strokes and restores the canvas state.
								return;
							}
							if (logger.isInfoEnabled()) {
								logger.info(type + ".string===" + string);
							}
							BarcodeFormat fmt = getFormat();
							MultiFormatWriter mfw = new MultiFormatWriter();
							try {
								// hints comes from init (UTF-8, error correction M). On a
								// WriterException the error is logged, and nothing is drawn or
								// cached.
								matrix = mfw.encode(string, fmt, actw, acth, hints);
							} catch (WriterException e) {
								logger.error(string, e);
								return;
							}
							context.setAttribute(text + type, matrix);
						}
						if (format == BarcodeFormat.QR_CODE) {
							int acw = matrix.getWidth();
							int ach = matrix.getHeight();
							BufferedImage image = new BufferedImage(acw, ach, BufferedImage.TYPE_INT_RGB);
							for (int x = 0; x < acw; x++) {
								for (int y = 0; y < ach; y++) {
									// Each matrix module becomes one pixel, black when set and
									// white otherwise.
									image.setRGB(x, y, matrix.get(x, y) ? BLACK : WHITE);
								}
							}
							com.itextpdf.text.Image img = com.itextpdf.text.Image.getInstance(image, null);
							// The top edge sits getTop below ury and the left edge getLeft right
							// of llx, clamped to the area. With llx 36, left 10 and urx 559, x is
							// 46, and a bottom below lly is raised to lly.
							img.setAbsolutePosition(Math.min(llx + getLeft(), urx), Math.max(ury - getTop() - img.getHeight(), lly));
							// Each axis is scaled on its own, and only when oversize, so an image
							// only too wide is squeezed horizontally.
							if (img.getWidth() > getMaxWidth()) {
								img.scaleAbsoluteWidth(getMaxWidth());
							}
							if (img.getHeight() > getMaxHeight()) {
								img.scaleAbsoluteHeight(getMaxHeight());
							}
							canvas.addImage(img);
						} else {
							Barcode128 code_128 = new Barcode128();
							code_128.setCode(string);
							code_128.setCodeType(200);
							code_128.setAltText("");
							com.itextpdf.text.Image image128 = code_128.createImageWithBarcode(canvas, null, null);
							image128.setAbsolutePosition(Math.min(llx + getLeft(), urx), Math.max(ury - getTop() - image128.getHeight(), lly));
							// Unless name is "test", the image is rotated 90 degrees. Its width
							// comes from maxHeight, falling back to the configured height, and its
							// height from the configured width.
							if (!"test".equals(name)) {
								image128.setRotationDegrees(90);
							}
							image128.scaleAbsoluteWidth(maxHeight == null ? getHeight() : maxHeight);
							image128.scaleAbsoluteHeight(getWidth());
							canvas.addImage(image128);
						}
					} catch (SyrarioException e) {
						// A SyrarioException passes through unchanged. Any other failure is logged
						// with the name and template text and rethrown with code P-001.
						throw e;
					} catch (Exception e) {
						logger.error(getName() + "/" + text, e);
						throw ExUtils.renounce("P-001", e);
					} finally {
						canvas.stroke();
						canvas.restoreState();
					}
				}
			});
		} catch (DocumentException e) {
			logger.error("", e);
			throw ExUtils.renounce("P-001", e);
		}
	}

	private BarcodeFormat format;
	Hashtable<EncodeHintType, Object> hints;

	public BarcodeFormat getFormat() {
		return format;
	}

	@Override
	public void init() {
		// The first constant whose name equals type ignoring case wins, e.g. "qr_code" selects
		// QR_CODE. No match fails with code P-002.
		for (Object o : BarcodeFormat.class.getEnumConstants()) {
			if (o.toString().equalsIgnoreCase(type)) {
				format = (BarcodeFormat) o;
				break;
			}
		}
		if (format == null) {
			throw ExUtils.renounce("P-002", "条码类型不合法！");
		}
		hints = new Hashtable<EncodeHintType, Object>();
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.M);
	}

	@Override
	public int getItemType() {
		return DISPLAYITEM;
	}
}
