package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.WatchInfoBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to WatchInfoBean rows (WatchInfoBeanDao), keyed by a Long.
 */
public class WatchInfoFunction extends BaseFunction<WatchInfoBean, Long> {
	public WatchInfoFunction(AbstractDao mDao) {
		super(mDao);
	}
}
