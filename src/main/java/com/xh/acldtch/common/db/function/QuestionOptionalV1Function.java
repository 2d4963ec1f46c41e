package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.QuestionOptionalV1;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to QuestionOptionalV1 rows (QuestionOptionalV1Dao), keyed by a String.
 */
public class QuestionOptionalV1Function extends BaseFunction<QuestionOptionalV1, String> {
	public QuestionOptionalV1Function(AbstractDao mDao) {
		super(mDao);
	}
}
