/*
 * Named configuration item that rewrites source text against a page, taking parameters and child
 * rectifiers.
 */
package com.syrario.kacx.print;

/**
 * 
 * <p>类描述：数据校正</p>
 *
 */
public interface DataRectify extends Confitem,ParamRequisite{
    
	String getName();
    
    String rectify(String source, PageContext ctx);
    
    void addChild(DataRectify child);
    
}
