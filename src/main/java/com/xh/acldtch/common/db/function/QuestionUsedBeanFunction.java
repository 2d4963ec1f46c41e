package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.QuestionUsedBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to QuestionUsedBean rows (QuestionUsedBeanDao), keyed by a String.
 */
public class QuestionUsedBeanFunction extends BaseFunction<QuestionUsedBean, String> {
	public QuestionUsedBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
