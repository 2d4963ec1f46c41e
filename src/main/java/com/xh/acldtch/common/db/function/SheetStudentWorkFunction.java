package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to SheetStudentWork rows (SheetStudentWorkDao), keyed by a String.
 */
public class SheetStudentWorkFunction extends BaseFunction<SheetStudentWork, String> {
	public SheetStudentWorkFunction(AbstractDao mDao) {
		super(mDao);
	}
}
