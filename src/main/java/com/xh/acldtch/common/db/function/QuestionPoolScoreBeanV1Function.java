package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.QuestionPoolScoreBeanV1;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to QuestionPoolScoreBeanV1 rows (QuestionPoolScoreBeanV1Dao), keyed by a String.
 */
public class QuestionPoolScoreBeanV1Function extends BaseFunction<QuestionPoolScoreBeanV1, String> {
	public QuestionPoolScoreBeanV1Function(AbstractDao mDao) {
		super(mDao);
	}
}
