package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.NewTopic;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to NewTopic rows (NewTopicDao), keyed by a Long.
 */
public class NewTopicFunction extends BaseFunction<NewTopic, Long> {
	public NewTopicFunction(AbstractDao mDao) {
		super(mDao);
	}
}
