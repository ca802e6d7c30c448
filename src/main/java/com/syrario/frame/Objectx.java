/*
 * Gives each subclass a protected commons-logging logger named after its runtime class, since
 * getClass() is resolved per instance.
 */
package com.syrario.frame;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * <p>类描述：应用框架基础类</p>
 *
 */
@SuppressWarnings({"unused"})
public class Objectx {
	protected final Log logger = LogFactory.getLog(getClass());

}
