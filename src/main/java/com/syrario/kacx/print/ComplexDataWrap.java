/*
 * A DataWrap that can hold child DataWraps added through addChild.
 */
package com.syrario.kacx.print;

public interface ComplexDataWrap extends DataWrap{

	void addChild(DataWrap datawrap);
	
}
