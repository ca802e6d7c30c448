/*
 * Batch counterpart of DataSet that loads a list of record maps from request parameters.
 */
package com.syrario.kacx.print;

import com.syrario.frame.comx.RequestParams;

import java.util.List;
import java.util.Map;

/**
 * 
 * <p>类描述：批量打印数据集</p>
 *
 */
public interface MultiDataSet {

	List<Map<String, Object>> load(RequestParams params);
	
}
