/*
 * Implements the shared search presenter: each adapter or dialog event becomes a BaseSearchModel
 * request, and its callback reports back to the view through mView. Scheduling an opening time
 * takes two steps: timeOpenWork stores the work id, then the dialog's onCallbackTime sends the
 * request with that id. Every callback uses mView?, so nothing is shown when no view is attached.
 * Subclasses fix T to their own view type.
 */
package com.xh.acldtch.module.homework.presenter.impl

import android.text.TextUtils
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.LectureBean
import com.xh.acldtch.module.homework.model.impl.BaseSearchModel
import com.xh.acldtch.module.homework.presenter.IBaseSearchPresenter
import com.xh.acldtch.module.homework.ui.IBaseSearchView
import com.xh.xhcore.common.base.XhBasePresenter

open class BaseSearchPresenter<T : IBaseSearchView> : XhBasePresenter<T>(), IBaseSearchPresenter {
    private val model: BaseSearchModel
    /**
     * Set only by timeOpenWork, and lateinit, so a call to onCallbackTime before any timeOpenWork
     * throws rather than reading an empty id.
     */
    private lateinit var mCurrentWorkId: String

    init {
        model = BaseSearchModel()
    }

    override fun deleteWork(isExam: Boolean, workId: String) {
        model.deleteWork(workId, object : RequestCallback<String?>() {
            override fun onSuccess(t: String?) {
                // The view removes the row by the id that was sent; the server string t is only
                // shown as a toast.
                mView?.onRefreshByDeleteWork(workId)
                mView?.showToast(t)
            }

            override fun onFail(messages: Array<out String>) {
                mView?.requestFailed(*messages)
            }
        })
    }

    override fun onCallbackTime(openTime: Long) {
        // The time is sent only if it is -1 or above and the stored id is not blank. For example,
        // openTime -2 sends nothing, while 0 is sent.
        if (!TextUtils.isEmpty(mCurrentWorkId) && openTime >= -1) {
            updateOpenWorkTime(mCurrentWorkId, openTime)
        }
    }

    override fun updateOpenWorkTime(workId: String, timingOpenTime: Long) {
        mView?.showProgress("加载中")
        model.updateOpenWorkTime(workId, timingOpenTime, object : RequestCallback<String?>() {
            override fun onSuccess(t: String?) {
                mView?.hideProgress()
                mView?.showToast("预约定时开启成功！")
                // The view receives the id and the time that were sent, not values taken from the
                // server response.
                mView?.onRefreshOpenWorkItem(workId, timingOpenTime)
            }

            override fun onFail(content: Array<out String>, tip: String) {
                mView?.hideProgress()
                mView?.requestFailed(*content)
            }

        })
    }

    override fun onPlayLecture(lectureBean: LectureBean) {

    }

    override fun timeOpenWork(workId: String) {
        mCurrentWorkId = workId
    }

    override fun openWork(workId: String) {
        model.openWork(workId, object : RequestCallback<String?>() {
            override fun onSuccess(result: String?) {
                mView?.onRefreshByOpenWork(workId)
                mView?.showToast(result)
            }

            override fun onFail(content: Array<out String>, tip: String) {
                mView?.requestFailed(*content)
            }

        })
    }

    override fun closeWork(workId: String) {
        model.closeWork(workId, object : RequestCallback<String?>() {
            override fun onSuccess(result: String?) {
                mView?.onRefreshByCloseWork(workId)
                mView?.showToast(result)
            }

            override fun onFail(content: Array<out String>, tip: String) {
                mView?.requestFailed(*content)
            }

        })
    }

    override fun updateWork() {
        // Fetches a fresh work list and hands it to the view as is, even when it is null.
        model.onUpdate(object : RequestCallback<List<HomeWorkListBean>?>() {
            override fun onSuccess(t: List<HomeWorkListBean>?) {
                mView?.updateWork(t)
            }

            override fun onFail(messages: Array<out String>) {
                super.onFail(*messages)
                mView?.requestFailed(*messages)
            }
        })
    }

    override fun onLoadMore() {

    }
}
