package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.GradeTableGroup;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to GradeTableGroup rows (GradeTableGroupDao), keyed by a Long.
 */
public class GradeTableGroupFunction extends BaseFunction<GradeTableGroup, Long> {
	public GradeTableGroupFunction(AbstractDao mDao) {
		super(mDao);
	}
}
