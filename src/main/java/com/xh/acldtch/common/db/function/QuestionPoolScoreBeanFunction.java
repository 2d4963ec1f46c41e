package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.QuestionPoolScoreBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to QuestionPoolScoreBean rows (QuestionPoolScoreBeanDao), keyed by a String.
 */
public class QuestionPoolScoreBeanFunction extends BaseFunction<QuestionPoolScoreBean, String> {
	public QuestionPoolScoreBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
