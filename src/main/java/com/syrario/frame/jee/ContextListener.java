/*
 * At startup, stores the web application's context path in Functions' static field, so code
 * without a request can read it; shutdown only logs a message.
 */
package com.syrario.frame.jee;

import com.syrario.frame.Objectx;
import com.syrario.frame.tags.Functions;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public final class ContextListener extends Objectx implements ServletContextListener{

	@Override
	public void contextDestroyed(ServletContextEvent sce) {
		logger.info("Context.destroyed....../");
	}

	@Override
	public void contextInitialized(ServletContextEvent sce) {
		Functions.setContextPath(sce.getServletContext().getContextPath());
	}

}
