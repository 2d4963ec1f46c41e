/*
 * Single-method contract letting a book store fragment ask its presenter to refresh.
 */
package com.xh.acldtch.module.book.presenter;

public interface IBookStoreFragmentPresenter {


    void onRefreshPage();
}
