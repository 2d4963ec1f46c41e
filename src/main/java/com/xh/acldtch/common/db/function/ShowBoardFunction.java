package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.work.bean.ShowBoardTopicBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to ShowBoardTopicBean rows (ShowBoardTopicBeanDao), keyed by a Long.
 */
public class ShowBoardFunction extends BaseFunction<ShowBoardTopicBean, Long> {
	public ShowBoardFunction(AbstractDao mDao) {
		super(mDao);
	}
}
