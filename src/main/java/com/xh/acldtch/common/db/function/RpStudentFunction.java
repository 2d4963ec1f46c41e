package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.response.RpStudent;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to RpStudent rows (RpStudentDao), keyed by a Long.
 */
public class RpStudentFunction extends BaseFunction<RpStudent, Long> {
	public RpStudentFunction(AbstractDao mDao) {
		super(mDao);
	}
}
