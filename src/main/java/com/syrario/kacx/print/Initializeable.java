/*
 * Contract for objects that offer an explicit no-argument init step.
 */
package com.syrario.kacx.print;

/**
 * 
 * <p>类描述：初始化机制</p>
 *
 */
public interface Initializeable {
	
	void init();
	
}
