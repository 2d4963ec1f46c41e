package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.RelationBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to RelationBean rows (RelationBeanDao), keyed by a String.
 */
public class RelationFunction extends BaseFunction<RelationBean, String> {
	public RelationFunction(AbstractDao mDao) {
		super(mDao);
	}
}
