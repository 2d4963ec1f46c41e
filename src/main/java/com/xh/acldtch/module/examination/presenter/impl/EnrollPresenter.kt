/*
 * Keeps the whole-school sort type for one exam's enrollment list. It loads the value from config
 * storage on creation, shows it to the view after a fixed delay, and writes it back when
 * saveSortData is called.
 */
package com.xh.acldtch.module.examination.presenter.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.examination.presenter.IEnrollPresenter
import com.xh.acldtch.module.examination.ui.IEnrollFragmentView
import com.xh.xhcore.common.base.XhBasePresenter

/**
 * 功能：选择参与人页面的实现
 */
class EnrollPresenter(val workId : String) : XhBasePresenter<IEnrollFragmentView>() , IEnrollPresenter {

    // 记录全班的排序类型
    var schoolSortType = 0

    init {
        // The stored value is read asynchronously with a default of 0. The delayed post below
        // shows whatever schoolSortType holds 500 ms after construction, and nothing is shown if
        // mView is null by then.
        ConstConfigHelper.asyncGetValue(getSortKey(workId), 0, object :RequestCallback<Int?>() {
            override fun onSuccess(t: Int?) {
                schoolSortType = t ?: 0
            }
        })
        XhTchApplication.mMainHandler.postDelayed({
            mView?.showSchoolSortType(schoolSortType)
        } , 500L)
    }

    /**
     * The key is per work, so each exam keeps its own sort type; for example, work w1 uses
     * sort_exam_school_enroll_w1.
     */
    fun getSortKey(workId : String) : String {
        return "sort_exam_school_enroll_$workId"
    }

    fun saveSortData() {
        // Writes the current schoolSortType under the same per-work key that init reads from.
        ConstConfigHelper.asyncPutValue(getSortKey(workId) , schoolSortType)
    }

}
