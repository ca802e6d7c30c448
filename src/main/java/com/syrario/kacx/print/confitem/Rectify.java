package com.syrario.kacx.print.confitem;

import com.syrario.kacx.print.DataRectify;
import com.syrario.kacx.print.PageContext;
import com.syrario.kacx.print.PrintZoneContext;
import com.syrario.kacx.print.RectifyRealize;
import com.syrario.kacx.print.impl.DelteSomeWordsRealize;
import com.syrario.kacx.print.impl.ShowSomeWordsRealize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Rectify complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * 
 * <pre>
 * &lt;complexType name="Rectify">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;choice maxOccurs="unbounded" minOccurs="0">
 *         &lt;element ref="{}param" maxOccurs="unbounded" minOccurs="0"/>
 *         &lt;element ref="{}Rectify" maxOccurs="unbounded" minOccurs="0"/>
 *       &lt;/choice>
 *       &lt;attribute name="name" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="type" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="id" type="{http://www.w3.org/2001/XMLSchema}string" />
 *       &lt;attribute name="words" type="{http://www.w3.org/2001/XMLSchema}string" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Rectify", propOrder = { "paramOrRectify" })
public class Rectify implements DataRectify {

	// Parameters by name. Adding a name that is already present replaces the earlier value.
	protected Map<String, String> params;

	protected List<DataRectify> children;
	@XmlAttribute
	protected String id;
	@XmlAttribute
	protected String name;
	@XmlAttribute
	protected String type;
	@XmlAttribute
	protected String words;

	public Rectify() {
		this.params = new HashMap<String, String>();
		this.children = new ArrayList<DataRectify>();
	}

	

	public String getWords() {
		return words;
	}



	public void setWords(String words) {
		this.words = words;
	}



	public Map<String, String> getParams() {
		return params;
	}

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
	 * Gets the value of the type property.
	 * 
	 * @return possible object is {@link String }
	 * 
	 */
	public String getType() {
		// A null type reads back as "none". rectify tests the field itself, so a null type still
		// means that no realize is looked up.
		if (type == null)
			return "none";
		return type;
	}

	/**
	 * Sets the value of the type property.
	 * 
	 * @param value
	 *            allowed object is {@link String }
	 * 
	 */
	public void setType(String value) {
		this.type = value;
	}

	@Override
	public int getItemType() {
		return RECTIFY;
	}

	// With children, this rectifier only chains them, and each child gets the previous child's
	// output. Its own type is then ignored. Without children, type selects a realize from the page
	// zone context. A null type, or a type with no realize, returns val unchanged.
	@Override
	public String rectify(String val, PageContext ctx) {
		String tmp = val;
		if (children.size() > 0) {
			for (DataRectify dr : children) {
				tmp = dr.rectify(tmp, ctx);
			}
		} else {
			if (type != null) {
				PrintZoneContext pzonec = ctx.getPzonec();
				Map<String,RectifyRealize> realizes = pzonec.getRealizes();
				RectifyRealize realize = realizes.get(type);
				if (realize != null) {
					// These two realizes also receive the words attribute. Every other realize
					// gets only the parameters.
					if(realize instanceof ShowSomeWordsRealize||realize instanceof DelteSomeWordsRealize){
						tmp= realize.rectify(val, words,params);
					}else{
						tmp = realize.rectify(val, params);
					}
				}
			}
		}
		return tmp;
	}

	@Override
	public void addParameter(String name, String val) {
		this.params.put(name, val);
	}

	@Override
	public void addChild(DataRectify child) {
		children.add(child);
	}

}
