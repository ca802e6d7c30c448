/*
 * Request parameter contract: a value read as text by name, a key check, the raw map, and JSON
 * array batches.
 */
package com.syrario.frame.comx;

import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;

/**
 * 
 * <p>类描述：请求参数</p>
 *
 */
public interface RequestParams {

	String getPvalue(String pname);
	
	boolean containsKey(String key);
	
	List<JSONArray> getsplitJsonArrays();
	
	Map<String,Object> getPmaps();
	
	void setPmaps(Map<String,Object> pmaps);
	
}
