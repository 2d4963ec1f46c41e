package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.StudentSet;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to StudentSet rows (StudentSetDao), keyed by a Long.
 */
public class StudentSetFunction extends BaseFunction<StudentSet, Long> {
	public StudentSetFunction(AbstractDao mDao) {
		super(mDao);
	}
}
