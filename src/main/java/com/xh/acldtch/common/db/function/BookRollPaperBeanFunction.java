package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.BookRollPaperBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to BookRollPaperBean rows (BookRollPaperBeanDao), keyed by a String.
 */
public class BookRollPaperBeanFunction extends BaseFunction<BookRollPaperBean, String> {
	public BookRollPaperBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
