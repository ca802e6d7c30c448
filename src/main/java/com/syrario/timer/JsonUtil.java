/*
 * Turns log entries into JSON with json-lib, encodes the JSON text as UTF-8 bytes and returns
 * those bytes as one Base64 string; the timed upload and the large-batch upload both build their
 * request bodies with list2jsonBase64.
 */
package com.syrario.timer;

import java.io.UnsupportedEncodingException;
import java.util.List;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.codec.binary.Base64;

public class JsonUtil {
	
	/**
	 * 单个json对象对Base64转换
	 * @throws UnsupportedEncodingException 
	 */
	public static String obj2jsonBase64(LogerInfo log) throws UnsupportedEncodingException{
		JSONObject jobj=JSONObject.fromObject(log);
		return Base64.encodeBase64String(jobj.toString().getBytes("UTF-8"));
	}
	
	/**
	 * list对象转成序列化字符串，并base64
	 * @throws UnsupportedEncodingException 
	 */
	public static String list2jsonBase64(List<LogerInfo> list) throws UnsupportedEncodingException{
		// A list becomes a JSON array with one object per entry, and that array is printed to
		// standard output before it is encoded.
		JSONArray jarr=JSONArray.fromObject(list);
		System.out.println("传递数据："+jarr.toString());
		return Base64.encodeBase64String(jarr.toString().getBytes("UTF-8"));
	}

}
