package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.examination.bean.ModifyTopicScoreBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to ModifyTopicScoreBean rows (ModifyTopicScoreBeanDao), keyed by a String.
 */
public class ModifyTopicScoreBeanFunction extends BaseFunction<ModifyTopicScoreBean, String> {
	public ModifyTopicScoreBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
