package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.QuestionBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to QuestionBean rows (QuestionBeanDao), keyed by a String.
 */
public class QuestionBeanFunction extends BaseFunction<QuestionBean, String> {
	public QuestionBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
