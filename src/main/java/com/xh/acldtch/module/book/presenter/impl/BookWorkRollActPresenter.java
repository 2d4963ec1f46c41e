/*
 * Binds IBookWorkRollActView to XhBasePresenter with no members of its own, so all behavior comes
 * from the base class.
 */
package com.xh.acldtch.module.book.presenter.impl;

import com.xh.acldtch.module.book.presenter.IBookWorkRollActPresenter;
import com.xh.acldtch.module.book.ui.IBookWorkRollActView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class BookWorkRollActPresenter extends XhBasePresenter<IBookWorkRollActView> implements IBookWorkRollActPresenter {
}
