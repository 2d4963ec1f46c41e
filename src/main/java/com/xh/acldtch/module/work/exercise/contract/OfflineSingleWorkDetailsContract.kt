/*
 * Groups empty Model, View and Presenter interfaces; View and Presenter only extend base
 * interfaces.
 */
package com.xh.acldtch.module.work.exercise.contract

import com.xh.xhcore.common.base.IBasePresenter
import com.pribelio.component.base.baseview.IBaseActView

interface OfflineSingleWorkDetailsContract {
    interface Model{

    }

    interface View : IBaseActView{

    }

    interface Presenter : IBasePresenter{

    }

}
