package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.LectureBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to LectureBean rows (LectureBeanDao), keyed by a Long.
 */
public class LectureFunction extends BaseFunction<LectureBean, Long> {
	public LectureFunction(AbstractDao mDao) {
		super(mDao);
	}
}
