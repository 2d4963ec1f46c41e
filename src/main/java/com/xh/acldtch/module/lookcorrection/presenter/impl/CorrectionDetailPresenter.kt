/*
 * Pages through a list of students' correction records. init reads the student list and the
 * starting position from the passed Bundle. getCorrectDetail loads one student's record through
 * CorrectDetailModel and sends the images, name and score to the view. The previous and next
 * methods step one position at a time and show a toast at either end. init must run first, because
 * list is lateinit.
 */
package com.xh.acldtch.module.lookcorrection.presenter.impl

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.lookcorrection.bean.CorrectionDetailBean
import com.xh.acldtch.module.lookcorrection.bean.HolidayReviewRevisedParamBean
import com.xh.acldtch.module.lookcorrection.bean.StuMsgBean
import com.xh.acldtch.module.lookcorrection.model.CorrectDetailModel
import com.xh.acldtch.module.lookcorrection.presenter.ICorrectionDetailPresenter
import com.xh.acldtch.module.lookcorrection.ui.ICorrectionDetail
import com.xh.view.ToastUtil
import com.xh.xhcore.common.base.XhBasePresenter

class CorrectionDetailPresenter : XhBasePresenter<ICorrectionDetail>(), ICorrectionDetailPresenter {
    private val model by lazy { CorrectDetailModel() }

    /**
     * Filled only by init; reading it before init throws UninitializedPropertyAccessException.
     */
    private lateinit var list : List<StuMsgBean>
    /**
     * Only changes in init and after a successful load, so a failed request leaves the position
     * where it was.
     */
    private var currentIndex : Int = 0

    //传递过来的参数
    private var params: HolidayReviewRevisedParamBean? = null


    fun init(extras: Bundle?): CorrectionDetailPresenter {
        //这里拿到传递过来的参数
        params = extras?.getSerializable("KeyIntentParam") as? HolidayReviewRevisedParamBean
        // If the params or studentParam are missing, the list is empty, and every later load
        // returns early.
        list = params?.studentParam?.toMutableList() ?: mutableListOf()


        var index = 0
        val currentStudentWorkId = params?.currentStudentWorkId
        // A missing or unmatched currentStudentWorkId leaves the start at 0. For example, ids [a,
        // b, c] with current "b" give index 1.
        if (currentStudentWorkId.isNullOrEmpty().not()) {
            for ((indexOfFirst, value) in list.withIndex()) {
                if (TextUtils.equals(currentStudentWorkId, value.studentWorkId)) {
                    index = indexOfFirst
                    break
                }
            }
        }

        currentIndex = index
        return this
    }


    /**
     * Returns null for any out-of-range position, which is how loads past either end are ignored.
     */
    private fun getStuMsgItem(position: Int): StuMsgBean? {
        return if (position < 0 || position >= list.size) {
            null
        } else {
            list[position]
        }
    }

    /**
     * 获取学生订正记录详情
     */
    fun getCorrectDetail(index: Int = currentIndex) {
        // For example, calling next at the end of an empty list asks for index 1; the lookup
        // returns null and nothing is requested.
        val item = getStuMsgItem(index) ?: return
        model.getCorrectDetail(item.studentWorkId, object : RequestCallback<CorrectionDetailBean>() {
            override fun onSuccess(data: CorrectionDetailBean?) {
                mView?.setImgData(data?.emendUrls ?: emptyList())
                //设置名字和分数
                mView?.setNameAndScore(list[index].name, list[index].score)
                currentIndex = index
            }
            override fun callbackFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                // The tip is preferred over msg, so a failure from the model shows its fixed
                // message.
                val text = if (tip.isNullOrEmpty()) msg else tip
                if (!text.isNullOrEmpty()) {
                    mView?.run {
                        // The view must itself be a Context for this cast to succeed.
                        ToastUtil.showShort(this as Context, text)
                    }
                }
            }
        })
    }

    /**
     * 上一个学生的 订正详情
     */
    fun preStuCorrectDetail() {
        // If mView is null, run does not return, and the call falls through to index -1, which
        // getStuMsgItem rejects.
        if (currentIndex == 0) {
            mView?.run {
                ToastUtil.showShort(this as Context, "已经是第一个学生了")
                return
            }
        }
        getCorrectDetail(currentIndex - 1)
    }


    /**
     * 下一个学生的 订正详情
     */
    fun nextStuCorrectDetail() {
        // With an empty list, size - 1 is -1, so this check fails and the request for index 1 is
        // dropped by the bounds check.
        if (currentIndex == (list.size-1)) {
            mView?.run {
                ToastUtil.showShort(this as Context, "已经是最后一个学生了")
                return
            }
        }
        getCorrectDetail(currentIndex + 1)
    }




}
