package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.work.bean.WorkDetailInfoBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to WorkDetailInfoBean rows (WorkDetailInfoBeanDao), keyed by a Long.
 */
public class WorkDetailInfoBeanFunction extends BaseFunction<WorkDetailInfoBean, Long> {
	public WorkDetailInfoBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
