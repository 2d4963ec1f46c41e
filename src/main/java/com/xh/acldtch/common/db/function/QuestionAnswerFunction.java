package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.QuestionAnswer;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to QuestionAnswer rows (QuestionAnswerDao), keyed by a Long.
 */
public class QuestionAnswerFunction extends BaseFunction<QuestionAnswer, Long> {
	public QuestionAnswerFunction(AbstractDao mDao) {
		super(mDao);
	}
}
