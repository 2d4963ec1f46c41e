package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.LectureLocalBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to LectureLocalBean rows (LectureLocalBeanDao), keyed by a Long.
 */
public class LectureLocalFunction extends BaseFunction<LectureLocalBean, Long> {
	public LectureLocalFunction(AbstractDao mDao) {
		super(mDao);
	}
}
