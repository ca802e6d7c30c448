/*
 * Holds error code strings, such as S04, which PostUtils uses for connection errors.
 */
package com.syrario.utils;

/**
 * 
 * <p>类描述：错误代码</p>
 *
 */
public final class CodeConstants {

	// 调用外部接口出错
	public static final String S04 = "S04";

	private CodeConstants() {
	}

}
