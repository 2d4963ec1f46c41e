/*
 * School books list contract: loads local books, reporting the checked subject through a
 * SchoolBooksListFragment callback, and exposes the subject and position.
 */
package com.xh.acldtch.module.book.presenter;

import com.xh.acldtch.module.book.ui.impl.SchoolBooksListFragment;

public interface ISchoolBooksListPresenter {



    void getLocalBooks(SchoolBooksListFragment.OnCheckedSubjectCallback onCheckedSubjectCallback);

    void onRefreshPage();

    /**
     * 当前学科的position;
     */
    int getSubject();

    int getPosition();
}
