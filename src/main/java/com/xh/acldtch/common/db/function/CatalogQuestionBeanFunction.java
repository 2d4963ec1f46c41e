package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.CatalogQuestionBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to CatalogQuestionBean rows (CatalogQuestionBeanDao), keyed by a Void.
 */
public class CatalogQuestionBeanFunction extends BaseFunction<CatalogQuestionBean, Void> {
	public CatalogQuestionBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
