/*
 * Loads one print record as a name-to-value map from request parameters.
 */
package com.syrario.kacx.print;

import com.syrario.frame.comx.RequestParams;

import java.util.Map;

/**
 * 
 * <p>类描述：打印数据集</p>
 *
 */
public interface DataSet {
	
	Map<String, Object> load(RequestParams params);
	
}
