/*
 * Empty presenter contract for the book intro detail, adding nothing to IBasePresenter.
 */
package com.xh.acldtch.module.book.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IBookIntroDetailPresenter extends IBasePresenter {

}
