package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.StuGroup;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to StuGroup rows (StuGroupDao), keyed by a Long.
 */
public class ClassFunction extends BaseFunction<StuGroup, Long> {
	public ClassFunction(AbstractDao mDao) {
		super(mDao);
	}
}
