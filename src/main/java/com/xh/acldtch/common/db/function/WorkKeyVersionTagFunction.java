package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.work.v4.bean.WorkKeyVersionTagBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to WorkKeyVersionTagBean rows (WorkKeyVersionTagBeanDao), keyed by a Object.
 */
public class WorkKeyVersionTagFunction extends BaseFunction<WorkKeyVersionTagBean, Object> {
	public WorkKeyVersionTagFunction(AbstractDao mDao) {
		super(mDao);
	}
}
