/*
 * Database helper for QuestionPoolContentInfo rows keyed by Long, wrapping the DAO it receives.
 */
package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.QuestionPoolContentInfo;

import org.greenrobot.greendao.AbstractDao;

public class QuestionPoolContentInfoFunction extends BaseFunction<QuestionPoolContentInfo, Long> {
	public QuestionPoolContentInfoFunction(AbstractDao mDao) {
		super(mDao);
	}

}
