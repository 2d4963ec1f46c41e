package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.wrongtikunew.bean.OldNewQuestionRealationBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to OldNewQuestionRealationBean rows (OldNewQuestionRealationBeanDao), keyed by a Long.
 */
public class OldNewQuestionRelationBeanFunction extends BaseFunction<OldNewQuestionRealationBean, Long> {
	public OldNewQuestionRelationBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
