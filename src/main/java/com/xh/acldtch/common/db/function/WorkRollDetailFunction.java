package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.WorkRollDetail;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to WorkRollDetail rows (WorkRollDetailDao), keyed by a Long.
 */
public class WorkRollDetailFunction extends BaseFunction<WorkRollDetail, Long> {
	public WorkRollDetailFunction(AbstractDao mDao) {
		super(mDao);
	}
}
