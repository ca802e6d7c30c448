/*
 * Renders one PDF page per row of a multi-row dataset, choosing the template row by row. The
 * request parameter names a base template, or deftemp is used, and that template builds the
 * document. Each row's own "tname" value may name another template for its page, otherwise the
 * base template is used. The output is encrypted with an owner password from getpwd and allows
 * printing, and main writes a sample page to a local file.
 */
package com.syrario.kacx.print.impl;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;
import com.syrario.frame.comx.ExUtils;
import com.syrario.frame.comx.RequestParams;
import com.syrario.kacx.print.AbstractPdfCreator;
import com.syrario.kacx.print.DisplayItem;
import com.syrario.kacx.print.DocumentCreator;
import com.syrario.kacx.print.MultiDataSet;
import com.syrario.kacx.print.PageContext;
import com.syrario.kacx.print.PdfTemplate;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 流式处理
 * 
 * @see com.syrario.kacx.print.AbstractPdfCreator
 */
public class MultiTemplatePdfCreator extends AbstractPdfCreator {
	public static void main(String[] args) throws FileNotFoundException, DocumentException {
		Document document = new Document();
		OutputStream output = new FileOutputStream(new File("D:\\spring.pdf"));
		PdfWriter writer = PdfWriter.getInstance(document, output);
		//设置pdf版本
		writer.setPdfVersion(PdfWriter.PDF_VERSION_1_7);
		writer.setInitialLeading(16);
		writer.setViewerPreferences(PdfWriter.HideMenubar);
		//open
		document.open();
		Paragraph code = new Paragraph("Hello World");
		document.add(code);
		document.close();
	}
	
	/**
	 * Name of the request parameter that selects the base template.
	 */
	private String templateParamName = "tname";
	/** 
	 * @see com.syrario.kacx.print.AbstractPdfCreator#create(java.util.Map, java.io.OutputStream)
	 */
	@Override
	public void create(RequestParams params, OutputStream output) {

		MultiDataSet set = context.findmds(dataSet);
		List<Map<String, Object>> datalist = set.load(params);
		Document document = null;
		try{
			Map<String, String> datax = new HashMap<String, String>();
			PdfTemplate pdfTemplate = context.findtemplate(params.getPvalue(templateParamName));
			if(pdfTemplate == null){
				pdfTemplate = deftemp;
			}
			DocumentCreator creator = pdfTemplate.getDocumentCreator();
			PageContext pcxt = new PageContext(datax, pdfTemplate, context);
			document = creator.create(pcxt);
			PdfWriter writer = PdfWriter.getInstance(document, output);
			//pdf版本
			writer.setPdfVersion(PdfWriter.PDF_VERSION_1_7);
			writer.setInitialLeading(16);
			writer.setViewerPreferences(PdfWriter.HideMenubar);
			// A null user password lets anyone open the file; getpwd gives the owner password,
			// only printing is permitted, and standard 40-bit encryption is used.
			writer.setEncryption(null,getpwd(),PdfWriter.ALLOW_PRINTING,PdfWriter.STANDARD_ENCRYPTION_40);
			document.open();
			setDocumentProperties(document);
			for(Map<String, Object> datas : datalist){
				// The row key is always "tname", whatever templateParamName is set to, and a
				// non-String value throws ClassCastException.
				String pdftemplate = (String) datas.get("tname");
				PdfTemplate curpdfTemplate = context.findtemplate(pdftemplate);
				if(curpdfTemplate == null){
					curpdfTemplate = pdfTemplate;
				}
				// Switching the shared context's template lets template lookups made through the
				// context, such as data wraps, use this row's template.
				pcxt.setTemplate(curpdfTemplate);
				datax.clear();
				for(Map.Entry<String, Object> e : datas.entrySet()){
					datax.put(e.getKey(), rectify(e.getKey(), e.getValue()));
				}
				// Empties the source row once it is copied, so its objects can be released as rows
				// stream through.
				datas.clear();
				pcxt.setDatas(datax);
				List<DisplayItem> displayItemList = curpdfTemplate.getDisplayItemList();
				for(DisplayItem di : displayItemList){
					di.add2doc(document, pcxt);
				}
				pcxt.destroy();
				document.newPage();
			}
			datax.clear();
			
		}catch(DocumentException e){
			e.printStackTrace();
			logger.error("", e);
			throw ExUtils.renounce("P-099", "创建文档对象出错！", e);
		}finally{
			if(document != null){
				document.close();
			}
		}
	}

	/**
	 * @return the templateParamName
	 */
	public String getTemplateParamName() {
		return templateParamName;
	}
	/**
	 * @param templateParamName the templateParamName to set
	 */
	public void setTemplateParamName(String templateParamName) {
		this.templateParamName = templateParamName;
	}
	
}
