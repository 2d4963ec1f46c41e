package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.StarQuestionBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to StarQuestionBean rows (StarQuestionBeanDao), keyed by a Long.
 */
public class StarQuestionBeanFunction extends BaseFunction<StarQuestionBean, Long> {
	public StarQuestionBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
