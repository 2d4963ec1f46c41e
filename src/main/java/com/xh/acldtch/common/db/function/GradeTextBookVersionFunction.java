package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.GradeTextBookVersionBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to GradeTextBookVersionBean rows (GradeTextBookVersionBeanDao), keyed by a Long.
 */
public class GradeTextBookVersionFunction extends BaseFunction<GradeTextBookVersionBean, Long> {
	public GradeTextBookVersionFunction(AbstractDao mDao) {
		super(mDao);
	}
}
