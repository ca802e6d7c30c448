/*
 * Turns a Base64-encoded JSON print request into a list of flat field maps, one per record. load
 * decodes the "value" parameter into an array in which each entry is itself an array: a field
 * object, a two-value validation array and an optional extra object. An optional Base64 "cus_area"
 * parameter, either one object or an array of objects, supplies style blocks for the custom-area
 * fields. Each record is also logged through LogUploadInit with its mailno, tname and a timestamp,
 * and any failure aborts the whole load as error P-001.
 */
package com.syrario.kacx.print.impl;

import com.syrario.frame.Objectx;
import com.syrario.frame.comx.ExUtils;
import com.syrario.frame.comx.RequestParams;
import com.syrario.kacx.print.MultiDataSet;
import com.syrario.servlet.LogUploadInit;
import com.syrario.timer.LogerInfo;
import com.syrario.utils.TimeUtil;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.codec.binary.Base64;

public class TacitMultiDataSet extends Objectx implements MultiDataSet {

	@Override
	public List<Map<String, Object>> load(RequestParams param) {
		Map<String, Object> dataset = null;
		List<Map<String, Object>> datalist = new ArrayList<Map<String, Object>>();
		try {
			
			String content = param.getPvalue("value");
			if (logger.isDebugEnabled())
				logger.debug("Content====" + content);
			String base64decstr = new String(Base64.decodeBase64(content),"UTF-8");
			JSONArray jobj = JSONArray.fromObject(base64decstr);
			if (logger.isDebugEnabled())
				logger.debug(jobj.toString());
			
			JSONArray jsarr = null;
			JSONObject jso = null;
			String jsontype = "";
			if (param.containsKey("cus_area") && !"".equals(param.getPvalue("cus_area"))) {
				// Spaces are turned back into '+' before decoding, since '+' is a Base64
				// character.
				String base64decstra = new String(Base64.decodeBase64(param.getPvalue("cus_area").replaceAll(" ", "+")),"UTF-8");
				jsontype = getJSONType(base64decstra);
				if ("JSONOBJECT".equals(jsontype)) {
					jso = JSONObject.fromObject(base64decstra);
				}else if ("JSONARRAY".equals(jsontype)) {
					jsarr = JSONArray.fromObject(base64decstra);
				}
			}

			JSONObject js;
			JSONArray tbs;
			Object tdobj;
			String key, tdkey;
			Iterator<String> its;
			Iterator<String> tdky;
			for (int i = 0; i < jobj.size(); i++) {
				js = null;
				// In the array form, style object i goes with record i, and records past the
				// array's end get none. A single object applies only to record 0. An "ERROR" or
				// null type leaves js null for every record.
				if ("JSONARRAY".equals(jsontype)) {
					if (jsarr != null && jsarr.size()>i)
						js = jsarr.getJSONObject(i);
				}else if("JSONOBJECT".equals(jsontype) && i==0){
					js = jso;
				}
				JSONArray sobj = jobj.getJSONArray(i);
				dataset = new HashMap<String, Object>();
				JSONObject djson = sobj.getJSONObject(0);
				
				String mailno = "";
				String tname = "";
				if (djson.containsKey("mailno")) {
					mailno = djson.getString("mailno");
				}
				if (djson.containsKey("tname")) {
					tname = djson.getString("tname");
				}
				
				LogUploadInit.addLogerInfo(new LogerInfo(mailno,tname,TimeUtil.getCurrTimeStr("yyyyMMddHHmmss")));
				
				its = djson.keys();
				while (its.hasNext()) {
					key = its.next();
					if ("table".equals(key)) {
						// table rows are flattened into keys suffixed with the row index
						tbs = djson.getJSONArray(key);
						// Rows with the same column name stay apart: a "qty" column in two rows
						// becomes "qty0" and "qty1".
						for (int j = 0; j < tbs.size(); j++) {
							JSONObject tb = tbs.getJSONObject(j);
							tdky = tb.keys();
							while (tdky.hasNext()) {
								tdkey = tdky.next();
								tdobj = tb.get(tdkey);
								dataset.put(tdkey+j, tdobj);
							}
						}
					}else{
						if (js!=null && ("cus_area1".equals(key) || "cus_area2".equals(key))) {
							if (js.has(key)) {
								JSONObject curjs = js.getJSONObject(key);
								// A missing or blank style content is filled from the record's own
								// field value. The whole style object is then stored as text
								// prefixed with "stylearea=".
								if (!curjs.containsKey("content") || (curjs.getString("content")==null || curjs.getString("content").trim().equals(""))) {
									curjs.put("content", djson.getString(key));
								}
								dataset.put(key,"stylearea="+js.getJSONObject(key));
							}else {
								dataset.put(key, djson.getString(key));
							}
						}else if (js!=null && "cus_areaimg".equals(key)) {
							// Unlike cus_area1 and cus_area2, a style object without cus_areaimg
							// leaves this key out of the map entirely.
							if (js.has(key)) {
								String cusareaimg = js.getString(key);
								dataset.put(key,cusareaimg);
							}
						}else {
							dataset.put(key, djson.getString(key));
						}
					}
				}
				// Both validation values must exist; if either is missing, the exception ends the
				// whole load rather than this record.
				JSONArray validate = sobj.getJSONArray(1);
				String v0 = validate.getString(0), v1 = validate
						.getString(1);
				dataset.put("vnum1", v0);
				dataset.put("vnum2", v1);
				if (sobj.size() > 2) {
					Object o2 = sobj.get(2);
					if (o2!=null) {
						// The extra object is merged last, so its values overwrite fields of the
						// same name set above.
						pudDataToMap(dataset, o2);
					}
				}
				if (logger.isDebugEnabled()) {
					logger.debug(dataset.get("mailno")+"/"+v0+"/"+v1);
				}
				datalist.add(dataset);
			}

		} catch (Throwable e) {
			logger.error("", e);
			throw ExUtils.renounce("P-001", "打印数据格式错误！", e);
		}
		return datalist;
	}

	/** Returns "JSONOBJECT", "JSONARRAY", "ERROR", or null for empty input. */
	private String getJSONType(String str) {
		if (str == null || "".equals(str))
			return null;
		// The check uses trimmed text, and load treats "ERROR" the same as no style data.
		if (str.trim().startsWith("{") && str.trim().endsWith("}"))
			return "JSONOBJECT";
		if (str.trim().startsWith("[") && str.trim().endsWith("]"))
			return "JSONARRAY";
		return "ERROR";
	}
	
	private void pudDataToMap(Map<String, Object> dataset, Object o2) {
		// Only a JSONObject is merged, and each value is stored as its string form.
		if (o2 instanceof JSONObject) {
			JSONObject temp = JSONObject.fromObject(o2);
			if (temp!=null) {
				Iterator<String> kys = temp.keys();
				String key;
				while(kys.hasNext()) {
					key = kys.next();
					dataset.put(key, temp.getString(key));
				}
			}
		}
	}

}
