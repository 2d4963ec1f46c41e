package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.work.v4.bean.HandwritingBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to HandwritingBean rows (HandwritingBeanDao), keyed by a Long.
 */
public class HandwritingBeanFunction extends BaseFunction<HandwritingBean, Long> {
	public HandwritingBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
