package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.answersheet.bean.SheetShowBoardTopicBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to SheetShowBoardTopicBean rows (SheetShowBoardTopicBeanDao), keyed by a Long.
 */
public class SheetShowBoardFunction extends BaseFunction<SheetShowBoardTopicBean, Long> {
	public SheetShowBoardFunction(AbstractDao mDao) {
		super(mDao);
	}
}
