package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.BigQuestionTemp;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to BigQuestionTemp rows (BigQuestionTempDao), keyed by a String.
 */
public class BigQuestionTempFunction extends BaseFunction<BigQuestionTemp, String> {
	public BigQuestionTempFunction(AbstractDao mDao) {
		super(mDao);
	}
}
