package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.base.WrongReasonType;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to WrongReasonType rows (WrongReasonTypeDao), keyed by a Long.
 */
public class WrongReasonTypeFunction extends BaseFunction<WrongReasonType, Long> {
	public WrongReasonTypeFunction(AbstractDao mDao) {
		super(mDao);
	}
}
