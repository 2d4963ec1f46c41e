package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.CatalogTitleBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to CatalogTitleBean rows (CatalogTitleBeanDao), keyed by a Long.
 */
public class CatalogTitleBeanFunction extends BaseFunction<CatalogTitleBean, Long> {
	public CatalogTitleBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
