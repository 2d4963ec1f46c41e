package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.QuestionLibCountBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to QuestionLibCountBean rows (QuestionLibCountBeanDao), keyed by a Long.
 */
public class QuestionLibCountFunction extends BaseFunction<QuestionLibCountBean, Long> {
	public QuestionLibCountFunction(AbstractDao mDao) {
		super(mDao);
	}
}
