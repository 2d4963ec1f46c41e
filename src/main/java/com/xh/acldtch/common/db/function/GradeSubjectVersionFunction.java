package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.db.GradeSubjectVersion;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to GradeSubjectVersion rows (GradeSubjectVersionDao), keyed by a String.
 */
public class GradeSubjectVersionFunction extends BaseFunction<GradeSubjectVersion, String> {
	public GradeSubjectVersionFunction(AbstractDao mDao) {
		super(mDao);
	}
}
