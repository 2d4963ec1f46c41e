package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.answersheet.bean.StudentScanWorkBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to StudentScanWorkBean rows (StudentScanWorkBeanDao), keyed by a Long.
 */
public class StudentScanWorkFunction extends BaseFunction<StudentScanWorkBean, Long> {
	public StudentScanWorkFunction(AbstractDao mDao) {
		super(mDao);
	}
}
