/*
 * Loads a print template from an XML file or from bytes, checks it against an XML Schema, and
 * parses it with SAX into a document creator, display items, styles, data wraps and data
 * corrections. init resets the collections, validates, then parses with this object as the
 * handler. startElement turns each element into a Confitem through the parser registered for its
 * tag and attaches it to the enclosing item kept on the preitem stack, which endElement pops.
 * refresh reruns init and keeps the old collections when that fails. The resource loader must be
 * set before init runs.
 */
package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.ComplexDataWrap;
import com.syrario.kacx.print.Confitem;
import com.syrario.kacx.print.DataRectify;
import com.syrario.kacx.print.DataWrap;
import com.syrario.kacx.print.DisplayItem;
import com.syrario.kacx.print.DocumentCreator;
import com.syrario.kacx.print.NodeParser;
import com.syrario.kacx.print.ParamRequisite;
import com.syrario.kacx.print.PdfTemplate;
import com.syrario.kacx.print.PrintZoneContext;
import com.syrario.kacx.print.StyleItem;
import com.syrario.kacx.print.confitem.Parameter;
import com.syrario.kacx.print.confitem.Property;
import com.syrario.utils.NamingContext;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;

import javax.xml.XMLConstants;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.context.ResourceLoaderAware;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class TacitPdfTemplate extends DefaultHandler implements PdfTemplate, ResourceLoaderAware {

	private Log logger = LogFactory.getLog(this.getClass());
	private String edition;
	/**
	 * A number taken from the edition text by getEdtionFlagByEdition while parsing.
	 */
	private int editionNum;
	private String tempName;
	
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	
	private String status;//0：文件方式，1：字节内容方式
	/**
	 * The template bytes, used when status is "1".
	 */
	private byte[] tmpfile;
	/**
	 * width and height hold the values of the last Property elements named width or height,
	 * compared ignoring case.
	 */
	private String width;
	private String height;
	
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	
	public byte[] getTmpfile() {
		return tmpfile;
	}
	public void setTmpfile(byte[] tmpfile) {
		this.tmpfile = tmpfile;
	}
	
	public String getTempName() {
		return tempName;
	}
	public void setTempName(String tempName) {
		this.tempName = tempName;
	}
	
	private Resource resource;
	/**
	 * location, when non-empty, is preferred over resource for file templates; schema is a path
	 * resolved through the resource loader.
	 */
	private String location;
	private String schema;
	
	public int getEditionNum() {
		return editionNum;
	}
	public void setEditionNum(int editionNum) {
		this.editionNum = editionNum;
	}
	
	public String getEdition() {
		return edition;
	}
	public void setEdition(String edition) {
		this.edition = edition;
	}
	
	public Resource getResource() {
		return resource;
	}
	public void setResource(Resource resource) {
		this.resource = resource;
	}
	
	
	private DocumentCreator creator;
	private List<DisplayItem> displayItemList;
	private Map<String,StyleItem> styleItemMap;
	private Map<String,DataWrap> dataWrapMap;
	private Map<String,DataRectify> rectifys;
	private ResourceLoader loader;
	private PrintZoneContext context;
	
	public DocumentCreator getDocumentCreator() {
		return this.creator;
	}
	/**
	 * Starts from fresh collections, so refresh() rebuilds them. Returns false when there is no
	 * file source or it cannot be read as a file, validation fails, parsing fails, or the edition
	 * does not match the expected pattern.
	 */
	public boolean init(PrintZoneContext context) {
		this.context = context;
		displayItemList = new ArrayList<DisplayItem>();
		styleItemMap = new HashMap<String,StyleItem>();
		dataWrapMap = new HashMap<String, DataWrap>();
		rectifys = new HashMap<String, DataRectify>();

		logger.debug("location===" + location);
		logger.debug("schema=====" + this.schema);

		SchemaFactory factory = SchemaFactory.newInstance("http://www.w3.org/2001/XMLSchema");
		
		File file = null;
		// For status "0" a File must be found here; for status "1" the bytes in tmpfile are read
		// instead.
		if(("0".equals(status)))
		{
			//优先使用location指定的文件，否则使用resource
			if(location!=null && !"".equals(location))
			{
				file = new File(location);
			}else if(resource!=null)
			{
				try {
					file = resource.getFile();
				} catch (IOException e) {
					e.printStackTrace();
					return false;
				}
			}
			else
			{
				return false;
			}
		}
		
		Schema schema;
		try {
			// The schema path is resolved through the resource loader given by setResourceLoader.
			schema = factory.newSchema(this.loader.getResource(this.schema).getURL());
			
			Validator validator = schema.newValidator();
			// An empty ACCESS_EXTERNAL_DTD forbids loading external DTDs during validation. It is set
			// after reset, which would drop it and leave the validator unusable.
			validator.reset();
			validator.setProperty(XMLConstants.ACCESS_EXTERNAL_DTD, "");
			Source source = null;
			if("0".equals(status))
			{
				source = new StreamSource(file);
			}
			else if("1".equals(status))
			{
				source = new StreamSource(new ByteArrayInputStream(tmpfile));
			}
			// Validation runs before parsing, so an invalid template returns false with the fresh,
			// empty collections in place.
			validator.validate(source);
			logger.info("XML验证完成！");
		} catch (SAXException e) {
			logger.error("XML校验失败！",e);
			e.printStackTrace();
			return false;
		}catch(IOException e) {
			logger.error("读取Schema文件或者模版文件出错：",e);
			return false;
		}
		
		SAXParserFactory saxpf = SAXParserFactory.newInstance();
		saxpf.setNamespaceAware(true);
		// setValidating also turns on DTD validation, while the two features below stop external
		// general and parameter entities from being loaded.
		saxpf.setValidating(true);
		SAXParser parser;
		try {
			saxpf.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxpf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser = saxpf.newSAXParser();
			if("0".equals(status)) {
				// Parsing calls back into startElement and endElement on this object, and those
				// calls fill the collections.
				parser.parse(file, this);
			}else if("1".equals(status)){
				parser.parse(new ByteArrayInputStream(tmpfile), this);
			}
			// The edition must be mailtmp_s followed by one or two digits, optionally followed by
			// an underscore and one to nine digits: mailtmp_s5 passes, mailtmp_s123 fails. The
			// collections are already filled when this returns false.
			if(this.edition == null || !edition.matches("^mailtmp_s\\d{1,2}(||_\\d{1,9})$")){
				logger.info("edition:"+this.edition+"：版本不符合规范");
				return false;
			}
			
			logger.info("Template.name === "+creator.getName());
			logger.info("displayItemList.size === "+displayItemList.size());
			logger.info("styleItemList.size() === " + styleItemMap.size());
			logger.info("dataWrapMap.size() === " + dataWrapMap.size());
			logger.info("rectifys.size() === " + rectifys.size());
			
			if(logger.isDebugEnabled()){
				for(DataWrap dataWrap : dataWrapMap.values()){
					logger.debug(dataWrap);
				}
			}
		} catch (Exception e) {
			// Any exception raised by the handlers, such as a bad edition number or an item
			// without an enclosing parent, ends init with false.
			e.printStackTrace();
			logger.error("解析模版出错："+location,e);
			return false;
		}
		
		return true;
	}
	
	/**
	 * Holds the items of the elements currently open, innermost on top; each startElement that
	 * returns normally pushes exactly one entry, so the pops in endElement stay aligned with the
	 * nesting.
	 */
	private Stack<Confitem> preitem = new Stack<Confitem>();
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		Map<String, NodeParser> parsers = context.getParsers();
		
		// The NodeParser is chosen by the element's qualified name from the registry of the
		// context passed to init.
		NodeParser parser = parsers.get(qName);
		Confitem confitem = parser.parse(attributes);
		
		if(confitem != null){
			switch (confitem.getItemType()) {
			case Confitem.DISPLAYITEM://显示项
				{
					// Display items are kept in document order, which is the order they are later
					// drawn in.
					this.displayItemList.add((DisplayItem) confitem);
					preitem.add(confitem);
				}
				break;
			case Confitem.DOCUMENTCREATOR://文档创建器
				{
					creator = (DocumentCreator)confitem;
					edition = creator.getEdition();
					// editionNum is derived here, during parsing, before init checks the edition
					// pattern.
					editionNum = getEdtionFlagByEdition(edition);
					tempName = creator.getName();
					preitem.add(confitem);
				}
				break;
			case Confitem.PROPERTY://属性
				{
					// A property applies to the item that encloses it; at the document root the
					// stack is empty and lastElement throws.
					Confitem parentItem = preitem.lastElement();
					// Only the confitem Property type feeds width and height; the value is then
					// applied to the parent through the print Property interface.
					if(confitem instanceof Property){
						if("height".equalsIgnoreCase(((Property)confitem).getName()))
							height = ((Property)confitem).getValue();
						if("width".equalsIgnoreCase(((Property)confitem).getName()))
							width = ((Property)confitem).getValue();
					}
					((com.syrario.kacx.print.Property)confitem).setValue(parentItem);
					preitem.add(confitem);
				}
				break;
			case Confitem.STYLEITEM://样式
				{
					StyleItem si = (StyleItem)confitem;
					styleItemMap.put(si.getName(), si);
					preitem.add(confitem);
				}
				break;
			case Confitem.DATAWRAP://数据包装
				{
					DataWrap dwrap = (DataWrap)confitem;
					Confitem currentItem = preitem.lastElement();
					logger.debug("Confitem====" + currentItem.getClass().getName());
					
					// A data wrap nested in a ComplexDataWrap becomes its child; otherwise it is
					// registered by name, and a later wrap with the same name replaces the earlier
					// one.
					if(currentItem instanceof  ComplexDataWrap){
						ComplexDataWrap group = (ComplexDataWrap)currentItem;
						group.addChild(dwrap);
					}else{
						dataWrapMap.put(dwrap.getName(), dwrap);
					}
					preitem.add(confitem);
					
				}
				break;
			case Confitem.RECTIFY://数据修正
				{
					DataRectify rectify = (DataRectify) confitem;
					Confitem parentItem = preitem.lastElement();
					// Corrections nest the same way: inside another DataRectify they become
					// children, and elsewhere they are registered by name, with later names
					// replacing earlier ones.
					if(parentItem instanceof DataRectify){
						((DataRectify) parentItem).addChild(rectify);
					}else{
						rectifys.put(rectify.getName(), rectify);
					}
					preitem.add(confitem);
					
				}
				break;
			case Confitem.PARAMETER://参数
				{
					Parameter param = (Parameter) confitem;
					Confitem parentItem = preitem.lastElement();
					// A parameter whose parent cannot take parameters is dropped, but it is still
					// pushed so the stack stays balanced.
					if(parentItem instanceof ParamRequisite){
						((ParamRequisite) parentItem).addParameter(param.getName(), param.getValue());
					}
					preitem.add(confitem);
				}
				break;
			default:
				logger.error("Unknow confitem type!" + confitem.getClass().getName());
				preitem.add(confitem);
				break;
			}
		}else{
			logger.error("The parser is return null!");
			// nonex is pushed in place of the missing item so the matching endElement still pops
			// the right entry.
			preitem.add(nonex);
		}
	}
	
	//  获取版本标记位：如mailtmp_s50_70322 返回为：50
	private int getEdtionFlagByEdition(String editionValue){
		// Splits at underscores, takes the second piece and drops its first character; an edition
		// with no underscore, or a non-numeric remainder, throws, which init turns into false.
		return Integer.parseInt(editionValue.split("_")[1].substring(1));
	}
	
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		preitem.pop();
	}
	
	/**
	 * A placeholder of type NONE; it carries no content and only keeps the stack depth right.
	 */
	private static final Confitem nonex = new Confitem(){
		public int getItemType() {
			return NONE;
		}
	};
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getSchema() {
		return schema;
	}
	public void setSchema(String schema) {
		this.schema = schema;
	}
	@Override
	public void setResourceLoader(ResourceLoader loader) {
		// Spring supplies this loader; init needs it to resolve the schema path.
		this.loader = loader;
	}
	public List<DisplayItem> getDisplayItemList() {
		return displayItemList;
	}
	public void setDisplayItemList(List<DisplayItem> displayItemList) {
		this.displayItemList = displayItemList;
	}
	
	@Override
	public void endDocument() throws SAXException {
		logger.debug("displayItemList.size()======" + this.displayItemList.size());
	}
	public void setStyleItemMap(Map<String, StyleItem> styleItemMap) {
		this.styleItemMap = styleItemMap;
	}
	public Map<String, StyleItem> getStyleItemMap() {
		return styleItemMap;
	}

	public Map<String, DataWrap> getDataWrapMap() {
		return dataWrapMap;
	}
	public void setDataWrapMap(Map<String, DataWrap> dataWrapMap) {
		this.dataWrapMap = dataWrapMap;
	}
	
	public Map<String, DataRectify> getRectifys() {
		return rectifys;
	}
	public void setRectifys(Map<String, DataRectify> rectifys) {
		this.rectifys = rectifys;
	}
	
	
	@Override
	public void refresh() {
		// Re-reads the template from the same source, using the context found through
		// NamingContext. When that fails, the items read before are kept.
		List<DisplayItem> items = displayItemList;
		Map<String,StyleItem> styles = styleItemMap;
		Map<String,DataWrap> wraps = dataWrapMap;
		Map<String,DataRectify> rects = rectifys;
		PrintZoneContext context = NamingContext.lookup(PrintZoneContext.class);
		// init has already replaced the collections before it can fail, so the saved references
		// are put back to undo a partial read.
		if(!this.init(context)){
			displayItemList = items;
			styleItemMap = styles;
			dataWrapMap = wraps;
			rectifys = rects;
		}
	}
	@Override
	public String getName() {
		// Returns null until a template with a document creator has been parsed.
		if(creator!=null){
			return creator.getName();
		}else{
			return null;
		}
	}
	
}
