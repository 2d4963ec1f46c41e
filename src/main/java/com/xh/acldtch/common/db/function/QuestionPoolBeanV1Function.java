package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.QuestionPoolBeanV1;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to QuestionPoolBeanV1 rows (QuestionPoolBeanV1Dao), keyed by a Long.
 */
public class QuestionPoolBeanV1Function extends BaseFunction<QuestionPoolBeanV1, Long> {
	public QuestionPoolBeanV1Function(AbstractDao mDao) {
		super(mDao);
	}
}
