package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.DataStatisticWorkRangeBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to DataStatisticWorkRangeBean rows (DataStatisticWorkRangeBeanDao), keyed by a Long.
 */
public class DataStatisticWorkRangeFunction extends BaseFunction<DataStatisticWorkRangeBean, Long> {
	public DataStatisticWorkRangeFunction(AbstractDao mDao) {
		super(mDao);
	}
}
