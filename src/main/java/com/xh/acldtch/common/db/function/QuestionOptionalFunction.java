package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.QuestionOptional;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to QuestionOptional rows (QuestionOptionalDao), keyed by a String.
 */
public class QuestionOptionalFunction extends BaseFunction<QuestionOptional, String> {
	public QuestionOptionalFunction(AbstractDao mDao) {
		super(mDao);
	}
}
