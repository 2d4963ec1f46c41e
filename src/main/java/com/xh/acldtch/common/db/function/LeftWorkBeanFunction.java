package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.widget.multitree.LeftWorkBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to LeftWorkBean rows (LeftWorkBeanDao), keyed by a Long.
 */
public class LeftWorkBeanFunction extends BaseFunction<LeftWorkBean, Long> {
	public LeftWorkBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
