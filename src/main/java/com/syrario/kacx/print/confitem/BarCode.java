package com.syrario.kacx.print.confitem;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * A barcode inside a table cell.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "BarCode")
public class BarCode extends Item {

}
