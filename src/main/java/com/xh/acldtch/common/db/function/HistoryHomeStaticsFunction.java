package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.homework.bean.HomeWorkStatics;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to HomeWorkStatics rows (HomeWorkStaticsDao), keyed by a Long.
 */
public class HistoryHomeStaticsFunction extends BaseFunction<HomeWorkStatics, Long> {
	public HistoryHomeStaticsFunction(AbstractDao mDao) {
		super(mDao);
	}
}
