package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.base.UpdateTime;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to UpdateTime rows (UpdateTimeDao), keyed by a Void.
 */
public class UpdateTimeFunction extends BaseFunction<UpdateTime, Void> {
	public UpdateTimeFunction(AbstractDao mDao) {
		super(mDao);
	}
}
