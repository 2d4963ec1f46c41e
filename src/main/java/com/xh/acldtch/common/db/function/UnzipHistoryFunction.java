package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.work.v4.pre.UnzipHistory;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to UnzipHistory rows (UnzipHistoryDao), keyed by a String.
 */
public class UnzipHistoryFunction extends BaseFunction<UnzipHistory, String> {
	public UnzipHistoryFunction(AbstractDao mDao) {
		super(mDao);
	}
}
