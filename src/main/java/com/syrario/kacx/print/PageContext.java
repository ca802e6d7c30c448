/*
 * Holds per-page rendering state: the record's field values, the template, the print zone context
 * and a free attribute map. getStyleByCompanyAndId prefers a company-specific style from the zone
 * context. getExtraStyle can read an inline style from the cell text. Both otherwise fall back to
 * the template's style map. destroy releases attributes and data once a page is done.
 */
package com.syrario.kacx.print;

import com.syrario.frame.Objectx;
import com.syrario.kacx.print.confitem.Style;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

/**
 * 
 * <p>类描述：页面上下文容器</p>
 *
 */
public class PageContext extends Objectx{
    
	private Map<String, Object> attributes = new HashMap<String, Object>();
    private Map<String, String> datas;
    private PdfTemplate template;
    private PrintZoneContext pzonec;

    public PageContext() {
    }

    public PageContext(Map<String, String> data, PdfTemplate template,PrintZoneContext pzonec) {
        this.datas = data;
        this.setTemplate(template);
        this.pzonec = pzonec;
    }
    
    public void setAttribute(String name,Object value){
    	attributes.put(name, value);
    }
    
    public Object getAttribute(String name){
    	return attributes.get(name);
    }
    
    /**
     * Unchecked cast: clazz only drives type inference, so a mismatched type fails at the caller's
     * assignment, not here.
     */
    public <T> T getAttribute(String name,Class<T> clazz){
    	return (T)attributes.get(name);
    }
    
	public Map<String, String> getDatas() {
		return datas;
	}

	public void setDatas(Map<String, String> datas) {
		this.datas = datas;
	}

	/**
	 * If the text starts with stylearea=, the JSON after the first '=' supplies content, style,
	 * family and size. ctx is rewritten in place to the content for the caller to print, so
	 * stylearea={"content":"A",...} leaves ctx as A. Any failure returns the template's style, and
	 * ctx changes only if content was read.
	 */
	public StyleItem getExtraStyle(String style,StringBuffer ctx){
		if(!ctx.toString().startsWith("stylearea=")){
			return template.getStyleItemMap().get(style);
		}
		//内容以stylearea=开头时，其后为含content及样式信息的JSON
		try {
			String jsonstr = ctx.substring(ctx.indexOf("=")+1);
			JSONObject jsobj = JSONObject.fromObject(jsonstr);
			ctx.replace(0, ctx.length(),jsobj.getString("content"));
			Style s = new Style();
			s.setStyle(jsobj.getString("style"));
			s.setFamily(jsobj.getString("family"));
			s.setSize(Float.parseFloat(jsobj.getString("size")));
					    s.init();
			return s;
		} catch (Exception e) {
			return template.getStyleItemMap().get(style);
		}
	}
	
	public static void main(String[] args) {
		StringBuffer sb = new StringBuffer("abc:aa");
		sb.replace(0, sb.length(), "wangming");
		System.out.println(sb);
	}
	
    public StyleItem getStyleByCompanyAndId(String style,String eleid){
    	
    	// Falls back to the template style for an empty element id, a record without companyid, or
    	// no extra styles; datas and pzonec must be non-null.
    	if(eleid == null || "".equals(eleid) || !datas.containsKey("companyid") || pzonec.getExtraStyles() == null || pzonec.getExtraStyles().isEmpty()){
    		return template.getStyleItemMap().get(style);
    	}
    	String comid = datas.get("companyid");
    	//个性化样式键：公司编号_模版版本编号_元素编号
    	String stylekey = comid.concat("_").concat(template.getEditionNum()+"").concat("_").concat(eleid);
        if(pzonec.getExtraStyles() != null && pzonec.getExtraStyles().containsKey(stylekey)){
        	return pzonec.getExtraStyles().get(stylekey);
        }        
    	return template.getStyleItemMap().get(style);
	}
    
    public Map<String,StyleItem> getStyles(){
    	return template.getStyleItemMap();
    }

	public PrintZoneContext getPzonec() {
		return pzonec;
	}

	public void setPzonec(PrintZoneContext pzonec) {
		this.pzonec = pzonec;
	}

	public PdfTemplate getTemplate() {
		return template;
	}

	public void setTemplate(PdfTemplate template) {
		this.template = template;
	}

	/**
	 * Template and zone context are kept; only per-page data is released.
	 */
	public void destroy() {
		attributes.clear();
		datas = null;
	}


}
