/*
 * Presenter for the book intro detail, typed to IBookIntroDetailView; it declares no members of
 * its own.
 */
package com.xh.acldtch.module.book.presenter.impl;

import com.xh.acldtch.module.book.presenter.IBookIntroDetailPresenter;
import com.xh.acldtch.module.book.ui.IBookIntroDetailView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class BookIntroDetailPresenter extends XhBasePresenter<IBookIntroDetailView> implements IBookIntroDetailPresenter{


}
