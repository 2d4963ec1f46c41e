/*
 * Empty presenter contract for the book detail activity, adding nothing to IBasePresenter.
 */
package com.xh.acldtch.module.book.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IBookDetailActPresenter extends IBasePresenter {

}
