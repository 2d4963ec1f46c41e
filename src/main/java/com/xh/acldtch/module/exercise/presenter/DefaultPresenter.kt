/*
 * A presenter with no behaviour of its own, usable for any IBaseActView.
 */
package com.xh.acldtch.module.exercise.presenter

import com.xh.xhcore.common.base.XhBasePresenter
import com.pribelio.component.base.baseview.IBaseActView

class DefaultPresenter<TView : IBaseActView> : XhBasePresenter<TView>()
{
    // 空的实现类
}
