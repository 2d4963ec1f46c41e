package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.SavedDirectoryBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to SavedDirectoryBean rows (SavedDirectoryBeanDao), keyed by a Long.
 */
public class SavedDirectoryBeanFunction extends BaseFunction<SavedDirectoryBean, Long> {
	public SavedDirectoryBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
