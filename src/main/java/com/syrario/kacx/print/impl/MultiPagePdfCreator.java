/*
 * Renders one PDF page per row of a multi-row dataset, drawing every page with the same template.
 * create loads the rows from the named MultiDataSet and picks the template named by a request
 * parameter, or the default one. It opens an iText writer on the output, and for each row it
 * rectifies the values into a shared string map, draws every display item and starts a new page. A
 * page-event class can draw a centred grey text watermark, and main writes a sample with Code 128
 * barcodes to a local file.
 */
package com.syrario.kacx.print.impl;

import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.Barcode128;
import com.itextpdf.text.pdf.BaseFont;
import com.itextpdf.text.pdf.ColumnText;
import com.itextpdf.text.pdf.GrayColor;
import com.itextpdf.text.pdf.PdfContentByte;
import com.itextpdf.text.pdf.PdfPageEventHelper;
import com.itextpdf.text.pdf.PdfWriter;
import com.syrario.frame.comx.ExUtils;
import com.syrario.frame.comx.RequestParams;
import com.syrario.kacx.print.AbstractPdfCreator;
import com.syrario.kacx.print.DisplayItem;
import com.syrario.kacx.print.DocumentCreator;
import com.syrario.kacx.print.MultiDataSet;
import com.syrario.kacx.print.PageContext;
import com.syrario.kacx.print.PdfTemplate;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 流式处理
 * 
 * @see com.syrario.kacx.print.AbstractPdfCreator
 */
public class MultiPagePdfCreator extends AbstractPdfCreator {
	/**
	 * Standalone sample that draws the same Code 128 barcode twice, once rotated 90 degrees and
	 * once upright, each scaled to 165 by 55 points.
	 */
	public static void main(String[] args) throws DocumentException, IOException{
		Document document = new Document();
		PdfWriter writer = PdfWriter.getInstance(document,new FileOutputStream("D://Helloworld1.pdf"));
		document.open();
		PdfContentByte canvas = writer.getDirectContent();//获取内容控制器
		/* 构造一个条形码 */
		Barcode128 code_128 = new Barcode128();// Code 128条码格式对象
		code_128.setCode("123456123456123456123456"); // 条形码的内容
		code_128.setCodeType(99);
		code_128.setAltText("");
		Image image128 = code_128.createImageWithBarcode(canvas, null, null);
		image128.setAbsolutePosition(200, 200);
		
		image128.setRotationDegrees(90);// 旋转90度
		image128.scaleAbsoluteWidth(165f);
		image128.scaleAbsoluteHeight(55f);
		canvas.addImage(image128);
		
		Image image2 = code_128.createImageWithBarcode(canvas, null, null);
		image2.setAbsolutePosition(30, 400);
		
		image2.scaleAbsoluteWidth(165f);
		image2.scaleAbsoluteHeight(55f);
		canvas.addImage(image2);
		document.close();
	}
	/**
	 * Name of the request parameter whose value selects the template.
	 */
	private String templateParamName = "tname";
	
