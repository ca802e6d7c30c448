/*
 * Builds and holds the registry that the PDF print code reads from. It gathers correction, node
 * parser, data set, expression parser, realize and multi data set beans from the Spring context.
 * It also loads PDF templates and extra font styles from WEB-INF and from a template folder under
 * the user's home directory. Spring drives it: setResourceLoader stores the loader, then
 * setApplicationContext fills all the maps, and the getters and find methods serve lookups
 * afterwards. Templates are initialised against this context and reduced to one per edition flag,
 * and style files give way to newer numbered copies in the home folder.
 */
package com.syrario.kacx.print.impl;

import com.syrario.frame.Objectx;
import com.syrario.frame.comx.SyrarioException;
import com.syrario.kacx.print.Correction;
import com.syrario.kacx.print.DataSet;
import com.syrario.kacx.print.ExpressionParser;
import com.syrario.kacx.print.MultiDataSet;
import com.syrario.kacx.print.NodeParser;
import com.syrario.kacx.print.PdfTemplate;
import com.syrario.kacx.print.PoolUtils;
import com.syrario.kacx.print.PrintZoneContext;
import com.syrario.kacx.print.RectifyRealize;
import com.syrario.kacx.print.StyleItem;
import com.syrario.kacx.print.confitem.Style;
import com.syrario.utils.FontFactory;
import com.syrario.utils.NamingContext;
import com.syrario.utils.ToteBox;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Source;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.DisposableBean;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ResourceLoaderAware;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * 基于ApplicationContext的PrintZoneContext实现.
 */
