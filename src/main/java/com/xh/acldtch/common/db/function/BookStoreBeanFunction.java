package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.module.book.bean.BookStoreBean;

import org.greenrobot.greendao.AbstractDao;

/**
 * Gives BaseFunction access to BookStoreBean rows (BookStoreBeanDao), keyed by a Object.
 */
public class BookStoreBeanFunction extends BaseFunction<BookStoreBean, Object> {
	public BookStoreBeanFunction(AbstractDao mDao) {
		super(mDao);
	}
}
