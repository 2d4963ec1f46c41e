package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.work.bean.ComparisonResult;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to ComparisonResult rows (ComparisonResultDao), keyed by a Long.
 */
public class ComparisonResultFunction extends BaseFunction<ComparisonResult, Long> {
	public ComparisonResultFunction(AbstractDao mDao) {
		super(mDao);
	}
}
