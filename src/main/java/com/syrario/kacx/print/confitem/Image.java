/*
 * Places an image at an offset inside the page area of a PDF. add2doc checks the visible
 * expression and adds a position mark. Its draw callback resolves the source, loads the image from
 * Base64 text or a resource URL, caps its size and adds it to the canvas. Sources starting with
 * "@" are expressions resolved through the page context at draw time; any other source is used as
 * written.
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

import org.apache.commons.codec.binary.Base64;
import org.springframework.beans.BeansException;
import org.springframework.context.ResourceLoaderAware;
import org.springframework.core.io.ResourceLoader;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Image")
public class Image extends Item implements DisplayItem, ResourceLoaderAware {

	@XmlAttribute(required = true)
	protected String source;
	/**
	 * JAXB field binding skips transient fields, so this is set only through setResourceLoader.
	 */
	private transient ResourceLoader loader;

	public String getSource() {
		return source;
	}

	public void setSource(String value) {
		this.source = value;
	}

	public void add2doc(Document document, final PageContext context) {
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
					try {
						com.itextpdf.text.Image img = null;
						String imgstr = "";
						if (source.startsWith("@")) {
							imgstr = Pux.parsex(source, context);
							// Returning here still runs the finally block, which strokes and
							// restores the saved state.
							if (imgstr == null || "".equals(imgstr)) {
								return;
							}
						} else {
							imgstr = source;
						}
						// imgstr 为null不处理

						if (imgstr == null || "".equals(imgstr)) {
							return;
						}
						// Text over 500 characters is decoded as Base64 image bytes. Otherwise the
						// image is read from the URL of the resource resolved from that text, so the
						// loader must be injected before this runs.
						if (imgstr.length() > 500) {
							img = com.itextpdf.text.Image.getInstance(Base64.decodeBase64(imgstr.getBytes()));
						} else {
							img = com.itextpdf.text.Image.getInstance(loader.getResource(imgstr).getURL());
						}
						// Each cap scales only its own axis, so a 400 by 200 image with maxWidth
						// 100 is drawn 100 wide and still 200 tall. Unset caps are Float.MAX_VALUE
						// and never apply.
						if (img.getWidth() > getMaxWidth()) {
							img.scaleAbsoluteWidth(getMaxWidth());
						}
						if (img.getHeight() > getMaxHeight()) {
							img.scaleAbsoluteHeight(getMaxHeight());
						}
						// The image's top edge sits top below the box top, hence subtracting its
						// scaled height. The result never falls below lly.
						img.setAbsolutePosition(Math.min(llx + getLeft(), urx), Math.max(ury - getTop()
								- img.getScaledHeight(), lly));
						canvas.addImage(img);
					} catch (Exception e) {
						logger.error("", e);
						// Unlike in Block, a draw failure here is rethrown as P-089 rather than
						// only logged.
						throw ExUtils.renounce("P-089", "在文档中添加图片出错！", e);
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
	
    public void setResourceLoader(ResourceLoader resourceLoader) throws BeansException {
        loader = resourceLoader;
    }

	public int getItemType() {
		return DISPLAYITEM;
	}

}
