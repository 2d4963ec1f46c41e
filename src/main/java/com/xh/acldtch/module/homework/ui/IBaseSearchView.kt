/*
 * Default behaviour for search screens that list lectures and questions: onClickItem picks an
 * action from the clicked view's id and hands it to one of four private top-level helpers, each
 * taking the view itself. Every helper first looks up the lecture through getLecturePosition and
 * stops if there is none. Playing and modifying show a progress indicator and hide it in both
 * callback branches. Deletion checks ownership, asks for confirmation, deletes over the network,
 * then updates the list through updateDeleteLecture and posts a RefreshListEvent.
 */
package com.xh.acldtch.module.homework.ui

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.DateTimeUtil
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.OnListItemClickListener
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.LectureBean
import com.xh.acldtch.bean.SearchMultiTypeBean
import com.xh.acldtch.eventbus.RefreshListEvent
import com.xh.acldtch.lecture.LectureNewUtils
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.homework.adapter.SearchWorkLectureAdapter
import com.xh.acldtch.module.homework.bean.SearchQuestionBean
import com.xh.acldtch.utils.CommonUtil
import com.pribelio.component.base.baseview.IBaseActView
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.utils.LogUtils
import org.greenrobot.eventbus.EventBus

/**
 * Implementors supply the keyword, the lecture lookup, a context and the list-update callbacks,
 * while click handling comes from the default methods below.
 */
interface IBaseSearchView : IBaseActView, OnListItemClickListener,
    SearchWorkLectureAdapter.IOnQuestionClickListener {
    fun getKeyWord(): String?

    fun getLecturePosition(position: Int): LectureBean?

    fun obtainContext(): Context?

    fun updateWork(t: List<HomeWorkListBean>?)

    fun updateDeleteLecture(position: Int)

    fun onRefreshByDeleteWork(workId: String)

    fun onRefreshByOpenWork(workId: String)

    fun onRefreshByCloseWork(workId: String)

    fun onRefreshOpenWorkItem(workId: String, timingOpenTime: Long)

    fun addMore(map: List<SearchMultiTypeBean>?)

    /**
     * The method returns without showing a dialog when the position has no lecture. Ownership is
     * decided by comparing createUserId with the logged-in user's id as a Long.
     */
    fun deleteLecture(position: Int) {
        val lectureBean = getLecturePosition(position)
        if (lectureBean == null) return
        val userId = XhTchApplication.getXhApplication().getUserIdLong()
        // Only the creator of the lecture may delete it
        if (lectureBean.createUserId == userId) {
            deleteCwp(this, position, lectureBean)
        }
    }

    /**
     * A null view gives a null id, so no branch matches and nothing happens; any other id is
     * ignored too.
     */
    override fun onClickItem(position: Int, v: View?) {
        when (v?.id) {
            com.xh.acldtch.R.id.parent -> {
                playLecture(this, position)
            }

            R.id.modifyCwp -> {
                modifyCwp(this, position)
            }

            R.id.ivDel -> {
                deleteLecture(position)
            }

            com.xh.acldtch.R.id.ivShare -> {
                shareLecture(this, position)
            }
        }
    }

    /**
     * The clicked question and the current keyword are passed to the route as they are, and either
     * may be null.
     */
    override fun onQuestionClick(questionBean: SearchQuestionBean?) {
        RouteManager.toLookSearchQuestion(obtainContext(), questionBean, getKeyWord())
    }
}

/**
 * The progress shown before the call has to be hidden in both onSuccess and onFail, or the
 * indicator would stay on screen after the request ends.
 */
private fun playLecture(
    view: IBaseSearchView,
    position: Int
) {
    val lectureBean = view.getLecturePosition(position) ?: return
    view.showProgress("下载中")
    LectureNewUtils.getInstance().playLecture(view.obtainContext(),
        lectureBean.lectureUrl,
        lectureBean.lecturePath,
        lectureBean.questionId,
        lectureBean.lectureId,
        1,
        object : RequestCallback<String?>() {
            override fun onSuccess(result: String?) {
                super.onSuccess(result)
                view.hideProgress()
            }

            override fun onFail(messages: Array<out String?>) {
                super.onFail(*messages)
                view.hideProgress()
            }
        }
    )
}

