package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.ChoiceAnswerRecordBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to ChoiceAnswerRecordBean rows (ChoiceAnswerRecordBeanDao), keyed by a Long.
 */
public class ChangeChoiceAnswerFunction extends BaseFunction<ChoiceAnswerRecordBean, Long> {
	public ChangeChoiceAnswerFunction(AbstractDao mDao) {
		super(mDao);
	}
}
