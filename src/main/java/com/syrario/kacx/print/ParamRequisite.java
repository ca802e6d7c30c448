/*
 * Accepts key-value parameters that configure an item.
 */
package com.syrario.kacx.print;

/**
 * 
 * <p>类描述：为某项提供属性或参数</p>
 *
 */
public interface ParamRequisite {
	
	void addParameter(String key, String value);

}
