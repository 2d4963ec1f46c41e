package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.TitleTypeSettingBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to TitleTypeSettingBean rows (TitleTypeSettingBeanDao), keyed by a Long.
 */
public class TitleTypeSettingFunction extends BaseFunction<TitleTypeSettingBean, Long> {
	public TitleTypeSettingFunction(AbstractDao mDao) {
		super(mDao);
	}
}
