package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.QuestionAnswerBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to QuestionAnswerBean rows (QuestionAnswerBeanDao), keyed by a Long.
 */
public class QuestionAnswerBeanFunction extends BaseFunction<QuestionAnswerBean, Long> {
	public QuestionAnswerBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
