package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.StudentWorkStatics;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to StudentWorkStatics rows (StudentWorkStaticsDao), keyed by a Long.
 */
public class StudentPerformancesListFunction extends BaseFunction<StudentWorkStatics, Long> {
	public StudentPerformancesListFunction(AbstractDao mDao) {
		super(mDao);
	}
}
