/*
 * Base class for PDF file creators configured as Spring beans. After properties are set,
 * afterPropertiesSet turns the rectifys map of field key to correction name into cmap. It does so
 * by looking up 'rc_' plus each name among the PrintZoneContext's corrections; rectify then
 * applies the mapped correction or the default one. The class also fixes the content type to PDF
 * and offers a document metadata helper.
 */
package com.syrario.kacx.print;

import com.itextpdf.text.Document;
import com.syrario.frame.Objectx;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.InitializingBean;

/**
 * 
 * <p>类描述：PDF抽象类</p>
 *
 */
public abstract class AbstractPdfCreator extends Objectx implements PrintFileCreator,InitializingBean{
	
	protected String dataSet;
	/**
	 * Maps a field key to a correction name; each name is looked up with an 'rc_' prefix.
	 */
	protected Map<String, String> rectifys;
	protected PrintZoneContext context;
	protected Map<String, Correction> cmap = new HashMap<String, Correction>();
	protected Correction defaultc;
	protected PdfTemplate deftemp;
	
	
	@Override
	public String getContentType() {
		return "application/pdf; charset=UTF-8";
	}

	/**
	 * Uses the key's mapped correction, else defaultc, which must be set whenever an unmapped key
	 * can arrive.
	 */
	public String rectify(String key,Object value){
		if(cmap.containsKey(key)){
			return cmap.get(key).rectify(value);
		}
		return getDefaultc().rectify(value);
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// Needs rectifys and context already set; an entry such as weight to kg uses the context's
		// rc_kg correction.
		cmap = new HashMap<String, Correction>();
		Map<String, Correction> rectx = getContext().getRectifys();
		for(Map.Entry<String,String> e : rectifys.entrySet()){
			// Names without an rc_ entry in the context are skipped, so their keys fall back to
			// defaultc in rectify.
			if(!rectx.containsKey("rc_"+e.getValue())){continue;}
    		cmap.put(e.getKey(), rectx.get("rc_"+e.getValue()));
    	}
	}
	
	/**
	 * Sets fixed metadata plus the current creation date and producer; addSubject is called twice.
	 */
	protected void setDocumentProperties(Document document){			
		document.addTitle("iText测试");//文档标题
		document.addAuthor("王明");//作者		
		document.addCreationDate();//创建日期
		document.addSubject("韵达运单");//文档题目
		document.addCreator("CRM客户端");//创建者
		document.addKeywords("运单,韵达,iText");//关键字
		document.addProducer();									
		document.addSubject("运单打印");//主题		
	}
	
	protected byte[] getpwd(){
		return "PDF_PASSWORD_PLACEHOLDER".getBytes();
	}

	public String getDataSet() {
		return dataSet;
	}

	public void setDataSet(String dataSet) {
		this.dataSet = dataSet;
	}

	public Map<String, String> getRectifys() {
		return rectifys;
	}

	public void setRectifys(Map<String, String> rectifys) {
		this.rectifys = rectifys;
	}

	public PrintZoneContext getContext() {
		return context;
	}

	public void setContext(PrintZoneContext context) {
		this.context = context;
	}

	public Correction getDefaultc() {
		return defaultc;
	}

	public void setDefaultc(Correction defaultc) {
		this.defaultc = defaultc;
	}

	public PdfTemplate getDeftemp() {
		return deftemp;
	}

	public void setDeftemp(PdfTemplate deftemp) {
		this.deftemp = deftemp;
	}

}
