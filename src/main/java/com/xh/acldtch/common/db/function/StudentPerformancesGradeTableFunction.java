package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.StudentPerformanceGradeTable;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to StudentPerformanceGradeTable rows (StudentPerformanceGradeTableDao), keyed by a Long.
 */
public class StudentPerformancesGradeTableFunction extends BaseFunction<StudentPerformanceGradeTable, Long> {
	public StudentPerformancesGradeTableFunction(AbstractDao mDao) {
		super(mDao);
	}
}
