/**
 * Puts every JAXB-mapped type in this package in one namespace, with qualified elements.
 */
@XmlSchema(namespace = "http://www.labelworks.example/template/schema", elementFormDefault = XmlNsForm.QUALIFIED)
package com.syrario.kacx.print.confitem;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;
