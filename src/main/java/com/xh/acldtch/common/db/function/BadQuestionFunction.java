package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.BadQuestion;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to BadQuestion rows (BadQuestionDao), keyed by a Long.
 */
public class BadQuestionFunction extends BaseFunction<BadQuestion, Long> {
	public BadQuestionFunction(AbstractDao mDao) {
		super(mDao);
	}
}
