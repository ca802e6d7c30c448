/*
 * Turns an arbitrary input value into corrected text through rectify.
 */
package com.syrario.kacx.print;

/**
 * 
 * <p>类描述：校正扩展</p>
 *
 */
public interface Correction{
	
	String rectify(Object  input);
	
}
