package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.QuestionCustomScore;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to QuestionCustomScore rows (QuestionCustomScoreDao), keyed by a Long.
 */
public class QuestionCustomScoreFunction extends BaseFunction<QuestionCustomScore, Long> {
	public QuestionCustomScoreFunction(AbstractDao mDao) {
		super(mDao);
	}
}
