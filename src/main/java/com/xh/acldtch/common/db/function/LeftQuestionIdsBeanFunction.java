package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.widget.LeftQuestionIdsBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to LeftQuestionIdsBean rows (LeftQuestionIdsBeanDao), keyed by a Long.
 */
public class LeftQuestionIdsBeanFunction extends BaseFunction<LeftQuestionIdsBean, Long> {
	public LeftQuestionIdsBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
