package com.syrario.kacx.print;

import com.syrario.frame.comx.RequestParams;

import java.io.OutputStream;

/**
 * 
 * <p>类描述：打印文件创建</p>
 *
 */
public interface PrintFileCreator {

	/**
	 * The content type of what create writes.
	 */
	String getContentType();

	void create(RequestParams params, OutputStream output);

}
