/*
 * Binds IBookWorkRollMoreActView to XhBasePresenter and declares nothing itself, so every behavior
 * comes from the base class.
 */
package com.xh.acldtch.module.book.presenter.impl;

import com.xh.acldtch.module.book.presenter.IBookWorkRollMoreActPresenter;
import com.xh.acldtch.module.book.ui.IBookWorkRollMoreActView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class BookWorkRollMoreActPresenter extends XhBasePresenter<IBookWorkRollMoreActView> implements IBookWorkRollMoreActPresenter {

}
