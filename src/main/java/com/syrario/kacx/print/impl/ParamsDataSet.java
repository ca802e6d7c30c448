/*
 * Reads the request parameter "value", decodes it from Base64 and parses the UTF-8 text as a JSON
 * array. The first element is an object whose fields become map entries, and the second holds two
 * strings stored as vnum1 and vnum2.
 */
package com.syrario.kacx.print.impl;

import com.syrario.frame.Objectx;
import com.syrario.frame.comx.RequestParams;
import com.syrario.kacx.print.DataSet;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.codec.binary.Base64;

/**
 * 获取DATASET
 *
 */
public class ParamsDataSet extends Objectx implements DataSet {

	@Override
	public Map<String, Object> load(RequestParams params) {
		Map<String, Object> datas = new HashMap<String, Object>();
		String content = params.getPvalue("value");
		if (logger.isDebugEnabled()) logger.debug("Content====" + content);

		JSONArray jobj = null;
		try {
			jobj = JSONArray.fromObject(new String(Base64.decodeBase64(content),"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (logger.isDebugEnabled()) logger.debug(jobj.toString());

		JSONObject djson = jobj.getJSONObject(0);
		Iterator<String> its = djson.keys();
		while (its.hasNext()) {
			String key = its.next();
			// Each value is stored as a string, not as its JSON type.
			datas.put(key, djson.getString(key));
		}

		JSONArray validate = jobj.getJSONArray(1);
		// Only the first two entries of the second element are read.
		String v0 = validate.getString(0);
		String v1 = validate.getString(1);
		datas.put("vnum1", v0);
		datas.put("vnum2", v1);

		if (logger.isDebugEnabled()) logger.debug(datas.get("mailno")+"/"+v0+"/"+v1);

		return datas;
	}
}