public class PrintZoneContextImpl extends Objectx implements
        ApplicationContextAware, DisposableBean, PrintZoneContext,
        ResourceLoaderAware
{

    /**
	 * @uml.property name="rectifys"
	 * @uml.associationEnd qualifier="string:java.lang.String com.syrario.kacx.print.Correction"
	 */
    private Map<String, Correction> rectifys;
    /**
	 * @uml.property name="templates"
	 */
    private Map<String, PdfTemplate> templates;
    /**
	 * @uml.property name="parsers"
	 * @uml.associationEnd qualifier="string:java.lang.String com.syrario.kacx.print.NodeParser"
	 */
    private Map<String, NodeParser> parsers;
    /**
	 * @uml.property name="datasets"
	 * @uml.associationEnd qualifier="string:java.lang.String com.syrario.kacx.print.DataSet"
	 */
    private Map<String, DataSet> datasets;
    /**
	 * @uml.property name="exparsers"
	 * @uml.associationEnd qualifier="string:java.lang.String com.syrario.kacx.print.ExpressionParser"
	 */
    private Map<String, ExpressionParser> exparsers;
    /**
	 * @uml.property name="realizes"
	 */
    private Map<String, RectifyRealize> realizes;
    /**
	 * @uml.property name="multids"
	 * @uml.associationEnd qualifier="string:java.lang.String com.syrario.kacx.print.MultiDataSet"
	 */
    private Map<String, MultiDataSet> multids;
    
    /**
	 * @uml.property name="extrastyle"
	 * @uml.associationEnd qualifier="string:java.lang.String com.syrario.kacx.print.StyleItem"
	 */
    private Map<String, StyleItem> extrastyle;
    
    /**
     * Separator used to join every folder and file path built in this class.
     */
    private static final String seprate = "/";
    
	{
		// Each construction tries to register the new instance under the PrintZoneContext type. If
		// the binding is refused, construction fails with an error, so a second instance cannot be
		// made until destroy unbinds the first.
		if (!NamingContext.bind(PrintZoneContext.class, this))
		{
			throw new SyrarioException("D-999",
				"PrintZoneContextImpl类为单例类，请查询获取实例的方法！");
		}
	}
	
	/* (non-Javadoc)
	 * @see com.syrario.kacx.print.PrintZoneContext#setTemplates(java.util.Map)
	 */
	public void setTemplates(Map<String, PdfTemplate> templates)
	{
		// setApplicationContext assigns a fresh map to this field, so a map set here before that
		// callback is replaced.
		this.templates = templates;
	}

    /**
     * Root folder for external templates; style overrides live in its styles subfolder. The path
     * comes from the user.home system property and is fixed when the class loads.
     */
    private static String savePath = System.getProperty("user.home") + seprate + "template";
	
    
	/**
	 * 查询所有外部目录和web-inf下面的模板
	 * 
	 * @param rs
	 *            web-inf下的模板数组
	 * @param context
	 *            spring的上下文
	 * @return 包括外部和内部地址模板的集合
	 */
	private List<PdfTemplate> queryPdfTemplate(Resource[] rs, ApplicationContext context){
		
		// External templates are added before the WEB-INF ones, and this order matters to
		// tmpEdtChoose. On a tie between versioned editions it keeps the earlier entry, but a
		// stored unversioned edition is replaced by the later one.
		List<PdfTemplate> lists = new ArrayList<PdfTemplate>();
		
		// 处理外部地址的模板
		File file = new File(savePath);
		if(!file.exists()){
			// mkdir creates only the last folder level. If it cannot, list returns null, which the
			// loop guard below tolerates.
			file.mkdir();
		}

		// Accepts names ending in the letters xml, whether or not a dot comes before them.
		String[] filesz = file.list(new FilenameFilter() {
			public boolean accept(File f, String name) {
				if (name.endsWith("xml"))
					return true;
				else
					return false;
			}
		});
		for(int i=0;filesz != null && i<filesz.length;i++){
			// Each file takes the abstmp bean, cast to TacitPdfTemplate, and is identified by its
			// path in the folder. WEB-INF templates below are identified by their Resource
			// instead.
			TacitPdfTemplate pdftem = (TacitPdfTemplate) context.getBean("abstmp");
			pdftem.setLocation(savePath + seprate + filesz[i]);
			lists.add(pdftem);
		}
		// 处理WEB-INF内部的模板
		for (int i = 0; i < rs.length; i++) {
				TacitPdfTemplate pdftem = (TacitPdfTemplate) context.getBean("abstmp");
				pdftem.setResource(rs[i]);
				lists.add(pdftem);
		}
		
		return lists;
	}
	
	/**
	 * Fills extraStyles from three sources in this order: WEB-INF style.xml, the style_<id>.xml
	 * resources, then the XML string. A style name met again overwrites the earlier entry. A file
	 * source is swapped for a newer numbered copy in the styles folder when its edition attribute
	 * is lower. Any exception, such as a missing attribute or a bad number, prints its trace and
	 * ends the whole method, keeping the entries added so far.
	 */
	public void addExtraCompanyStyle(Map<String, StyleItem> extraStyles, Resource[] stylers, Resource style, String extraxmlStyle)
	{
		if(extraStyles==null)
			return ;
		try
		{
			// 处理style.xml
			File file = new File(savePath + seprate + "styles");
			if(!file.exists()){
				file.mkdir();
			}
			
			// Highest N among folder files named style_N with one to three digits. It stays 0 when
			// there are none, so style.xml is then used as it is.
			int stylemaxEdition = 0;
			// style_comcode_edition
			Map<String, Integer> comEdition = new HashMap<String, Integer>();
			File[] files = file.listFiles();
			for(int i=0;files != null && i<files.length;i++){
				String filename = files[i].getName();
				// A name like style_12 counts toward the general maximum. A name like style_abc_3
				// falls to the next branch and is recorded per id, and names of any other shape
				// are ignored.
				if(filename.matches("style_\\d{1,3}")){
					if(Integer.parseInt(filename.split("_")[1])	> stylemaxEdition)
					{
						stylemaxEdition = Integer.parseInt(filename.split("_")[1]);
					}
				}else if(filename.matches("style_[A-Za-z0-9]*_\\d{1,3}")){
					String compid = filename.split("_")[1];
					Integer curedition = Integer.parseInt(filename.split("_")[2]);
					
					// Keeps the highest edition per id in any listing order: style_abc_4 followed
					// by style_abc_2 leaves 4, because the lower value is skipped.
					if(comEdition.containsKey(compid)){
						Integer mapEdition = comEdition.get(compid);
						if(curedition<mapEdition){
							continue;
						}
					}
					comEdition.put(compid, curedition);
				}
			}
			
            // Disabling external entities, external DTD loading and entity expansion stops the
            // parser from reading anything outside the given document. The same builder parses
            // every source below.
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            // 禁止加载外部实体和外部DTD
            dbf.setFeature("http://xml.org/sax/features/external-general-entities", false);
            dbf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            dbf.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            dbf.setExpandEntityReferences(false);
            DocumentBuilder db = dbf.newDocumentBuilder();
			
            // Only a resource whose file name is exactly style.xml is used. getFile requires it to
            // resolve to a file on disk; otherwise the exception ends the method.
            if(style!=null && style.exists() && "style.xml".equals(style.getFilename())){
            	
            	Document dom = db.parse(style.getFile());
            	Element e = dom.getDocumentElement();
            	int eleEdition = Integer.parseInt(e.getAttribute("edition"));
            	// Worked case: style.xml has edition 2 and the folder holds style_3 and style_5,
            	// so stylemaxEdition is 5. The file styles/style_5, whose name has no extension,
            	// is parsed instead.
            	if(eleEdition<stylemaxEdition){
            		File stylefile = new File(savePath + seprate + "styles" + seprate + "style_" + stylemaxEdition);
            		dom = db.parse(stylefile);
            		e = dom.getDocumentElement();
            	}
            	// Style elements are found at any depth. Each must carry style, family, size and
            	// name attributes, and size must parse as a float, or the error ends the method.
            	NodeList nodlist = e.getElementsByTagName("style");
    			for(int i=0;i<nodlist.getLength();i++){
    				Node node = nodlist.item(i);
    	            
    	            Style s = new Style();
    	            s.setStyle(node.getAttributes().getNamedItem("style").getNodeValue());
    	            s.setFamily(node.getAttributes().getNamedItem("family").getNodeValue());
    	            s.setSize(Float.parseFloat(node.getAttributes().getNamedItem("size").getNodeValue()));
    	            s.setName(node.getAttributes().getNamedItem("name").getNodeValue());
    	            // init runs only after all four values are set, and the style is then stored
    	            // under its name attribute.
    	            s.init();
    	            extraStyles.put(node.getAttributes().getNamedItem("name").getNodeValue(), s);
    			}
            }
			
            // 处理style_*
            if (stylers != null && stylers.length > 0)
            {
				for (int i = 0; i < stylers.length; i++)
				{
					// Strips only a trailing .xml, so style_abc.xml becomes style_abc. The part
					// after its first underscore is the id looked up in comEdition.
					String filename = stylers[i].getFilename().replaceFirst("\\.xml$", "");
					Document dom = db.parse(stylers[i].getFile());
	            	Element e = dom.getDocumentElement();
	            	// The edition is read before the name check, so even a file that is later
	            	// ignored must hold a valid integer here, or the remaining sources are
	            	// abandoned.
	            	int eleEdition = Integer.parseInt(e.getAttribute("edition"));
					
					// Only a file named exactly style_<id>.xml is applied, or its newer copy when the
					// directory scan found one for that id. Others are parsed and ignored.
					if(filename.matches("style_[A-Za-z0-9]*")){
						
	            		Integer sutableCompanyEdition = comEdition.get(filename.split("_")[1]);
	            		// Worked case: style_abc.xml has edition 1 and the folder has style_abc_2,
	            		// so sutableCompanyEdition is 2 and styles/style_abc_2 is read instead.
	            		// With no folder file for abc, the WEB-INF file is used.
	            		if(sutableCompanyEdition != null && eleEdition<sutableCompanyEdition){
	            			File stylecompfile = new File(savePath + seprate + "styles" + seprate + filename + "_" + sutableCompanyEdition);
	            			dom = db.parse(stylecompfile);
		            		e = dom.getDocumentElement();
	            		}
	            		NodeList nodlist = e.getElementsByTagName("style");
	        			for(int j=0;j<nodlist.getLength();j++){
	        				Node node = nodlist.item(j);
	        	            
	        	            Style s = new Style();
	        	            s.setStyle(node.getAttributes().getNamedItem("style").getNodeValue());
	        	            s.setFamily(node.getAttributes().getNamedItem("family").getNodeValue());
	        	            s.setSize(Float.parseFloat(node.getAttributes().getNamedItem("size").getNodeValue()));
	        	            s.setName(node.getAttributes().getNamedItem("name").getNodeValue());
	        	            s.init();
	        	            extraStyles.put(node.getAttributes().getNamedItem("name").getNodeValue(), s);
	        			}
	            		
	            	}
				}
            }
			
			// 处理xml字符串形式的样式
			if (extraxmlStyle != null && !"".equals(extraxmlStyle)) {

				byte[] bytes;
				// The string is turned into UTF-8 bytes so the shared builder can parse it as a
				// stream. Its styles are applied last and override file styles of the same name.
				bytes = extraxmlStyle.getBytes("UTF-8");

				ByteArrayInputStream bais = new ByteArrayInputStream(bytes);

				// 读取输入流对应的xml文件
				Document dom = db.parse(bais);
				Element e = dom.getDocumentElement();

				NodeList nodlist = e.getElementsByTagName("style");
				for (int j = 0; j < nodlist.getLength(); j++) {
					Node node = nodlist.item(j);

					Style s = new Style();
					s.setStyle(node.getAttributes().getNamedItem("style").getNodeValue());
					s.setFamily(node.getAttributes().getNamedItem("family").getNodeValue());
					s.setSize(Float.parseFloat(node.getAttributes().getNamedItem("size").getNodeValue()));
					s.setName(node.getAttributes().getNamedItem("name").getNodeValue());
					s.init();
					extraStyles.put(node.getAttributes().getNamedItem("name").getNodeValue(), s);
				}
			}
			
		}
		catch (Exception e)
		{
			// Errors are printed and not rethrown, so a caller gets no signal that loading stopped
			// part way.
			e.printStackTrace();
		}
	}
	
	/**
	 * 按版本选择模板放入集合，同一标记保留版本较大的一个.
	 * @param template 当前模板
	 * @param map 模板map集合
	 */
	private void tmpEdtChoose(PdfTemplate template, Map<String, PdfTemplate> map){
		// Decides which template is stored under an edition flag. The flag is the edition without
		// its version: mailtmp_s3_12 gives flag mailtmp_s3 with version 12, and mailtmp_s3 gives
		// itself with version 0. A stored template whose edition equals the flag is always
		// replaced. Otherwise the newcomer wins only with a strictly higher version: mailtmp_s3_5
		// replaces mailtmp_s3_2, but mailtmp_s3 leaves mailtmp_s3_2 in place.
		String flag = "";
		int edition = 0;
		String currkey = template.getEdition();
		if (currkey.matches("^mailtmp_s\\d{1,2}$")) {
			flag = currkey;
		} else if (currkey.matches("^mailtmp_s\\d{1,2}_\\d{1,9}$")) {
			flag = currkey.substring(0, currkey.lastIndexOf("_"));
			edition = Integer.parseInt(currkey.substring(currkey
					.lastIndexOf("_") + 1));
		}

		// Searches for the entry keyed by the flag. Each branch that changes the map returns at
		// once, so the iteration never continues over a modified map.
		Iterator<String> iterator = map.keySet().iterator();
		while (iterator.hasNext()) {
			String okey = iterator.next();
			String key = map.get(okey).getEdition();

			if (okey.equals(flag)) {
				// If the stored edition does not contain the flag, the loop moves on and the final
				// put overwrites that entry.
				if (key.indexOf(flag) < 0) {
					continue;
				}
				if (key.equals(flag)) {
					map.remove(key);
					map.put(flag, template);
					return;
				}
				// 比较版本.
				int oldEdtion = Integer.parseInt(key.substring(key
						.lastIndexOf("_") + 1));
				if (oldEdtion < edition) {
					map.remove(key);
					map.put(flag, template);
					return;
				}
				return;
			}
		}
		// Reached when no entry for the flag exists, or when the stored edition lacks the flag;
		// put then stores the newcomer under the flag.
		map.put(flag, template);
	}
    

	/**
     *    建立一个基于spring上下文的配置管理对象.
     * @param context spring上下文.
     */
    public void setApplicationContext(ApplicationContext context)
        throws BeansException
    {
    	// Absolute path of the WEB-INF folder, handed to FontFactory and PoolUtils. If it cannot
    	// be resolved to a file, the trace is printed and the initial value is passed on.
    	String path = "";
		try
		{
			path = context.getResource("/WEB-INF").getFile().getAbsolutePath();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
    	FontFactory.init(path);
        // The empty-array default lets queryPdfTemplate continue with only external templates when
        // the WEB-INF lookup fails.
        Resource[] rs = new Resource[0];
	    try
		{
			rs = context.getResources("WEB-INF/Template-mail-s*.xml");
		}
		catch (IOException e)
		{
			logger.error("无法获取web-inf下的模板："+e.getMessage());
		}
		// Left null when the lookup fails; addExtraCompanyStyle then skips its style_* step.
		Resource[] stylers = null;
		try
		{
			stylers = context.getResources("WEB-INF/style_*.xml");
		}
		catch (IOException e)
		{
			logger.error("无法获取web-inf下的公司额外样式："+e.getMessage());
		}
        // rectifys and parsers are filled before the templates are initialised with this context.
        // datasets, realizes, exparsers and multids are still unset while template.init runs.
        rectifys = ToteBox.getBeansOfType(Correction.class, context);
        logger.info("rectifys.size()===" + rectifys.size());
        parsers = ToteBox.getBeansOfType(NodeParser.class, context);
        logger.info("parsers.size()===" + parsers.size());
        templates = new HashMap<String, PdfTemplate>();
        List<PdfTemplate> tmplist = queryPdfTemplate(rs, context);
        for(PdfTemplate template : tmplist){
        	// Templates whose init returns false are dropped. The rest compete per edition flag,
        	// so the map ends up keyed by flag, such as mailtmp_s3, and not by full edition.
        	boolean istmp = template.init(this);
	        if (istmp) {
	        		tmpEdtChoose(template, templates);
	        }
        }
        // 公司个性化样式：WEB-INF/style.xml 及 WEB-INF/style_*.xml
        extrastyle = new HashMap<String, StyleItem>();
        // The XML string source is passed as null, so only the WEB-INF style files and their
        // folder replacements are loaded here.
        addExtraCompanyStyle(extrastyle, stylers, context.getResource("WEB-INF/style.xml"), null);

        if(logger.isInfoEnabled()){
	        for(String key : templates.keySet()){
	        	if(templates.get(key)!=null){
		        	// These casts hold because every template in the map came from the abstmp bean
		        	// as a TacitPdfTemplate.
		        	logger.info(key + "--location:" + ((TacitPdfTemplate)templates.get(key)).getLocation() + "--Edition:" +	
		        			templates.get(key).getEdition() + "--templateName:" + ((TacitPdfTemplate)templates.get(key)).getTempName());
	        	}
	        }
        }
        datasets = ToteBox.getBeansOfType(DataSet.class, context);
        logger.info("datasets.size()===" + datasets.size());
        realizes = new HashMap<String, RectifyRealize>();
        // Keyed by each realize's cite value; when two beans share a cite, the one iterated later
        // is kept.
        for (RectifyRealize rr : ToteBox.getBeansOfType(RectifyRealize.class, context).values())
        {
            realizes.put(rr.getCite(), rr);
        }
        logger.info("realizes.size()===" + realizes.size());
        setExparsers(ToteBox.getBeansOfType(ExpressionParser.class, context));
        multids = ToteBox.getBeansOfType(MultiDataSet.class, context);

        PoolUtils.init(path);
    }
	
	/**
	 * Test program.
	 * @param args Not use argument.
	 */
	public static void main(String[] args){
	}

	/**
	 * 初始化外部模板
	 * @return 
	 */
	public Map<String, PdfTemplate> initialPDFTemplateByDir(ApplicationContext context){
		// Builds a flag-keyed template map from the external folder only, validating each file
		// against its template's schema first. tempmap records the edition chosen so far for each
		// flag. filemap records the file base name behind an edition, which is used to break ties.
		// A versioned edition replaces an unversioned one already chosen, and a higher version
		// replaces a lower one.
		Map<String, PdfTemplate> map = new HashMap<String, PdfTemplate>();
		
		Map<String, String> tempmap = new HashMap<String, String>();
		
		File file = new File(savePath);
		if(!file.exists()){
			file.mkdir();
		}

		String[] filesz = file.list(new FilenameFilter() {
			public boolean accept(File f, String name) {
				if (name.endsWith("xml"))
					return true;
				else
					return false;
			}
		});
		DocumentBuilderFactory buf = DocumentBuilderFactory.newInstance();
		DocumentBuilder db = null;
		try {
			db = buf.newDocumentBuilder();
		} catch (ParserConfigurationException e) {
			logger.error(e.getMessage());
		}
		// 真正的模板表，如果相等，选取edition比较大的一个
		Map<String, String> filemap = new HashMap<String, String>();
		for (int i = 0; filesz != null && i < filesz.length; i++) {
			
			TacitPdfTemplate pdftem = (TacitPdfTemplate) context.getBean("abstmp");
			pdftem.setLocation(savePath + seprate + filesz[i]);
			// results[0] is the page name and results[1] the edition. results[1] is validatefail
			// when the file breaks the schema, cannot be read or lacks an edition.
			String[] results = validateXml(savePath + seprate + filesz[i], pdftem.getSchema(), db);
			String validStr = results[1];
			String name = results[0];
			if(!"validatefail".equals(validStr)){
				try{
					// 不带版本号的标记
					if (validStr.matches("^mailtmp_s\\d{1,2}$")) {
						if (tempmap.keySet().contains(validStr)) {
							String filename = filemap.get(validStr);
							// 当前文件名
							String currname = filesz[i].substring(0, filesz[i]
									.lastIndexOf("."));
							// A file is considered only when its own base name contains the
							// edition, e.g. mailtmp_s1_4.xml for edition mailtmp_s1; otherwise it
							// is ignored.
							if (currname.indexOf(validStr) >= 0) {
								if (filename.indexOf(validStr) < 0) {
									filemap.put(validStr, currname);
									tempmap.put(validStr, validStr);
									pdftem.setEdition(validStr);
									pdftem.setTempName(name);
									map.put(validStr, pdftem);
								} else {
									int currbanben = 0;
									int filebanben = 0;
									// Worked case: for edition mailtmp_s1 and currname
									// mailtmp_s1_4, the tail after the edition is _4. Its length
									// is 2, so everything after its first character, 4, becomes
									// the file number. A stored name of exactly mailtmp_s1 counts
									// as 0, so the new file wins, and a non-numeric tail also
									// counts as 0.
									if (!currname.equals(validStr)
											&& currname.substring(
													currname.indexOf(validStr)
															+ validStr.length())
													.length() >= 2) {
										try {
											currbanben = Integer
													.parseInt(currname
															.substring(
																	currname
																			.indexOf(validStr)
																			+ validStr
																					.length())
															.substring(1));
										} catch (NumberFormatException e) {
										}
									}
									if (!filename.equals(validStr)
											&& filename.substring(
													filename.indexOf(validStr)
															+ validStr.length())
													.length() >= 2) {
										try {
											filebanben = Integer
													.parseInt(filename
															.substring(
																	filename
																			.indexOf(validStr)
																			+ validStr
																					.length())
															.substring(1));
										} catch (NumberFormatException e) {
										}
									}
									// Only a strictly greater number wins, so equal numbers keep
									// the file seen first, and File.list returns names in no fixed
									// order.
									if (currbanben > filebanben) {
										filemap.put(validStr, currname);
										tempmap.put(validStr, validStr);
										pdftem.setEdition(validStr);
										pdftem.setTempName(name);
										map.put(validStr, pdftem);
									}
								}
							}
						} else {
							filemap.put(validStr, filesz[i].substring(0,
									filesz[i].lastIndexOf(".")));
							tempmap.put(validStr, validStr);
							pdftem.setEdition(validStr);
							pdftem.setTempName(name);
							map.put(validStr, pdftem);
						}
					} 
					// 以版本号为结尾
					else if (validStr.matches("^mailtmp_s\\d{1,2}_\\d{1,9}$")) {

						// mailtmp_s2_7 splits into flag mailtmp_s2 and version 7, and the template
						// is stored under the flag.
						String preStr = validStr.substring(0, validStr
								.lastIndexOf("_"));
						String currEditionStr = validStr.substring(validStr
								.lastIndexOf("_") + 1);

						// 该标记不是第一个标记，需要比较版本.
						if (tempmap.keySet().contains(preStr)) {
							String objV = tempmap.get(preStr);
							// 以前放入的是不带版本的标记
							if (objV.equals(preStr)) {
								filemap.put(validStr, filesz[i].substring(0,
										filesz[i].lastIndexOf(".")));
								tempmap.put(preStr, validStr);
								pdftem.setEdition(validStr);
								pdftem.setTempName(name);
								map.put(preStr, pdftem);
							} else if (objV.indexOf(preStr) >= 0) {
								String tempEditionStr = objV.substring(objV
										.lastIndexOf("_") + 1);
								try {

									// Versions have at most nine digits, so both fit in an int.
									// Version 7 against a stored 3 replaces it, while 2 against 3
									// leaves it.
									if (Integer.parseInt(currEditionStr) > Integer
											.parseInt(tempEditionStr)) {
										filemap
												.put(validStr, filesz[i]
														.substring(
																0,
																filesz[i]
																		.lastIndexOf(".")));
										tempmap.put(preStr, validStr);
										pdftem.setEdition(validStr);
										pdftem.setTempName(name);
										map.put(preStr, pdftem);
									} else if (Integer
											.parseInt(currEditionStr) == Integer
											.parseInt(tempEditionStr)) {
										String filename = filemap
												.get(validStr);
										// 当前文件名
										String currname = filesz[i].substring(
												0, filesz[i].lastIndexOf("."));
										// With equal versions, the number after the edition in the
										// file name decides, traced the same way as in the
										// unversioned case above.
										if (filename.indexOf(validStr) < 0) {
											filemap.put(validStr, currname);
											tempmap.put(validStr, validStr);
											pdftem.setEdition(validStr);
											pdftem.setTempName(name);
											map.put(preStr, pdftem);
										} else {
											int currbanben = 0;
											int filebanben = 0;
											if (!currname.equals(validStr)
													&& currname
															.substring(
																	currname
																			.indexOf(validStr)
																			+ validStr
																					.length())
															.length() >= 2) {
												try {
													currbanben = Integer
															.parseInt(currname
																	.substring(
																			currname
																					.indexOf(validStr)
																					+ validStr
																							.length())
																	.substring(
																			1));
												} catch (NumberFormatException e) {
													e.printStackTrace();
												}
											}
											if (!filename.equals(validStr)
													&& filename
															.substring(
																	filename
																			.indexOf(validStr)
																			+ validStr
																					.length())
															.length() >= 2) {
												try {
													filebanben = Integer
															.parseInt(filename
																	.substring(
																			filename
																					.indexOf(validStr)
																					+ validStr
																							.length())
																	.substring(
																			1));
												} catch (NumberFormatException e) {
													e.printStackTrace();
												}
											}
											if (currbanben > filebanben) {
												filemap
														.put(validStr, currname);
												tempmap.put(validStr, validStr);
												pdftem.setEdition(validStr);
												pdftem.setTempName(name);
												map.put(preStr, pdftem);
											}
										}
									}
								} catch (NumberFormatException e) {
									logger.error("不符合版本规范:mailtmp_s*_*或者mailtmp_s*"+e.getMessage());
								}
							}
						} else {
							// The first file seen for this flag is taken as it is.
							filemap.put(validStr, filesz[i].substring(0,
									filesz[i].lastIndexOf(".")));
							tempmap.put(preStr, validStr);
							pdftem.setEdition(validStr);
							pdftem.setTempName(name);
							map.put(preStr, pdftem);
						}
					} 
					// 不符合版本后缀定义.
					else {
						// Editions of any other shape are only logged, and the file is skipped.
						if (logger.isInfoEnabled()) {
							logger.info("不符合版本规范:mailtmp_s*_*或者mailtmp_s*");
						}
					}
				}catch(Exception e){
					// Any failure while choosing skips only this file; the loop carries on with
					// the next one.
					logger.error("解析xml模板异常："+e.getMessage());
				}
			}
		}
		return map;
	}

	public String[] validateXml(String xmlpath, String xsdpath,
			DocumentBuilder db) {
		// Returns a pair: index 0 is the first page element's name attribute, empty when absent,
		// and index 1 is its edition attribute. Schema validation runs before parsing, so a file
		// that breaks the schema is never read for its edition. A missing or empty edition, a SAX
		// error or an I/O error gives an empty string paired with validatefail. A document with no
		// page element returns two nulls.
		String[] strs = new String[2];
		String returnStr = "";
		SchemaFactory factory = SchemaFactory
				.newInstance("http://www.w3.org/2001/XMLSchema");
		try {
			// 校验对象xml
			File f = new File(xmlpath);
			
			// xsdpath is resolved through the loader stored by setResourceLoader, so that call
			// must come before this one.
			Schema schema = factory.newSchema(loader.getResource(xsdpath).getURL());

			Validator validator = schema.newValidator();
			validator.reset();
			Source source = new StreamSource(f);
			validator.validate(source);
			logger.info("XML验证完成！");

			// 判断模板版本情况.
			Document dom = db.parse(f);
			NodeList list = dom.getElementsByTagName("page");
			if (list == null || list.getLength() <= 0) {
				return strs;
			}
			Node n = list.item(0);
			NamedNodeMap np = n.getAttributes();
			returnStr = np.getNamedItem("edition")!=null?np.getNamedItem("edition").getNodeValue():null;
			String templateName = np.getNamedItem("name")!=null?np.getNamedItem("name").getNodeValue():"";
			
			strs[1] = returnStr;
			strs[0] = templateName;
			return returnStr==null||"".equals(returnStr)?new String[] {"", "validatefail"}:strs;
		} catch (SAXException e) {
			logger.error("XML校验失败！", e);
			return new String[] {"", "validatefail"};
		} catch (IOException e) {
			logger.error("读取Schema文件或者模版文件出错：", e);
			return new String[] {"", "validatefail"};
		}
	}

    /**
     * 销毁PrintZoneContext.
     * @throws Exception 处理失败.
     */
    public void destroy()
	    throws Exception
	{
	    // Releases the binding taken in the instance initializer, which lets a later instance be
	    // created.
	    NamingContext.unbind(PrintZoneContext.class);
	}

    /**
	 * @return
	 * @uml.property  name="rectifys"
	 * @uml.associationEnd  qualifier="string:java.lang.String com.syrario.kacx.print.Correction"
	 */
    public Map<String, Correction> getRectifys()
    {
        return rectifys;
    }

    /**
	 * @return
	 * @uml.property  name="templates"
	 */
    public Map<String, PdfTemplate> getTemplates()
    {
        // Returns the live map itself, so changes made through it are seen by findtemplate.
        return templates;
    }

    /* (non-Javadoc)
     * @see com.syrario.kacx.print.PrintZoneContext#findtemplate(java.lang.String)
     */
    public PdfTemplate findtemplate(String tid)
    {
        // tid must be the edition flag used as the key, e.g. mailtmp_s3 and not mailtmp_s3_12;
        // unknown flags give null.
        return templates.get(tid);
    }

    /**
	 * @return
	 * @uml.property  name="parsers"
	 * @uml.associationEnd  qualifier="string:java.lang.String com.syrario.kacx.print.NodeParser"
	 */
    public Map<String, NodeParser> getParsers()
    {
        return parsers;
    }

    /**
	 * @return
	 * @uml.property  name="datasets"
	 * @uml.associationEnd  qualifier="string:java.lang.String com.syrario.kacx.print.DataSet"
	 */
    public Map<String, DataSet> getDataSets()
    {
        return datasets;
    }

    /* (non-Javadoc)
     * @see com.syrario.kacx.print.PrintZoneContext#findmds(java.lang.String)
     */
    public MultiDataSet findmds(String mdsid)
    {
        // Depends on setApplicationContext having filled multids with the multi data set beans
        // from the context.
        return multids.get(mdsid);
    }

    /**
	 * @return
	 * @uml.property  name="exparsers"
	 * @uml.associationEnd  qualifier="string:java.lang.String com.syrario.kacx.print.ExpressionParser"
	 */
    public Map<String, ExpressionParser> getExparsers()
    {
        return exparsers;
    }

    /**
	 * @param exparsers
	 * @uml.property  name="exparsers"
	 */
    public void setExparsers(Map<String, ExpressionParser> exparsers)
    {
        // setApplicationContext also uses this setter to store the expression parsers found in the
        // context.
        this.exparsers = exparsers;
    }

    /**
	 * @return
	 * @uml.property  name="realizes"
	 */
    public Map<String, RectifyRealize> getRealizes()
    {
        return realizes;
    }

    /**
	 * @param realizes
	 * @uml.property  name="realizes"
	 */
    public void setRealizes(Map<String, RectifyRealize> realizes)
    {
        // setApplicationContext rebuilds this map from the context, replacing a map set here
        // before that callback.
        this.realizes = realizes;
    }

    /**
	 * @return
	 * @uml.property  name="multids"
	 * @uml.associationEnd  qualifier="string:java.lang.String com.syrario.kacx.print.MultiDataSet"
	 */
    public Map<String, MultiDataSet> getMultids()
    {
        return multids;
    }

    /**
	 * @param multids
	 * @uml.property  name="multids"
	 */
    public void setMultids(Map<String, MultiDataSet> multids)
    {
        // setApplicationContext reassigns this field from the context, replacing a map set here
        // before that callback.
        this.multids = multids;
    }
    
    /**
     * Set by Spring through setResourceLoader; validateXml uses it to find schema files.
     */
    private ResourceLoader loader;

	/**
	 * 设置资源加载器.
	 * @param loader 资源加载器
	 */
	@Override
	public void setResourceLoader(ResourceLoader loader)
	{
		this.loader = loader;
	}

	/**
	 * 获取额外样式.
	 * @see com.syrario.kacx.print.PrintZoneContext#getExtraStyles()
	 */
	@Override
	public Map<String, StyleItem> getExtraStyles()
	{
		// Holds the styles from style.xml and style_*.xml, with folder replacements applied, keyed
		// by style name.
		return extrastyle;
	}
}
