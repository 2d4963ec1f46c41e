package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.WorkRollUseBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to WorkRollUseBean rows (WorkRollUseBeanDao), keyed by a String.
 */
public class WorkRollUseBeanFunction extends BaseFunction<WorkRollUseBean, String> {
	public WorkRollUseBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
