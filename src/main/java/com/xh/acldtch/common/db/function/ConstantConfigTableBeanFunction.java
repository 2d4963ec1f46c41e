package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.ConstantConfigTableBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to ConstantConfigTableBean rows (ConstantConfigTableBeanDao), keyed by a Long.
 */
public class ConstantConfigTableBeanFunction extends BaseFunction<ConstantConfigTableBean, Long> {
	public ConstantConfigTableBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
