package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.work.bean.CopyTopicAllV1Bean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to CopyTopicAllV1Bean rows (CopyTopicAllV1BeanDao), keyed by a String.
 */
public class CopyTopicAllV1Function extends BaseFunction<CopyTopicAllV1Bean, String> {
	public CopyTopicAllV1Function(AbstractDao mDao) {
		super(mDao);
	}
}
