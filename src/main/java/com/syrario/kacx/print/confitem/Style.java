package com.syrario.kacx.print.confitem;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Font;
import com.itextpdf.text.pdf.BaseFont;
import com.syrario.kacx.print.Initializeable;
import com.syrario.kacx.print.PageContext;
import com.syrario.kacx.print.Pux;
import com.syrario.kacx.print.StyleItem;
import com.syrario.utils.FontFactory;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Font complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="Font">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="family" use="required" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="size" type="{http://www.w3.org/2001/XMLSchema}float" />
 *       &lt;attribute name="style" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="color" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="parent" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Font")
public class Style implements StyleItem,Initializeable {

	@XmlAttribute
	protected String id;
	@XmlAttribute(required = true)
	protected String name;
	@XmlAttribute(required = true)
	protected String family;
	@XmlAttribute
	protected Float size;
	@XmlAttribute
	protected String style;
	@XmlAttribute
	protected String color;
	@XmlAttribute
	private String bgcolor;
	@XmlAttribute
	protected String parent;
	private BaseFont base;

	/**
	 * Gets the value of the id property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getId() {
		return id;
	}

	/**
	 * Sets the value of the id property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setId(String value) {
		this.id = value;
	}

	/**
	 * Gets the value of the name property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setName(String value) {
		this.name = value;
	}

	/**
	 * Gets the value of the family property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getFamily() {
		return family;
	}

	/**
	 * Sets the value of the family property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setFamily(String value) {
		this.family = value;
	}

	/**
	 * Gets the value of the size property.
	 * 
	 * @return possible object is {@link Float }
	 * 
	 */
	public Float getSize() {
		// A missing size defaults to 12, and getFont applies this value to every font it builds.
		if (size == null)
			return 12f;
		return size;
	}

	/**
	 * Sets the value of the size property.
	 * 
	 * @param value
	 *            allowed object is {@link Float }
	 * 
	 */
	public void setSize(Float value) {
		this.size = value;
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
	 * Gets the value of the color property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getColor() {
		return color;
	}

	/**
	 * Sets the value of the color property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setColor(String value) {
		this.color = value;
	}

	/**
	 * Gets the value of the parent property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getParent() {
		return parent;
	}

	/**
	 * Sets the value of the parent property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setParent(String value) {
		this.parent = value;
	}

	/**
	 * Builds a new Font on every call. If the parent is found among the context styles, it starts
	 * from a copy of the parent's font, which leaves the parent unchanged. Otherwise it starts
	 * from base, which init must already have set. Size is always overwritten, so a style without
	 * its own size gets 12 pt, not the parent's size. Style, family and color replace inherited
	 * values only when they are given. Parent chains must not loop back, because each call
	 * recurses into the parent's getFont.
	 */
	@Override
	public Font getFont(PageContext context) {
		Font font = null;
		if(parent!=null){
			StyleItem si = context.getStyles().get(parent);
			if(si!=null){
				Font fontp = si.getFont(context);
				font = new Font(fontp);
			}
		}
		if(font==null)
			font = new Font(base);
		font.setSize(getSize());
		if (Pux.notEmpty(style))
			font.setStyle(style);
		if (Pux.notEmpty(family))
			font.setFamily(family);
		BaseColor cx = Pux.getColorx(color);
		if (cx != null)
			font.setColor(cx);
		return font;
	}

	public String getBgcolor() {
		return bgcolor;
	}

	public void setBgcolor(String bgcolor) {
		this.bgcolor = bgcolor;
	}

	@Override
	public BaseColor getBgColor() {
		// White is passed as the default colour for bgcolor.
		return Pux.getColorx(bgcolor, BaseColor.WHITE);
	}

	@Override
	public int getItemType() {
		return STYLEITEM;
	}

	/**
	 * Looks up the family once through FontFactory. getFont relies on this base whenever no parent
	 * applies.
	 */
	@Override
	public void init() {
		base = FontFactory.getFont(family);
		
	}

}
