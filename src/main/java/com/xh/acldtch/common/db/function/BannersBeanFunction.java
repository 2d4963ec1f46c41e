package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.BannersBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to BannersBean rows (BannersBeanDao), keyed by a Long.
 */
public class BannersBeanFunction extends BaseFunction<BannersBean, Long> {
	public BannersBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
