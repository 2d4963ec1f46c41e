/*
 * Presenter for the book intro catalog, typed to IBookIntroCatalogView; it declares no members of
 * its own.
 */
package com.xh.acldtch.module.book.presenter.impl;

import com.xh.acldtch.module.book.presenter.IBookIntroCatalogPresenter;
import com.xh.acldtch.module.book.ui.IBookIntroCatalogView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class BookIntroCatalogPresenter extends XhBasePresenter<IBookIntroCatalogView> implements IBookIntroCatalogPresenter{


}
