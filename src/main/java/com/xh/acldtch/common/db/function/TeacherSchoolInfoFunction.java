package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.TeacherSchoolInfo;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to TeacherSchoolInfo rows (TeacherSchoolInfoDao), keyed by a Void.
 */
public class TeacherSchoolInfoFunction extends BaseFunction<TeacherSchoolInfo, Void> {
	public TeacherSchoolInfoFunction(AbstractDao mDao) {
		super(mDao);
	}
}
