package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.db.WorkUseTime;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to WorkUseTime rows (WorkUseTimeDao), keyed by a String.
 */
public class WorkUserTimeFunction extends BaseFunction<WorkUseTime, String> {
	public WorkUserTimeFunction(AbstractDao mDao) {
		super(mDao);
	}
}
