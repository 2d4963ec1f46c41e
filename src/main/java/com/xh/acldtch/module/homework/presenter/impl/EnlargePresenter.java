/*
 * Binds an IEnlargeView to the base presenter without adding any members of its own.
 */
package com.xh.acldtch.module.homework.presenter.impl;

import com.xh.acldtch.module.homework.ui.IEnlargeView;
import com.xh.xhcore.common.base.XhBasePresenter;

public class EnlargePresenter extends XhBasePresenter<IEnlargeView> {
}
