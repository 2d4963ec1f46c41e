package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.NewResult;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to NewResult rows (NewResultDao), keyed by a Long.
 */
public class NewResultFunction extends BaseFunction<NewResult, Long> {
	public NewResultFunction(AbstractDao mDao) {
		super(mDao);
	}
}
