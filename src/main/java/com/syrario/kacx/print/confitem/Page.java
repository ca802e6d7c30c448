package com.syrario.kacx.print.confitem;

import com.itextpdf.text.Document;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Rectangle;
import com.syrario.frame.Objectx;
import com.syrario.kacx.print.DocumentCreator;
import com.syrario.kacx.print.PageContext;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Page 的 Java 类。
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Page")
public class Page extends Objectx implements DocumentCreator {

	@XmlAttribute
	protected String id;
	@XmlAttribute
	protected String name;
	@XmlAttribute
	protected Float width;
	@XmlAttribute
	protected Float height;
	@XmlAttribute
	protected String edition;
	@XmlAttribute
	protected String pageSize;
	@XmlAttribute
	protected Float margin;

	@XmlAttribute
	protected Float marginTop;
	@XmlAttribute
	protected Float marginBottom;
	@XmlAttribute
	protected Float marginLeft;
	@XmlAttribute
	protected Float marginRight;

	@Override
	public String getEdition() {
		return edition;
	}

	public void setEdition(String edition) {
		this.edition = edition;
	}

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
	@Override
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
	 * 获取width属性的值。
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getWidth() {
		return width == null ? 595 : width;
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
		return height == null ? 842 : height;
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

	/**
	 * 获取pageSize属性的值。
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getPageSize() {
		return pageSize;
	}

	/**
	 * 设置pageSize属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setPageSize(String value) {
		this.pageSize = value;
	}

	/**
	 * 获取margin属性的值。
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getMargin() {
		return margin;
	}

	/**
	 * 设置margin属性的值。
	 * 
	 * @param value
	 *            allowed object is {@link Float }
	 * 
	 */
	public void setMargin(Float value) {
		this.margin = value;
	}

	@Override
	public Document create(PageContext context) {
		Document document = null;
		if (logger.isDebugEnabled()) {
			logger.debug("PageSize====" + pageSize);
		}
		if (pageSize != null) {
			document = new Document(PageSize.getRectangle(pageSize));
		} else {
			document = new Document(new Rectangle(getWidth(), getHeight()));
		}
		if (margin != null) {
			document.setMargins(margin, margin, margin, margin);
		} else {
			// A margin left out keeps the document's own.
			document.setMargins(marginLeft != null ? marginLeft : document.leftMargin(),
					marginRight != null ? marginRight : document.rightMargin(),
					marginTop != null ? marginTop : document.topMargin(),
					marginBottom != null ? marginBottom : document.bottomMargin());
		}
		return document;
	}

	@Override
	public int getItemType() {
		return DOCUMENTCREATOR;
	}

	public Float getMarginTop() {
		return marginTop;
	}

	public void setMarginTop(Float marginTop) {
		this.marginTop = marginTop;
	}

	public Float getMarginBottom() {
		return marginBottom;
	}

	public void setMarginBottom(Float marginBottom) {
		this.marginBottom = marginBottom;
	}

	public Float getMarginLeft() {
		return marginLeft;
	}

	public void setMarginLeft(Float marginLeft) {
		this.marginLeft = marginLeft;
	}

	public Float getMarginRight() {
		return marginRight;
	}

	public void setMarginRight(Float marginRight) {
		this.marginRight = marginRight;
	}
}
