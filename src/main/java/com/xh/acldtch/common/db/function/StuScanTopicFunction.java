package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.answersheet.bean.StuScanTopics;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to StuScanTopics rows (StuScanTopicsDao), keyed by a Long.
 */
public class StuScanTopicFunction extends BaseFunction<StuScanTopics, Long> {
	public StuScanTopicFunction(AbstractDao mDao) {
		super(mDao);
	}
}
