package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.CatalogBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to CatalogBean rows (CatalogBeanDao), keyed by a Object.
 */
public class CatalogBeanFunction extends BaseFunction<CatalogBean, Object> {
	public CatalogBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
