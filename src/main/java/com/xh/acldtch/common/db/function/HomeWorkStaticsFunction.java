package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.homework.bean.HomeWorkStaticsDTO;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to HomeWorkStaticsDTO rows (HomeWorkStaticsDTODao), keyed by a String.
 */
public class HomeWorkStaticsFunction extends BaseFunction<HomeWorkStaticsDTO, String> {
	public HomeWorkStaticsFunction(AbstractDao mDao) {
		super(mDao);
	}
}
