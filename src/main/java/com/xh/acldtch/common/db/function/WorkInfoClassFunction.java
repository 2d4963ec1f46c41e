package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.work.bean.WorkInfoClassBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to WorkInfoClassBean rows (WorkInfoClassBeanDao), keyed by a Object.
 */
public class WorkInfoClassFunction extends BaseFunction<WorkInfoClassBean, Object> {
	public WorkInfoClassFunction(AbstractDao mDao) {
		super(mDao);
	}
}
