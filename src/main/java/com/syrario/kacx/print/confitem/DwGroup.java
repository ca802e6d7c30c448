/*
 * Combines the texts of nested data wrappers and groups into one string for the print template.
 * getText asks each child in order, joins the non-empty results with the separator, and can pass
 * the result through the rectifier named by post. Groups nest, so a child DwGroup produces its own
 * joined text first.
 */
package com.syrario.kacx.print.confitem;

import com.syrario.frame.Objectx;
import com.syrario.kacx.print.ComplexDataWrap;
import com.syrario.kacx.print.DataRectify;
import com.syrario.kacx.print.DataWrap;
import com.syrario.kacx.print.PageContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DwGroup", propOrder = { "dwrapOrDwgroup" })
public class DwGroup extends Objectx implements ComplexDataWrap {

	@XmlElements( { @XmlElement(name = "dwrap", type = DataWrapper.class), @XmlElement(name = "dwgroup", type = DwGroup.class) })
	protected List<DataWrap> dwrapOrDwgroup = new ArrayList<DataWrap>();

	@XmlAttribute
	protected String name;

	@XmlAttribute
	protected String sep;

	@XmlAttribute
	protected String post;

	public List<DataWrap> getDwrapOrDwgroup() {
		return this.dwrapOrDwgroup;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}

	public String getSep() {
		// A missing separator joins children with no gap.
		return sep == null ? "" : sep;
	}

	public void setSep(String value) {
		this.sep = value;
	}

	public String getPost() {
		// Only a display default; getText reads the raw field.
		if (post == null) {
			return "none";
		} else {
			return post;
		}
	}

	public void setPost(String value) {
		this.post = value;
	}

	public String getText(PageContext context) {
		StringBuilder sb = new StringBuilder();
		String text = null;
		boolean first = true;
		for (DataWrap dw : dwrapOrDwgroup) {
			text = dw.getText(context);
			// Empty children are skipped without a separator, so children "A", "" and "B" with sep
			// "-" give "A-B", not "A--B".
			if (text == null || text.length() == 0) {
				continue;
			}
			if (first) {
				sb.append(text);
				first = false;
				continue;
			}
			sb.append(getSep()).append(text);
		}
		text = sb.toString();
		// When post is unset no lookup happens, even though getPost reports "none".
		if(post != null){
			Map<String, DataRectify> rectifys = context.getTemplate().getRectifys();
			DataRectify rectifyx = rectifys.get(post);
			if (rectifyx != null) {
				return rectifyx.rectify(text, context);
			}
			// Unknown names raise a warning, and the joined text is returned as it is.
			logger.warn("Not found DataRectify in Template " + context.getTemplate().getName()
					+ " by " + post);
		}
		return text;
	}

	public int getItemType() {
		return DATAWRAP;
	}

	// Appends after any children bound from XML, so this child is joined last.
	public void addChild(DataWrap datawrap) {
		dwrapOrDwgroup.add(datawrap);
	}

	@Override
	public String toString() {
		return "DwGroup [dwrapOrDwgroup=" + dwrapOrDwgroup + ", name=" + name + ", sep=" + sep + ", post=" + post + "]";
	}

}
