package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.Postscripts;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to Postscripts rows (PostscriptsDao), keyed by a Long.
 */
public class PostscriptFunction extends BaseFunction<Postscripts, Long> {
	public PostscriptFunction(AbstractDao mDao) {
		super(mDao);
	}
}
