/*
 * Corrects a value using the rule's params, optionally with a modify value, and is found through
 * getCite.
 */
package com.syrario.kacx.print;

import java.util.Map;

/**
 * 
 * <p>类描述：数据修正实现，按cite被模版的rectify type引用</p>
 *
 */
public interface RectifyRealize {

	String rectify(String value, Map<String, String> params);

	String rectify(String value, String modifyValue, Map<String, String> params);

	String getCite();

}
