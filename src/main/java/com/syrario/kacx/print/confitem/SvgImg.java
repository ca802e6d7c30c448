/*
 * Renders an SVG image into an iText PDF document. init loads the SVG bytes once, either by
 * Base64-decoding an inline source or by reading the resource the Spring ResourceLoader resolves,
 * so setResourceLoader must come first for path sources. add2doc adds a position mark whose draw
 * callback has Batik print the SVG onto a PdfGraphics2D template sized by getMaxWidth and
 * getMaxHeight, then adds that template as an absolutely placed image. Load errors are only
 * logged; draw-time errors are rethrown as AV-001.
 */
package com.syrario.kacx.print.confitem;

import com.itextpdf.awt.PdfGraphics2D;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.ImgTemplate;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfTemplate;
import com.itextpdf.text.pdf.draw.VerticalPositionMark;
import com.syrario.frame.comx.ExUtils;
import com.syrario.kacx.print.DisplayItem;
import com.syrario.kacx.print.Initializeable;
import com.syrario.kacx.print.PageContext;

import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

import org.apache.batik.transcoder.TranscoderInput;
import org.apache.batik.transcoder.print.PrintTranscoder;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.io.IOUtils;
import org.springframework.context.ResourceLoaderAware;
import org.springframework.core.io.ResourceLoader;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "SvgImg")
public class SvgImg extends Item implements DisplayItem, ResourceLoaderAware,Initializeable {

	@XmlAttribute(required = true)
	protected String source;
	/**
	 * Filled by init and read on every draw; stays null if init cannot load the source.
	 */
	private byte[] svgbytes;
	private transient ResourceLoader loader;

	/**
	 * Gets the value of the source property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getSource() {
		return source;
	}

	/**
	 * Sets the value of the source property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setSource(String value) {
		this.source = value;
	}

	@Override
	public int getItemType() {
		return DISPLAYITEM;
	}

	@Override
	public void add2doc(final Document document,final PageContext context) {
		try {
			document.add(new VerticalPositionMark() {
				@Override
				public void draw(PdfContentByte canvas, float llx,
						float lly, float urx, float ury, float y) {
					try {
						// The template and the Paper below use the same width and height, so the
						// printed page maps one-to-one onto the template.
						PdfTemplate template = canvas.createTemplate(getMaxWidth(),
								getMaxHeight());

						Graphics2D g2 = new PdfGraphics2D(template, getMaxWidth(),
								getMaxHeight(), null, true, false, 0f);
						ByteArrayInputStream bin = new ByteArrayInputStream(
								svgbytes);
						PrintTranscoder prm = new PrintTranscoder();
						TranscoderInput ti = new TranscoderInput(bin);
						// Transcoding with no output only loads the SVG into the transcoder, which
						// then draws it through print.
						prm.transcode(ti, null);
						PageFormat pg = new PageFormat();
						Paper pp = new Paper();
						pp.setSize(getMaxWidth(), getMaxHeight());
						pp.setImageableArea(0, 0, getMaxWidth(), getMaxHeight());
						pg.setPaper(pp);
						// Page index 0, so only the first page of the SVG is drawn.
						prm.print(g2, pg, 0);
						g2.dispose();
						ImgTemplate img = new ImgTemplate(template);
						// x is capped at urx and y floored at lly; e.g. ury 800, top 20, height
						// 100 gives y 680, but with lly 700 it becomes 700.
						img.setAbsolutePosition(Math.min(llx + left, urx),
								Math.max(ury - top - getMaxHeight(), lly));
						document.add(img);
					} catch (Throwable e) {
						logger.error("", e);
						throw ExUtils.renounce("AV-001", "创建SVG矢量图出错！", e);
					}
				}
			});
		} catch (DocumentException e) {
			logger.error("", e);
			throw ExUtils.renounce("P-001", e);
		}
	}

	@Override
	public void init() {
		try {
			// long sources are inline Base64 data, short ones are resource paths
			if (source.length() > 500)
				svgbytes = Base64.decodeBase64(source.getBytes());
			else {
				InputStream instream = loader.getResource(source)
						.getInputStream();
				ByteArrayOutputStream bout = new ByteArrayOutputStream();
				IOUtils.copy(instream, bout);
				instream.close();
				svgbytes = bout.toByteArray();
			}
		} catch (IOException e) {
			// The failure is only logged, so a later draw finds svgbytes null.
			logger.error("Load SVG file Error:" + source, e);
		}
	}

	@Override
	public void setResourceLoader(ResourceLoader loader) {
		this.loader = loader;
	}

}
