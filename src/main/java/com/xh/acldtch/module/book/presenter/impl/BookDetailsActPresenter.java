/*
 * Presenter for the book detail activity, typed to IBookDetailsActView; it declares no members of
 * its own.
 */
package com.xh.acldtch.module.book.presenter.impl;

import com.xh.acldtch.module.book.presenter.IBookDetailActPresenter;
import com.xh.acldtch.module.book.ui.IBookDetailsActView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class BookDetailsActPresenter extends XhBasePresenter<IBookDetailsActView> implements IBookDetailActPresenter {

}
