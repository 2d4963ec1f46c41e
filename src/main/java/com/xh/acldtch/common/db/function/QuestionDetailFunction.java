package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.QuestionDetailBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to QuestionDetailBean rows (QuestionDetailBeanDao), keyed by a Long.
 */
public class QuestionDetailFunction extends BaseFunction<QuestionDetailBean, Long> {
	public QuestionDetailFunction(AbstractDao mDao) {
		super(mDao);
	}
}
