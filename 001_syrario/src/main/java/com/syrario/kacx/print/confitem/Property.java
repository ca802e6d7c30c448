package com.syrario.kacx.print.confitem;

import com.syrario.frame.Objectx;
import com.syrario.frame.comx.ExUtils;
import com.syrario.kacx.print.Confitem;
import com.syrario.utils.ToteBox;

import java.lang.reflect.Field;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * A property element that sets the field called name of its enclosing item to value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Property")
public class Property extends Objectx implements com.syrario.kacx.print.Property {

	@XmlAttribute(required = true)
	protected String name;
	@XmlAttribute
	protected String value;

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}

	/**
	 * The value is converted to the field's type, so value "20" sets a Float height to 20.0.
	 */
	@Override
	public void setValue(Confitem item) {
		Field field = ToteBox.getDeclaredField(item.getClass(), name);
		if (field == null) {
			logger.warn(new StringBuilder("No property ").append(name).append(" in ").append(item.getClass().getName()).toString());
			return;
		}
		try {
			field.set(item, ToteBox.cv(value, field.getType()));
		} catch (IllegalAccessException e) {
			throw ExUtils.renounce("P-001", e);
		}
	}

	@Override
	public int getItemType() {
		return 4;
	}

}
