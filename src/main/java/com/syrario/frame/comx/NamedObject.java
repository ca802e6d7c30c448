/*
 * Contract for an object that reports its name through getName.
 */
package com.syrario.frame.comx;

/**
 * 
 * <p>类描述：命名对象</p>
 *
 */
public interface NamedObject {

	String getName();
	
}
