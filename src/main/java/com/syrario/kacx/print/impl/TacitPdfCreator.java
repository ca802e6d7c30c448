/*
 * Renders one PDF into an output stream. Data loaded from the configured DataSet is turned into
 * strings, and a template chosen by the tname request value, or the default one, builds the
 * document. Each of the template's display items then draws itself onto it. The PDF is encrypted
 * so that only printing is allowed.
 */
package com.syrario.kacx.print.impl;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.pdf.PdfWriter;
import com.syrario.frame.comx.ExUtils;
import com.syrario.frame.comx.RequestParams;
import com.syrario.kacx.print.AbstractPdfCreator;
import com.syrario.kacx.print.DataSet;
import com.syrario.kacx.print.DisplayItem;
import com.syrario.kacx.print.DocumentCreator;
import com.syrario.kacx.print.PageContext;
import com.syrario.kacx.print.PdfTemplate;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TacitPdfCreator  extends AbstractPdfCreator {

	protected Map<String, PdfTemplate> tempmap;
	protected String typeFieldName = "order_type";
	public void create(RequestParams params,OutputStream output) {
		DataSet set = context.getDataSets().get(this.dataSet);
		Map<String, Object> datas = set.load(params);
		Map<String, String> stringDatas = new HashMap<String, String>();//创建字符串型对应的数据
		for (Map.Entry<String, Object> entry : datas.entrySet()) {
			// Each value becomes a string through the inherited rectify, keyed by its field name.
			stringDatas.put(entry.getKey(), rectify(entry.getKey(), entry.getValue()));
		}
		datas.clear();
		PdfTemplate pdfTemplate = context.findtemplate(params.getPvalue("tname"));
		// An unknown or missing tname falls back to deftemp.
		if(pdfTemplate==null) pdfTemplate = this.deftemp;
		DocumentCreator creator = pdfTemplate.getDocumentCreator();
		
		PageContext pageContext = new PageContext(stringDatas, pdfTemplate, this.getContext());
		
		Document document = creator.create(pageContext);
		try {
			// iText requires the writer and its encryption to be set up before document.open().
			PdfWriter writer = PdfWriter.getInstance(document, output);
			writer.setPdfVersion(PdfWriter.PDF_VERSION_1_7);
			writer.setInitialLeading(16);
			writer.setViewerPreferences(PdfWriter.HideMenubar);
			// There is no user password, so the file opens without one; the owner password comes
			// from getpwd(), only printing is permitted, and AES-128 is used.
			writer.setEncryption(null, this.getpwd(), PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
			
			document.open();
			this.setDocumentProperties(document);

			List<DisplayItem> displayItemList = pdfTemplate.getDisplayItemList();
			for (DisplayItem displayItem : displayItemList) {
				//根据类型调用不同的
				displayItem.add2doc(document,pageContext);
			}
			pageContext.destroy();
			stringDatas.clear();
			
		} catch (DocumentException e) {
			logger.error("",e);
			throw ExUtils.renounce("P-099", "创建文档对象出错！", e);
		}finally{
			// The document is closed even when building it fails.
			document.close();
		}
	}
	public Map<String, PdfTemplate> getTempmap() {
		return tempmap;
	}
	public void setTempmap(Map<String, PdfTemplate> tempmap) {
		this.tempmap = tempmap;
	}
	public String getTypeFieldName() {
		return typeFieldName;
	}
	public void setTypeFieldName(String typeFieldName) {
		this.typeFieldName = typeFieldName;
	}
	
	


}
