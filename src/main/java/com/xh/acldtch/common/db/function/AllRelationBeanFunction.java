package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.AllRelationBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to AllRelationBean rows (AllRelationBeanDao), keyed by a String.
 */
public class AllRelationBeanFunction extends BaseFunction<AllRelationBean, String> {
	public AllRelationBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
