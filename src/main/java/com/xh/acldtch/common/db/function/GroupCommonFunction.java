package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.GroupCommonBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to GroupCommonBean rows (GroupCommonBeanDao), keyed by a Long.
 */
public class GroupCommonFunction extends BaseFunction<GroupCommonBean, Long> {
	public GroupCommonFunction(AbstractDao mDao) {
		super(mDao);
	}
}
