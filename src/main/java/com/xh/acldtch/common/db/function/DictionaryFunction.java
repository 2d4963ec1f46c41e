package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.DictionaryBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to DictionaryBean rows (DictionaryBeanDao), keyed by a String.
 */
public class DictionaryFunction extends BaseFunction<DictionaryBean, String> {
	public DictionaryFunction(AbstractDao mDao) {
		super(mDao);
	}
}
