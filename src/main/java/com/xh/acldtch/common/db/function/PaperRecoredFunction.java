package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.PaperRecordBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to PaperRecordBean rows (PaperRecordBeanDao), keyed by a String.
 */
public class PaperRecoredFunction extends BaseFunction<PaperRecordBean, String> {
	public PaperRecoredFunction(AbstractDao mDao) {
		super(mDao);
	}
}
