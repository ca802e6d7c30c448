/*
 * Gives ComxNodeParser a new Paging item, whatever tag name it passes.
 */
package com.syrario.kacx.print.impl;

import com.syrario.kacx.print.Confitem;
import com.syrario.kacx.print.confitem.Paging;

/**
 * 分页
 *
 */
public class PagingNodeParser extends ComxNodeParser {

	@Override
	protected Confitem create(String tname) throws Exception {
		return new Paging();
	}

}
