package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.NewWork;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to NewWork rows (NewWorkDao), keyed by a String.
 */
public class NewWorkFunction extends BaseFunction<NewWork, String> {
	public NewWorkFunction(AbstractDao mDao) {
		super(mDao);
	}
}
