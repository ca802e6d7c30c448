package com.syrario.kacx.print;

import com.syrario.frame.Objectx;

/**
 * 
 * <p>类描述：EXCEL文件创建抽象类</p>
 *
 */
public abstract class AbstractExcelCreator extends Objectx implements PrintFileCreator{

}
