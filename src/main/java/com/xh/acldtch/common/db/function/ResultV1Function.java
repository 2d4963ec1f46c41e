package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.work.bean.ResultV1;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to ResultV1 rows (ResultV1Dao), keyed by a Long.
 */
public class ResultV1Function extends BaseFunction<ResultV1, Long> {
	public ResultV1Function(AbstractDao mDao) {
		super(mDao);
	}
}
