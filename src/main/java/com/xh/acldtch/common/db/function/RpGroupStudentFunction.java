package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.response.RpGroupStudent;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to RpGroupStudent rows (RpGroupStudentDao), keyed by a Long.
 */
public class RpGroupStudentFunction extends BaseFunction<RpGroupStudent, Long> {
	public RpGroupStudentFunction(AbstractDao mDao) {
		super(mDao);
	}
}
