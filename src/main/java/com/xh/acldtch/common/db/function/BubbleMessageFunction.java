package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.BubbleMessage;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to BubbleMessage rows (BubbleMessageDao), keyed by a Object.
 */
public class BubbleMessageFunction extends BaseFunction<BubbleMessage, Object> {
	public BubbleMessageFunction(AbstractDao mDao) {
		super(mDao);
	}
}
