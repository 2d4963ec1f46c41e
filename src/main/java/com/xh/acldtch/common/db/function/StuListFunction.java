package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.StuList;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to StuList rows (StuListDao), keyed by a Long.
 */
public class StuListFunction extends BaseFunction<StuList, Long> {
	public StuListFunction(AbstractDao mDao) {
		super(mDao);
	}
}
