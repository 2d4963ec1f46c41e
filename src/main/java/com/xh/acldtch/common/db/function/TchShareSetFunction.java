package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.TchShareSet;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to TchShareSet rows (TchShareSetDao), keyed by a Long.
 */
public class TchShareSetFunction extends BaseFunction<TchShareSet, Long> {
	public TchShareSetFunction(AbstractDao mDao) {
		super(mDao);
	}
}