	/** 
	 * @see com.syrario.kacx.print.DocumentCreator#create(java.util.Map, java.io.OutputStream)
	 */
	@Override
	public void create(RequestParams params, OutputStream output) {

		// context, dataSet and deftemp come from AbstractPdfCreator. The rows load before the try,
		// so an exception here propagates without the P-099 wrapping and without the finally
		// block.
		MultiDataSet set = context.findmds(dataSet);
		List<Map<String, Object>> datalist = set.load(params);
		Document document = null;
		try{
			// One map is reused for every row and shared with the PageContext; it is cleared and
			// refilled per row, so values from one row do not carry into the next.
			Map<String, String> datax = new HashMap<String, String>();
			PdfTemplate pdfTemplate = context.findtemplate(params.getPvalue(templateParamName));
			if(pdfTemplate == null){
				// A missing or unknown template name falls back to deftemp.
				pdfTemplate = deftemp;
			}
			DocumentCreator creator = pdfTemplate.getDocumentCreator();
			PageContext pcxt = new PageContext(datax, pdfTemplate, context);
			// The template's DocumentCreator builds the Document, and the writer is attached
			// before open() so that its settings take effect.
			document = creator.create(pcxt);
			PdfWriter writer = PdfWriter.getInstance(document, output);
			//pdf版本
			writer.setPdfVersion(PdfWriter.PDF_VERSION_1_7);
			// Sets a first-line leading of 16 points and asks viewers to hide the menu bar.
			writer.setInitialLeading(16);
			writer.setViewerPreferences(PdfWriter.HideMenubar);
			document.open();
			setDocumentProperties(document);
			for(Map<String, Object> datas : datalist){
				datax.clear();
				for(Map.Entry<String, Object> e : datas.entrySet()){
					// rectify from the base class turns each raw value into display text, chosen
					// by its column key.
					datax.put(e.getKey(), rectify(e.getKey(), e.getValue()));
				}
				// Empties the source row once it is copied, so its objects can be released while
				// later rows are drawn.
				datas.clear();
				pcxt.setDatas(datax);
				List<DisplayItem> displayItemList = pdfTemplate.getDisplayItemList();
				for(DisplayItem di : displayItemList){
					di.add2doc(document, pcxt);
				}
				// Ends this row's page state before the page break; the same context then serves
				// the next row.
				pcxt.destroy();
				document.newPage();
			}
			datax.clear();
			
		}catch(Exception e){
			// Any exception is logged and rethrown as P-099, and the finally block still clears
			// the rows and closes the document.
			logger.error("", e);
			throw ExUtils.renounce("P-099", "创建文档对象出错！", e);
		}finally{
			datalist.clear();
			if(document != null){
				// Closing the document completes the PDF written to output.
				document.close();
			}
		}
	}
	
	//设置水印
	class TextWaterMarkPdfPageEvent extends PdfPageEventHelper {
        private String waterMarkText;
        public TextWaterMarkPdfPageEvent(String waterMarkText) {
            this.waterMarkText = waterMarkText;
        }
        //重写onEndPage方法
            public void onEndPage(PdfWriter writer, Document document) {
            try {
                // Derives page size from the margin edges; an A4 page with 36-point margins gives
                // 559 + 36 = 595 wide and 806 + 36 = 842 high.
                float pageWidth = document.right() + document.left();
                float pageHeight = document.top() + document.bottom();
                // STSong-Light with the UniGB-UCS2-H encoding is a CJK font from the iText Asian
                // fonts and is not embedded.
                BaseFont base = BaseFont.createFont("STSong-Light","UniGB-UCS2-H", false); //字体
                Font waterMarkFont = new Font(base, 200, Font.BOLD, new GrayColor(0.55f));//字体颜色深浅
                // Draws under the page content, so the page text stays readable over the
                // watermark.
                PdfContentByte waterMarkPdfContent = writer.getDirectContentUnder(); //设置对象容器
                Phrase phrase = new Phrase(waterMarkText, waterMarkFont);
                //水印居中
                ColumnText ct = new ColumnText(waterMarkPdfContent);//创建ColumnText
                // A 200-point-wide column centred horizontally and spanning the full height, with
                // leading equal to the 200-point font size.
                ct.setSimpleColumn(phrase, pageWidth / 2 - 100, 0f, pageWidth / 2 + 100, pageHeight, waterMarkFont.getSize(), Element.ALIGN_CENTER);
                ct.go();
            } catch (DocumentException de) {
                // If the font or layout fails, the error goes to stderr and the page is kept
                // without a watermark.
                de.printStackTrace();
                System.err.println("pdf watermark font: " + de.getMessage());
            } catch (IOException de) {
                de.printStackTrace();
                System.err.println("pdf watermark font: " + de.getMessage());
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
