package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.answersheet.bean.AnswerSheetBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to AnswerSheetBean rows (AnswerSheetBeanDao), keyed by a Long.
 */
public class AnswerSheetBeanFunction extends BaseFunction<AnswerSheetBean, Long> {
	public AnswerSheetBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
