package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.work.bean.StudentWorkV1;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to StudentWorkV1 rows (StudentWorkV1Dao), keyed by a String.
 */
public class StudentWorkV1Function extends BaseFunction<StudentWorkV1, String> {
	public StudentWorkV1Function(AbstractDao mDao) {
		super(mDao);
	}
}
