package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.ChangeTopicsBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to ChangeTopicsBean rows (ChangeTopicsBeanDao), keyed by a String.
 */
public class ChangeTopicsBeanFunction extends BaseFunction<ChangeTopicsBean, String> {
	public ChangeTopicsBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
