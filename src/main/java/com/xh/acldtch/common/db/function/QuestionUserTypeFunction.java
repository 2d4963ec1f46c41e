package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.base.QuestionUserType;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to QuestionUserType rows (QuestionUserTypeDao), keyed by a Long.
 */
public class QuestionUserTypeFunction extends BaseFunction<QuestionUserType, Long> {
	public QuestionUserTypeFunction(AbstractDao mDao) {
		super(mDao);
	}
}
