/*
 * Holds the application's context path in a static field, which ContextListener sets at startup;
 * it is null until then, and each set logs the value.
 */
package com.syrario.frame.tags;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * <p>类描述：全局方法工具</p>
 *
 */
public final class Functions {
	
	private static final Log logger = LogFactory.getLog(Functions.class);
	
	private static String contextPath;

	public static String getContextPath() {
		return contextPath;
	}
	
	public static void setContextPath(String contextPath) {
		Functions.contextPath = contextPath;
		logger.info("ContextPath===="+contextPath);
	}
	
}
