package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.statistic.bean.StudentDataWorkBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to StudentDataWorkBean rows (StudentDataWorkBeanDao), keyed by a Long.
 */
public class StudentDataWorkBeanFunction extends BaseFunction<StudentDataWorkBean, Long> {
	public StudentDataWorkBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
