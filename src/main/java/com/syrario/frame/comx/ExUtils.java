package com.syrario.frame.comx;

import java.text.MessageFormat;
import java.util.Properties;

/**
 * 
 * <p>类描述：异常封装</p>
 *
 */
public class ExUtils{
	
	/**
	 * This is static, so constructing any ExUtils replaces the code table for every caller. An
	 * instance must be built before renounce is called.
	 */
	private static Properties codes;
	
	public ExUtils(Properties p){
		codes = p;
	}
	
	/**
	 * 外观方法,将Exception重新翻译解释
	 * @param code code
	 * @param message 消息
	 * @param cause 原因
	 * @return SyrarioException
	 */
	public static SyrarioException translate(String code,String message,Throwable cause){
		return new SyrarioException(code, message, cause);
	}
	
	/**
	 * 外观方法,将Exception重新翻译解释
	 * @param code code
	 * @param message 消息
	 * @return SyrarioException
	 */
	public static SyrarioException renounce(String code,String message){
		String value = codes.getProperty(code);
		if(value == null){
			return new SyrarioException(code, message);
		}
		// The stored text is a MessageFormat pattern and message fills {0}. For example, "Field
		// {0} missing" with "name" gives "Field name missing".
		return new SyrarioException(code, MessageFormat.format(value, message));
	}
	
	/**
	 * 外观方法,将Exception重新翻译解释
	 * @param code code
	 * @param message 消息
	 * @param cause 原因
	 * @return SyrarioException
	 */
	public static SyrarioException renounce(String code,String message,Throwable cause){
		String value = codes.getProperty(code);
		if(value == null){
			return new SyrarioException(code, message, cause);
		}
		return new SyrarioException(code, MessageFormat.format(value, message), cause);
	}
	
	/**
	 * 外观方法,将Exception重新翻译解释
	 * @param code code
	 * @return SyrarioException
	 */
	public static SyrarioException renounce(String code){
		// The message is the stored text, or null when the code is not listed.
		String value = codes.getProperty(code);
		return new SyrarioException(code, value);
	}
	
	/**
	 * 外观方法,将Exception重新翻译解释
	 * @param code code
	 * @param cause 原因
	 * @return SyrarioException
	 */
	public static SyrarioException renounce(String code,Throwable cause){
		String value = codes.getProperty(code);
		return new SyrarioException(code, value, cause);
	}

}
