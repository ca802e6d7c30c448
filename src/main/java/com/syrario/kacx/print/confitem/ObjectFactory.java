package com.syrario.kacx.print.confitem;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface in this package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 * 
 */
@XmlRegistry
public class ObjectFactory {

	private final static QName _Page_QNAME = new QName("http://www.syrario.com/template/schema", "page");

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for this package.
	 * 
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link Property }
	 * 
	 */
	public Property createProperty() {
		return new Property();
	}

	/**
	 * Create an instance of {@link Label }
	 * 
	 */
	public Label createLabel() {
		return new Label();
	}

	/**
	 * Create an instance of {@link Page }
	 * 
	 */
	public Page createPage() {
		return new Page();
	}

	/**
	 * Create an instance of {@link PageBorder }
	 * 
	 */
	public PageBorder createPageBorder() {
		return new PageBorder();
	}

	/**
	 * Create an instance of {@link Rectify }
	 * 
	 */
	public Rectify createRectify() {
		return new Rectify();
	}

	/**
	 * Create an instance of {@link Block }
	 * 
	 */
	public Block createBlock() {
		return new Block();
	}

	/**
	 * Create an instance of {@link RBlock }
	 * 
	 */
	public RBlock createRBlock() {
		return new RBlock();
	}

	/**
	 * Create an instance of {@link Circle }
	 * 
	 */
	public Circle createCircle() {
		return new Circle();
	}

	/**
	 * Create an instance of {@link DwGroup }
	 * 
	 */
	public DwGroup createDwGroup() {
		return new DwGroup();
	}

	/**
	 * Create an instance of {@link Table }
	 * 
	 */
	public Table createTable() {
		return new Table();
	}

	/**
	 * Create an instance of {@link Style }
	 * 
	 */
	public Style createStyle() {
		return new Style();
	}

	/**
	 * Create an instance of {@link SvgImg }
	 * 
	 */
	public SvgImg createSvgImg() {
		return new SvgImg();
	}

	/**
	 * Create an instance of {@link Cell }
	 * 
	 */
	public Cell createCell() {
		return new Cell();
	}

	/**
	 * Create an instance of {@link Row }
	 * 
	 */
	public Row createRow() {
		return new Row();
	}

	/**
	 * Create an instance of {@link Image }
	 * 
	 */
	public Image createImage() {
		return new Image();
	}

	/**
	 * Create an instance of {@link Parameter }
	 * 
	 */
	public Parameter createParameter() {
		return new Parameter();
	}

	/**
	 * Create an instance of {@link DataWrapper }
	 * 
	 */
	public DataWrapper createDataWrapper() {
		return new DataWrapper();
	}

	/**
	 * Create an instance of {@link BarCode }
	 * 
	 */
	public BarCode createBarCode() {
		return new BarCode();
	}

	/**
	 * Create an instance of {@link RBarCode }
	 * 
	 */
	public RBarCode createRBarCode() {
		return new RBarCode();
	}

	/**
	 * Create an instance of {@link Line }
	 * 
	 */
	public Line createLine() {
		return new Line();
	}

	/**
	 * Create an instance of {@link JAXBElement }{@code <}{@link Page }{@code >}
	 * 
	 */
	@XmlElementDecl(namespace = "http://www.syrario.com/template/schema", name = "page")
	public JAXBElement<Page> createPage(Page value) {
		return new JAXBElement<Page>(_Page_QNAME, Page.class, null, value);
	}
}
