package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.answersheet.bean.WorkAnswerSheetBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to WorkAnswerSheetBean rows (WorkAnswerSheetBeanDao), keyed by a String.
 */
public class WorkAnswerSheetBeanFunction extends BaseFunction<WorkAnswerSheetBean, String> {
	public WorkAnswerSheetBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
