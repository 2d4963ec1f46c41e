package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.BigQuestionByCatalogBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to BigQuestionByCatalogBean rows (BigQuestionByCatalogBeanDao), keyed by a String.
 */
public class BigQuestionByCatalogBeanFunction extends BaseFunction<BigQuestionByCatalogBean, String> {
	public BigQuestionByCatalogBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
