package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.GroupWorkStatistic;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to GroupWorkStatistic rows (GroupWorkStatisticDao), keyed by a Void.
 */
public class GroupWorkStatisticFunction extends BaseFunction<GroupWorkStatistic, Void> {
	public GroupWorkStatisticFunction(AbstractDao mDao) {
		super(mDao);
	}
}
