/*
 * Presenter contract for the user's own books. It loads them, filters them by a saved directory,
 * deletes them, and adds or removes common books, each by a set of book ids.
 */
package com.xh.acldtch.module.book.presenter;

import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.Set;

public interface IMyBookPresenter extends IBasePresenter {



    /**
     * 数据加载;
     */
    void loadData( );

    void filterMyBooks(SavedDirectoryBean savedDirectoryBean);

    void deleteBooks(Set<String> bookIds);

    void deleteCommonBook(Set<String> bookIds);

    void addCommonBook(Set<String> bookIds);
}
