/*
 * Loads one order's print data from a remote HTTP service. load signs order_id and the current
 * time with an MD5 check code, posts them to rurl as one JSON form field, and flattens a
 * successful JSON reply into a map of strings plus two extra values, vnum1 and vnum2. rurl and
 * sign must be set before load runs.
 */
package com.syrario.kacx.print.impl;

import com.syrario.frame.Objectx;
import com.syrario.frame.comx.ExUtils;
import com.syrario.frame.comx.RequestParams;
import com.syrario.frame.comx.TacitRequestParams;
import com.syrario.frame.comx.SyrarioException;
import com.syrario.kacx.print.DataSet;
import com.syrario.kacx.print.Keys;
import com.syrario.utils.CodeConstants;
import com.syrario.utils.MD5Utils;
import com.syrario.utils.PostUtils;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

public class RemoteDataSet extends Objectx implements DataSet {
	
	/*
	 order_id,time,jmm
	 */
	private String rurl;
	// 验证码的后缀，与订单服务共有，见config.properties的sign.order.print
	private String sign;

	@Override
	public Map<String, Object> load(RequestParams params) {
		Map<String,String> paramMap = new HashMap<String,String>();
		paramMap.put("order_id", params.getPvalue("order_id"));
		// Keys.df3 is cloned for each call because a shared SimpleDateFormat is not safe to use
		// from several threads at once.
		paramMap.put("time", ((SimpleDateFormat)Keys.df3.clone()).format(new Date()));
		
		// The check code is order_id, then time, then the configured suffix, joined in this order.
		// The receiving side must build it the same way. A null order_id is joined as the text
		// "null".
		String str = paramMap.get("order_id") + paramMap.get("time") + sign;//验证码生成的方式
		paramMap.put("jmm", MD5Utils.md5sign(str));
		
    	if(logger.isDebugEnabled()){
	    	logger.debug("str===" + str);
	    	logger.debug("md5===" + paramMap.get("jmm"));
		}
		
		JSONObject paramJson = JSONObject.fromObject(paramMap);
		
		// The JSON text is built before the map is cleared, so the request body is a single field,
		// value, holding order_id, time and jmm as one JSON object.
		paramMap.clear();
		paramMap.put("value",paramJson.toString());
		
		ByteArrayOutputStream responseBytes = new ByteArrayOutputStream();
		// A malformed rurl is a configuration fault and is raised as S04.
		try {
			PostUtils.call(new URL(rurl), paramMap, responseBytes);
		} catch (MalformedURLException e) {
			throw ExUtils.renounce(CodeConstants.S04, "调用外部接口URI格式错误：" + rurl, e);
		}

		Map<String, Object> datas = new HashMap<String, Object>();
		try {
			// Java always supports UTF-8, so the catch below is not expected to run; if it did,
			// the empty map would be returned.
			String content = responseBytes.toString("UTF-8");
			JSONObject responseJson = JSONObject.fromObject(content);
			if(logger.isDebugEnabled()){
				logger.debug(responseJson.toString());
			}
			String zt = responseJson.getString("zt");
			if("1".equals(zt)){
				// On success msg is an array: element 0 is the order object, whose fields are
				// copied as strings, and element 1 holds the two values stored as vnum1 and vnum2.
				JSONArray msg = responseJson.getJSONArray("msg");
				JSONObject order = msg.getJSONObject(0);
				for (Iterator<?> keyIterator = order.keys(); keyIterator.hasNext();) {
					String key = (String) keyIterator.next();
					datas.put(key, order.getString(key));
				}
				JSONArray validate = msg.getJSONArray(1);
				String v0 = validate.getString(0);
				String v1 = validate.getString(1);
				if(logger.isDebugEnabled())logger.debug(datas.get("mailno")+"/"+v0+"/"+v1);
				// These are written after the order fields, so they overwrite any order field with
				// the same name.
				datas.put("vnum1", v0);
				datas.put("vnum2", v1);
				return datas;
			}else{
				// Any zt other than the text 1 means failure; msg is then read as plain text and
				// raised as OT-001.
				String msg = responseJson.getString("msg");
				logger.error("获取数据出错："+params.getPvalue("order_id")+"/"+msg);
				throw new SyrarioException("OT-001",msg);
			}
		} catch (UnsupportedEncodingException e) {
			logger.error("",e);
		}
		return datas;
	}
	

	public String getRurl() {
		return rurl;
	}
	public void setRurl(String rurl) {
		this.rurl = rurl;
	}
	public void setSign(String sign) {
		this.sign = sign;
	}


	/**
	 * Runs load once for order 16 and prints each entry; sign is not set here, so the check code
	 * ends in the text null.
	 */
	public static void main(String[] args) {
		RemoteDataSet rds = new RemoteDataSet();
		rds.rurl="http://203.0.113.10/cus_order/pub/interface_get_order_print.php";
		Map<String,String> param = new HashMap<String, String>();
		param.put("order_id", "16");
		Map<String, Object> load = rds.load(new TacitRequestParams((Object) param));
		for(Map.Entry<String, Object> entry : load.entrySet()){
			System.out.println(entry.getKey()+"///"+entry.getValue());
		}
	}
}
