package com.syrario.kacx.print.confitem;

import com.syrario.frame.comx.ExUtils;
import com.syrario.kacx.print.Confitem;
import com.syrario.utils.ToteBox;

import java.lang.reflect.Field;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A property element: its name and value, as a param's, set the field called name of the enclosing
 * item to value.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Property")
public class Property extends Parameter implements com.syrario.kacx.print.Property {

	/**
	 * The value is converted to the field's type, so value "20" sets a Float height to 20.0. An item
	 * without that field is a template error.
	 */
	@Override
	public void setValue(Confitem item) {
		Field field = ToteBox.getDeclaredField(item.getClass(), name);
		if (field == null) {
			throw ExUtils.renounce("P-002", name);
		}
		try {
			field.set(item, ToteBox.cv(value, field.getType()));
		} catch (IllegalAccessException e) {
			throw ExUtils.renounce("P-002", name, e);
		}
	}

	@Override
	public int getItemType() {
		return PROPERTY;
	}

}
