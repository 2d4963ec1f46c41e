package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.StudentSetClass;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to StudentSetClass rows (StudentSetClassDao), keyed by a Long.
 */
public class StudentSetClassFunction extends BaseFunction<StudentSetClass, Long> {
	public StudentSetClassFunction(AbstractDao mDao) {
		super(mDao);
	}
}
