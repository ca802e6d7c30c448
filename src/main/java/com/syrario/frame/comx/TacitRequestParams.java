/*
 * Collects request parameters into a string-keyed map from a given map, from a servlet request, or
 * from a request with an encrypted payload; an optional bean serves as a fallback for getPvalue
 * when a key is missing. The encrypted form decrypts the value parameter, which may be several
 * '@'-joined chunks, each with a '$' key tag. It merges them into one JSON array text, pulls tname
 * and sfwd out of it by text search, and splits the array into batches of splitcount (default
 * 2000) for getsplitJsonArrays. appendParam writes into the same map.
 */
package com.syrario.frame.comx;

import com.syrario.kacx.print.PoolUtils;
import com.syrario.utils.DESCoder;
import com.syrario.utils.ToteBox;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;

import org.apache.commons.beanutils.BeanUtils;

public class TacitRequestParams implements RequestParams{
	
	/**
	 * Fallback bean that getPvalue reads only when pmaps lacks the name; only the Object
	 * constructor sets it.
	 */
	private Object target;
	private Map<String,Object> pmaps = new HashMap<String,Object>();
	/**
	 * Batches of the decrypted JSON array; null unless the decrypting constructor found a value
	 * parameter.
	 */
	private List<JSONArray> jsarrlist;

	public Map<String, Object> getPmaps() {
		return pmaps;
	}

	/**
	 * Replaces the map reference itself, so later appendParam calls write into the caller's map.
	 */
	public void setPmaps(Map<String, Object> pmaps) {
		this.pmaps = pmaps;
	}

	public TacitRequestParams() {
	}

	/**
	 * Copies the entries; a null map leaves the params empty.
	 */
	public TacitRequestParams(Map<String,Object> mdata) {
		if(mdata != null){
			pmaps.putAll(mdata);
		}
	}

	@SuppressWarnings("unchecked")
	public TacitRequestParams(HttpServletRequest request) {
		String pname=null,pvalue=null;
		Enumeration<String> enums = request.getParameterNames();
		while(enums.hasMoreElements()){
			pname = enums.nextElement();
			pvalue = request.getParameter(pname);
			// Names whose getParameter result is null are skipped.
			if(pvalue != null){
				pmaps.put(pname,pvalue);
			}
		}
	}
	
