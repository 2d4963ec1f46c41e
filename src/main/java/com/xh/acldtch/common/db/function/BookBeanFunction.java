package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.BookBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to BookBean rows (BookBeanDao), keyed by a String.
 */
public class BookBeanFunction extends BaseFunction<BookBean, String> {
	public BookBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
