package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.HomeWorkListBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to HomeWorkListBean rows (HomeWorkListBeanDao), keyed by a String.
 */
public class HomeWorkListFunction extends BaseFunction<HomeWorkListBean, String> {
	public HomeWorkListFunction(AbstractDao mDao) {
		super(mDao);
	}
}