	/**
	 * Decrypting constructor; bol is never read and only selects this overload. Errors from
	 * decryption, JSON parsing or the splitcount parse propagate to the caller.
	 */
	public TacitRequestParams(HttpServletRequest request, boolean bol) throws Exception {
		String pname=null,pvalue=null;
		JSONArray jsarr = null;
		Enumeration<String> enums = request.getParameterNames();
		while(enums.hasMoreElements()){
			pname = enums.nextElement();
			pvalue = request.getParameter(pname);
			if(pvalue != null){
				
				if("value".equals(pname)){
					String value = "";
					// Restores '+' characters that URL form decoding turns into spaces.
					if(pvalue.contains(" ")){
						pvalue = pvalue.replaceAll(" ", "+");
					}
					
					// Everything from the first '||' onward is dropped.
					if(pvalue.contains("||")){
						pvalue = pvalue.substring(0, pvalue.indexOf("||"));
					}
					
					//包含@
					if(pvalue.contains("@")){
						// Each chunk decrypts to JSON array text; its outer brackets are stripped
						// and the bodies are joined with commas inside one new pair, so [a] and
						// [b,c] give [a,b,c].
						StringBuffer sbf = new StringBuffer("[");
						String[] values = pvalue.split("@");
						String passkey="";
						String factStr = "";
						for (int i = 0; i < values.length;i++) {
							
							//以$分隔密文和密钥标识
							if(values[i].contains("$")){
							 // Text after the first '$' is the key tag and text before it is the
							 // ciphertext; a chunk without '$' uses an empty tag.
							 passkey = values[i].substring(values[i].indexOf("$")+1);
							 factStr = values[i].substring(0,values[i].indexOf("$"));
							}else{
								passkey = "";
								factStr = values[i];
							}
							
							String encrptStr = PoolUtils.getEncrptStr(passkey);//取得解密密钥
							
							// Only the last chunk gets no trailing comma; the trimmed decrypted
							// text must be at least two characters long, or substring throws.
							if(i != values.length - 1){
								String tempStr = DESCoder.decrypt(factStr,encrptStr).trim();
								sbf.append(tempStr.substring(1,tempStr.length()-1)).append(",");
							}else{
								String tempStr = DESCoder.decrypt(factStr,encrptStr).trim();
								sbf.append(tempStr.substring(1,tempStr.length()-1));
							}
						}
						sbf.append("]");
						value = sbf.toString();
					}else{
						// A single chunk is used whole, brackets included, so it must itself parse
						// as a JSON array.
						String passkey="";
						String factStr = "";
						//以$分隔密文和密钥标识
						if(pvalue.contains("$")){
						 passkey = pvalue.substring(pvalue.indexOf("$")+1);
						 factStr = pvalue.substring(0,pvalue.indexOf("$"));
						}else{
							factStr = pvalue;
						}
						
						String encrptStr = PoolUtils.getEncrptStr(passkey);//取得解密密钥
						value = DESCoder.decrypt(factStr,encrptStr);
					}
					
					// Only the first tname in the whole text is taken, double-quoted form first,
					// so a multi-record payload yields the first record's tname.
					if(value.contains("\"tname\":\"")){
						int stIndex = value.indexOf("\"tname\":\"")+"\"tname\":\"".length();
						int edIndex = value.indexOf("\"",stIndex);
						pmaps.put("tname",value.substring(stIndex,edIndex));
					}else if(value.contains("'tname':'")){
						int stIndex = value.indexOf("'tname':'")+"'tname':'".length();
						int edIndex = value.indexOf("'",stIndex);
						pmaps.put("tname",value.substring(stIndex,edIndex));
					}
					// Stored under the key sfwd; only the double-quoted form is recognized.
					if(value.contains("\"sender_branch_jc\":\"")){
						int stIndex = value.indexOf("\"sender_branch_jc\":\"")+"\"sender_branch_jc\":\"".length();
						int edIndex = value.indexOf("\"",stIndex);
						pmaps.put("sfwd",value.substring(stIndex,edIndex));
					}
					
					jsarr = JSONArray.fromObject(value);
				}else if("tname".equals(pname) && pmaps.containsKey("tname")){
					//已从value中取得tname，不覆盖
				}else{
					// If a plain tname parameter is enumerated before value, the tname taken from
					// value later overwrites it.
					pmaps.put(pname,pvalue);
				}
			}
		}
		
		// Unless docname is mailpdfm1, tname is replaced by the docname parameter, and by null
		// when docname is absent.
		if(!"mailpdfm1".equals(pmaps.get("docname"))){
			pmaps.put("tname",request.getParameter("docname"));
		}
		
		// A non-positive splitcount keeps 2000; a non-numeric one throws NumberFormatException.
		int splitcount =2000;
		if(pmaps.get("splitcount") != null){
			int requested = Integer.parseInt((String) pmaps.get("splitcount"));
			if(requested > 0){
				splitcount = requested;
			}
		}
		
		if(jsarr!=null){
			jsarrlist = splitJsonArray(jsarr,splitcount);
		}
		
	}
	
	// 将JSONArray按照指定的长度切割成多个JSONArray
	@SuppressWarnings("rawtypes")
	private List<JSONArray> splitJsonArray(JSONArray jsarr, int percount) {
		// Full batches come first, then the remainder: 4500 items with 2000 per batch give 2000,
		// 2000 and 500. An empty array gives an empty list; percount must be positive.
		List<JSONArray> jsonarrs = new ArrayList<JSONArray>();
		List lists = null;
		int length = jsarr.size();
		int count = length / percount;

		for (int i = 0; i < count; i++) {
			lists = jsarr.subList(i * percount, i * percount + percount);
			jsonarrs.add(JSONArray.fromObject(lists));
		}

		if (length % percount != 0) {
			lists = jsarr.subList(length - length % percount, length);
			jsonarrs.add(JSONArray.fromObject(lists));
		}

		return jsonarrs;
	}

	/**
	 * 
	 * @param target
	 */
	public TacitRequestParams(Object target){
		// Leaves pmaps empty, so getPvalue reads bean properties until appendParam adds entries.
		this.target = target;
	}
	
	/**
	 * 附加参数（自定义）
	 * @param key
	 * @param value
	 */
	public void appendParam(String key,Object value){
		// A null key or value is ignored, not stored.
		if(key == null || value == null){
			return ;
		}
		pmaps.put(key,value);
	}


	public String getPvalue(String pname) {
		// Any failure, whether in conversion or in the bean property lookup, yields null.
		try {
			// Map entries take priority over bean properties and are converted to String by
			// ToteBox.cv.
			if(pmaps.containsKey(pname)){
				return ToteBox.cv(pmaps.get(pname), String.class);
			}
			if(target == null){
				return null;
			}
			// Reads the bean property through commons BeanUtils, which returns it as a String.
			return BeanUtils.getProperty(target, pname);
		} catch (Throwable e) {
			return null;
		}
	}

	public boolean containsKey(String key) {
		return pmaps.containsKey(key);
	}

	public List<JSONArray> getsplitJsonArrays() {
		
		return jsarrlist;
	}

}
