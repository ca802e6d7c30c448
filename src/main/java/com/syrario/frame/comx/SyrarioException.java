/*
 * A runtime exception that carries an error code beside its message, read back through getCode, so
 * callers can tell failures apart.
 */
package com.syrario.frame.comx;

/**
 * 
 * <p>类描述：带错误代码的运行时异常</p>
 *
 */
public class SyrarioException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private String code;

	public SyrarioException(String code, String message) {
		super(message);
		this.code = code;
	}

	public SyrarioException(String code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public String getCode() {
		return code;
	}

}
