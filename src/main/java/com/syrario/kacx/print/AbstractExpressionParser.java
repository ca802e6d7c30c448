/*
 * Supplies the configured prefix that Pux.parsex compares with the start of text to choose a
 * parser.
 */
package com.syrario.kacx.print;

import com.syrario.frame.Objectx;

/**
 * 
 * <p>类描述：表达式解析抽象类，前缀由配置指定</p>
 *
 */
public abstract class AbstractExpressionParser extends Objectx implements ExpressionParser {

	private String prefix;

	@Override
	public String prefix() {
		return prefix;
	}

	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

}
