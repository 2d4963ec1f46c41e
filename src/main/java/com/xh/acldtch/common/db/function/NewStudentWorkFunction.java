package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.NewStudentWork;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to NewStudentWork rows (NewStudentWorkDao), keyed by a Object.
 */
public class NewStudentWorkFunction extends BaseFunction<NewStudentWork, Object> {
	public NewStudentWorkFunction(AbstractDao mDao) {
		super(mDao);
	}
}
