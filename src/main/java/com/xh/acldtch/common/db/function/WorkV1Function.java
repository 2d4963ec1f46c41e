package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.work.bean.WorkV1;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to WorkV1 rows (WorkV1Dao), keyed by a String.
 */
public class WorkV1Function extends BaseFunction<WorkV1, String> {
	public WorkV1Function(AbstractDao mDao) {
		super(mDao);
	}
}
