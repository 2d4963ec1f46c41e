package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.GradeTable;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to GradeTable rows (GradeTableDao), keyed by a Long.
 */
public class GradeTableFunction extends BaseFunction<GradeTable, Long> {
	public GradeTableFunction(AbstractDao mDao) {
		super(mDao);
	}
}
