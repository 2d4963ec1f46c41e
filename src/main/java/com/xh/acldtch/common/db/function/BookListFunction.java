/*
 * Database helper for BookListBean rows keyed by Long, built on the given DAO.
 */
package com.xh.acldtch.common.db.function;

import com.xh.acldlib.db.BaseFunction;
import com.xh.acldtch.bean.BookListBean;

import org.greenrobot.greendao.AbstractDao;

public class BookListFunction extends BaseFunction<BookListBean, Long> {
	public BookListFunction(AbstractDao mDao) {
		super(mDao);
	}
}
