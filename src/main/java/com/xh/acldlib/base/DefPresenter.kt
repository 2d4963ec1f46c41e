package com.xh.acldlib.base

import com.pribelio.component.base.baseview.IBaseActView

/** The presenter of screens that have no presenter logic of their own. */
class DefPresenter : BasePresenter<IBaseActView>()
