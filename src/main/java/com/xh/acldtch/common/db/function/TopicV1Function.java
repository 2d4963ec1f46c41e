package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.work.bean.TopicV1;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to TopicV1 rows (TopicV1Dao), keyed by a Long.
 */
public class TopicV1Function extends BaseFunction<TopicV1, Long> {
	public TopicV1Function(AbstractDao mDao) {
		super(mDao);
	}
}
