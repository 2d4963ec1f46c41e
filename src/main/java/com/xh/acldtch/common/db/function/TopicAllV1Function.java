package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.work.bean.TopicAllV1;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to TopicAllV1 rows (TopicAllV1Dao), keyed by a Long.
 */
public class TopicAllV1Function extends BaseFunction<TopicAllV1, Long> {
	public TopicAllV1Function(AbstractDao mDao) {
		super(mDao);
	}
}
