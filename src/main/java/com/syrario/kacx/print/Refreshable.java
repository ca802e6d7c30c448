/*
 * A single refresh call for objects that can be reloaded.
 */
package com.syrario.kacx.print;

/**
 * 
 * <p>类描述：重新加载机制</p>
 *
 */
public interface Refreshable {

	void refresh();

}
