package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.SpeedItem;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to SpeedItem rows (SpeedItemDao), keyed by a Long.
 */
public class SpeedFunction extends BaseFunction<SpeedItem, Long> {
	public SpeedFunction(AbstractDao mDao) {
		super(mDao);
	}
}
