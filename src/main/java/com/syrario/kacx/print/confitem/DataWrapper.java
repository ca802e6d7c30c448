/*
 * Produces one formatted text value for the print template: an optional prefix, the value resolved
 * from the field expression and an optional suffix. The result can then pass through a rectifier
 * that the context's template looks up by name. DwGroup joins several of these into one string.
 */
package com.syrario.kacx.print.confitem;

import com.syrario.frame.Objectx;
import com.syrario.kacx.print.DataRectify;
import com.syrario.kacx.print.DataWrap;
import com.syrario.kacx.print.PageContext;
import com.syrario.kacx.print.Pux;

import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DataWrapper")
public class DataWrapper extends Objectx implements DataWrap {

	@XmlAttribute(required = true)
	protected String name;

	@XmlAttribute
	protected String prefix;

	@XmlAttribute
	protected String field;

	@XmlAttribute
	protected String suffix;

	@XmlAttribute
	protected String rectify;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getPrefix() {
		return prefix;
	}

	public void setPrefix(String value) {
		this.prefix = value;
	}

	public String getField() {
		return field;
	}

	public void setField(String value) {
		this.field = value;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String value) {
		this.suffix = value;
	}

	public String getRectify() {
		return rectify;
	}

	public void setRectify(String value) {
		this.rectify = value;
	}

	public int getItemType() {
		return DATAWRAP;
	}

	public String getText(PageContext context) {
		StringBuilder sb = new StringBuilder();
		if (prefix != null) {
			sb.append(prefix);
		}
		if (field != null) {
			// The current-time field is suppressed entirely when the @bgchunk expression resolves
			// to "true" or "1".
			if("$currtime".equals(field)){
				String bgchunk = Pux.parsex("@bgchunk", context);
				if(bgchunk != null && ("true".equals(bgchunk) || "1".equals(bgchunk)))
					return "";
			}

			String text = Pux.parsex(field, context);
			// An empty or unresolved field drops the prefix and suffix too, so the item
			// contributes nothing. With no field at all, prefix and suffix are still joined.
			if (text == null || text.length() == 0) {
				return "";
			}
			// Prefix "No.", a field resolving to "42" and suffix "#" give "No.42#".
			sb.append(text);
		}
		if (suffix != null) {
			sb.append(suffix);
		}

		if (rectify != null) {
			Map<String, DataRectify> rectifys = context.getTemplate().getRectifys();
			DataRectify rectifyx = rectifys.get(rectify);
			if (rectifyx != null) {
				return rectifyx.rectify(sb.toString(), context);
			}
			// An unknown rectifier name only raises a warning, and the unrectified text is
			// returned.
			logger.warn("Not found DataRectify in Template " + context.getTemplate().getName()
					+ " by " + rectify);
		}

		return sb.toString();
	}

	@Override
	public String toString() {
		return "DataWrapper [name=" + name + ", prefix=" + prefix + ", field=" + field
				+ ", suffix=" + suffix + "]";
	}

}
