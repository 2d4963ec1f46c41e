/*
 * Empty presenter contract for the work roll activity, adding nothing to IBasePresenter.
 */
package com.xh.acldtch.module.book.presenter;

import com.xh.xhcore.common.base.IBasePresenter;

public interface IBookWorkRollActPresenter extends IBasePresenter {

}
