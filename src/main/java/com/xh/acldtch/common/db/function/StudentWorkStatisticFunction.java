package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.StudentWorkStatistic;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to StudentWorkStatistic rows (StudentWorkStatisticDao), keyed by a Long.
 */
public class StudentWorkStatisticFunction extends BaseFunction<StudentWorkStatistic, Long> {
	public StudentWorkStatisticFunction(AbstractDao mDao) {
		super(mDao);
	}
}
