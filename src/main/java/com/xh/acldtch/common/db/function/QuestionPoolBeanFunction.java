package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.QuestionPoolBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to QuestionPoolBean rows (QuestionPoolBeanDao), keyed by a Long.
 */
public class QuestionPoolBeanFunction extends BaseFunction<QuestionPoolBean, Long> {
	public QuestionPoolBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
