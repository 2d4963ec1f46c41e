/*
 * Recycle bin contract: lists recently deleted books and deletes a self-created book given as a
 * BookBean.
 */
package com.xh.acldtch.module.book.presenter;

import com.xh.acldtch.module.book.bean.BookBean;

public interface IRecycleBinPresenter {


    void deleteCreateSelfBook(BookBean bookBean);

    /**
     * 获取最近删除的课本;
     */
    void getRecycleBookList();
}