private fun shareLecture(
    view: IBaseSearchView,
    position: Int
) {
    val lectureBean = view.getLecturePosition(position) ?: return

    // An empty author name falls back to the logged-in user's name when that user created the
    // lecture, and to a fixed placeholder name otherwise.
    var userName = lectureBean.userName
    if (TextUtils.isEmpty(userName)) {
        val userId = XhTchApplication.getXhApplication().getUserIdLong()
        userName = if (userId == lectureBean.createUserId
        ) XhTchApplication.getXhApplication().getUserName() else "佚名"
    }
    // This is the logged-in user's id as a string, not the lecture creator's id.
    val userId = XhTchApplication.getXhApplication().getUserIdStr()
    var lectureName = lectureBean.lectureName
    if (TextUtils.isEmpty(lectureName) && TextUtils.isEmpty(lectureName)) {
        // This point is reached only when lectureName is empty; createTime is asserted non-null
        // here, so a null value throws.
        val createTime = lectureBean.createTime!!
        // The generated title is the creation time formatted as yyyy-MM-dd, then a space, then the
        // author name resolved above.
        lectureName = DateTimeUtil.format(
            createTime,
            "yyyy-MM-dd"
        ) + " " + userName
    }
    LectureNewUtils.getInstance().shareLecture(
        view.obtainContext(),
        lectureBean.lectureId,
        lectureBean.questionId,
        "",
        userName, userId, lectureName, lectureBean.lectureUrl,
        lectureBean.lectureLength,
        lectureBean.createTime, 1
    )
}

/**
 * Unlike the other helpers, a missing lecture is logged before returning; the progress is hidden
 * whether the modify call succeeds or fails.
 */
private fun modifyCwp(view: IBaseSearchView, position: Int) {
    val lectureBean = view.getLecturePosition(position)
    if (lectureBean == null) {
        LogUtils.d("BaseSearch", "获取到的子项lectureBean为空")
        return
    }
    view.showProgress("加载微课信息...")
    LectureNewUtils.getInstance().modifyCwpTwice(view.obtainContext(), lectureBean.lecturePath,
        lectureBean.questionId, lectureBean.lectureId, lectureBean.lectureUrl, lectureBean.createTime,
        lectureBean.lectureName,
        lectureBean.publicType,
        object : RequestCallback<String?>() {
            override fun onSuccess(result: String?) {
                view.hideProgress()
            }

            override fun onFail(messages: Array<out String?>) {
                view.hideProgress()
            }
        })
}

/**
 * Nothing is deleted until the user confirms, because the network delete starts only inside
 * onClickConfirm.
 */
private fun deleteCwp(
    view: IBaseSearchView,
    position: Int,
    lectureBean: LectureBean
) {
    CommonUtil.showTipDialog(view.obtainContext(), com.xh.acldtch.R.string.cwp_play_dialog_delete_tip_title,
        com.xh.acldtch.R.string.cwp_play_dialog_delete_tip_content,
        com.xh.acldtch.R.string.confirmText, com.xh.acldtch.R.color.green_light,
        com.xh.acldtch.R.string.cancel, com.xh.acldtch.R.color.gray,
        object : BaseCustomDialog.DialogCommonListener() {
            override fun onClickConfirm() {
                LectureNewUtils.getInstance().deleteLectureByIdForNet(
                    lectureBean.createUserId, lectureBean.lectureId,
                    lectureBean.questionId, lectureBean.lectureUrl, lectureBean.lecturePath,
                    object :
                        RequestCallback<String?>() {
                        override fun onSuccess(result: String?) {
                            super.onSuccess(result)
                            view.hideProgress()
                            // The row is removed from this list first, then the event carries the
                            // lecture and a one-element list holding its questionId, so
                            // subscribers elsewhere can refresh as well.
                            view.updateDeleteLecture(position)
                            EventBus.getDefault().post(
                                RefreshListEvent(
                                    lectureBean,
                                    true,
                                    false,
                                    listOf(lectureBean.questionId)
                                )
                            )
                            ToastHelper.showShort("删除成功")
                        }

                        // On failure the list is left as it is and no event is posted.
                        override fun onFail(messages: Array<out String?>) {
                            super.onFail(*messages)
                            view.hideProgress()
                        }
                    })
            }
        })
}
