/*
 * Passes values through unchanged, and holds a cite key, an SQL string and a dataset map. The
 * two-argument rectify returns its input and the three-argument form returns null. Because
 * afterPropertiesSet loads nothing, refresh only clears the dataset map when that map is non-null.
 */
package com.syrario.kacx.print.impl;

import com.syrario.frame.Objectx;
import com.syrario.kacx.print.RectifyRealize;
import com.syrario.kacx.print.Refreshable;

import java.util.Map;

import org.springframework.beans.factory.InitializingBean;

public class AreaConvertRealize extends Objectx implements RectifyRealize, InitializingBean, Refreshable {

	private String cite;
	private String sql;
	
	private Map<String, String> dataset;
	
	/** 
	 * @see com.syrario.kacx.print.RectifyRealize#rectify(java.lang.String, java.util.Map)
	 */
	@Override
	public String rectify(String value, Map<String, String> params) {
		return value;
	}
	
	/* (non-Javadoc)
	 * @see com.syrario.kacx.print.RectifyRealize#getCite()
	 */
	@Override
	public String getCite() {
		return cite;
	}

	/**
	 * @param cite the cite to set
	 */
	public void setCite(String cite) {
		this.cite = cite;
	}

	@Override
	public void afterPropertiesSet() throws Exception {
		// 当前不加载区域数据
	}
	
	@Override
	public void refresh() {
		try {
			// Locks on this instance so that the clear and the reload run as one step with respect
			// to other refresh calls.
			synchronized(this){
				if(dataset != null){
					dataset.clear();
				}
				afterPropertiesSet();
			}
		} catch (Exception e) {
			// Exceptions from the reload are logged and not passed on, so a refresh problem does
			// not reach the caller.
			logger.error("Refresh Area Data Error:", e);
		}
	}
	/**
	 * @return the sql
	 */
	public String getSql() {
		return sql;
	}
	/**
	 * @param sql the sql to set
	 */
	public void setSql(String sql) {
		this.sql = sql;
	}

	/** 
	 * @see com.syrario.kacx.print.RectifyRealize#rectify(java.lang.String, java.lang.String, java.util.Map)
	 */
	@Override
	public String rectify(String value, String modifyValue,
			Map<String, String> params) {
		return null;
	}
}
