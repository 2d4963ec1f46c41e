/*
 * Contract between TestPaperAct and its pages. Controller offers no-op default hooks that pages
 * may override for search and filter changes. CallBack lets the host expose the current filter
 * conditions.
 */
package com.xh.acldtch.module.testpaper

import com.xh.acldtch.module.boutique.helper.BoutiqueFilterHelper
import com.xh.xhcore.common.base.XhBasePresenter
import com.pribelio.component.base.baseview.IBaseActView

interface TestPaperContract {
    interface Model {}

    interface View : IBaseActView

    class Presenter : XhBasePresenter<TestPaperContract.View>() {}

    interface Controller {
        // 搜索试题, 例如 点击搜索按钮
        fun showSearch() {}

        //变更了筛选条件，例如 版本变化， 年级变化
        fun onChangeFilter() {}
    }

    interface CallBack {
        // 当前筛选条件
        fun getFilterGrade(): BoutiqueFilterHelper.SelectionConditions?
    }
}
