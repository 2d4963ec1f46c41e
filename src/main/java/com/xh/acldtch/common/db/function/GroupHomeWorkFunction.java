package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.GroupHomeWork;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to GroupHomeWork rows (GroupHomeWorkDao), keyed by a String.
 */
public class GroupHomeWorkFunction extends BaseFunction<GroupHomeWork, String> {
	public GroupHomeWorkFunction(AbstractDao mDao) {
		super(mDao);
	}
}
