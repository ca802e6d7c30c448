/*
 * A configuration item that, when applied, changes the item holding it.
 */
package com.syrario.kacx.print;

/**
 * 
 * <p>类描述：属性项，作用于所在的配置项</p>
 *
 */
public interface Property extends Confitem {

	void setValue(Confitem item);

}
