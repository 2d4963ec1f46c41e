/*
 * Connects a work-detail popup's three edit callbacks (name, submit time, postscript) to dialogs
 * that collect a new value. If the value is unchanged, the dialog closes with no request;
 * otherwise a PATCH is sent with a full request built from the current bean. After the server
 * responds, the request values are copied into the bean, the bean is saved through DBUtils and a
 * HomeWorkChangeConfigEvent is posted, then the dialog closes and the popup's next callback runs.
 * handleOnActivityResult forwards activity results as TeacherNoteDialogEvent so the postscript
 * dialog can receive them.
 */
package com.xh.acldtch.module.work.helper

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.request
import com.xh.acldtch.R
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.common.file.upload.UploadProxyFlow
import com.xh.acldtch.module.work.dialogs.BaseWorkContentDetailPopup
import com.xh.acldtch.module.work.dialogs.ChangeWorkNameDialog
import com.xh.acldtch.module.work.event.HomeWorkChangeConfigEvent
import com.xh.acldtch.module.work.widget.DBUtils
import com.xh.acldtch.utils.DateUtils
import com.xh.acldtch.widget.dialogs.TeacherNoteDialog
import com.xh.acldtch.widget.dialogs.TeacherNoteDialogEvent
import com.xh.acldtch.widget.dialogs.TimeSelectDialog
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.wrapper.toast
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import org.greenrobot.eventbus.EventBus

object HomeWorkChangeConfigHelper {

    @JvmStatic
    fun setupHandleChange(context: Context, baseWorkContentDetailPopup: BaseWorkContentDetailPopup, presenter: BasePresenter<*>, fragmentManager: FragmentManager) {
        // This replaces any callback already set on the popup. In every handler, next is called
        // only on the unchanged path or inside the success block, so the popup moves on only after
        // a confirmed or unneeded change.
        baseWorkContentDetailPopup.onWorkConfigChangeCallback = object : BaseWorkContentDetailPopup.OnWorkConfigChangeCallback {
            override fun onChangeWorkName(homeWorkListBean: HomeWorkListBean, next: () -> Unit) {
                handleChangeWorkName(context, homeWorkListBean, presenter, fragmentManager, next)
            }

            override fun onChangeWorkSubmitTime(homeWorkListBean: HomeWorkListBean, next: () -> Unit) {
                handleChangeWorkSubmitTime(context, homeWorkListBean, presenter, fragmentManager, next)
            }

            override fun onChangeWorkPostscript(homeWorkListBean: HomeWorkListBean, next: () -> Unit) {
                handleChangeWorkPostscript(context, homeWorkListBean, presenter, fragmentManager, next)
            }
        }
    }

    @JvmStatic
    fun handleOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Hosts must forward onActivityResult here; the event is a plain post, so it reaches only
        // subscribers registered at that moment.
        EventBus.getDefault().post(TeacherNoteDialogEvent(requestCode, resultCode, data))
    }

    /**
     * This runs inside the request flow's onEach, after setupHomework has updated the bean, so the
     * saved bean and the posted event both carry the new values.
     */
    private fun onChangeWorkSuccessAfter(homeWorkListBean: HomeWorkListBean, req: ChangeWorkInfoRequest) {
        DBUtils.saveHomeWorkListBean(homeWorkListBean)
        // 此处要做一次事件分发
        EventBus.getDefault().post(HomeWorkChangeConfigEvent(homeWorkListBean, req))
    }


    // 处理修改作业名称
    private fun handleChangeWorkName(context: Context, homeWorkListBean: HomeWorkListBean, presenter: BasePresenter<*>, fragmentManager: FragmentManager, next: () -> Unit) {
        val name = homeWorkListBean.name
        ChangeWorkNameDialog.show(context, "作业名称", name) { v, dialog ->
            if (v == homeWorkListBean.name) {
                dialog.dismiss()
                next()
            } else {
                presenter.request(reqChangeWork(homeWorkListBean) { it.name = v }) {
                    success {
                        dialog.dismiss()
                        next()
                    }
                }
            }
        }
    }

    // 处理修改作业提交时间
    private fun handleChangeWorkSubmitTime(context: Context, homeWorkListBean: HomeWorkListBean, presenter: BasePresenter<*>, fragmentManager: FragmentManager, next: () -> Unit) {
        val dialog = TimeSelectDialog(1, context)
        dialog.setDialogTitle(context.getString(R.string.submit_time))
        dialog.setCustomDates(61)
        dialog.setCancelBtnText(context.getString(R.string.cancel))
        // Keeps the dialog open after confirm, so the listener below decides when to dismiss it:
        // past times and pending requests leave it showing.
        dialog.setSureDismiss(false)

        // Preselects the current deadline so an untouched confirm hits the equal-time branch.
        dialog.setTempCurrent(homeWorkListBean.uptoTime)

        dialog.setOnDialogClickListener(object : TimeSelectDialog.OnTimeDialogClickListener {
            override fun sure(o: Any, formatTimeString: String) {
                // The dialog's confirm value is cast to Long; any other type would throw here.
                val longValue: Long = o as Long
                // Deadlines earlier than now are rejected with a toast and the dialog stays open
                // for another choice.
                if (longValue < DateUtils.getInstance().nowTime) {
                    toast("所选上交时间已过期，请重新选择")
                } else {
                    if (homeWorkListBean.uptoTime == longValue) {
                        next()
                        dialog.dismiss()
                    } else {
                        presenter.request(reqChangeWork(homeWorkListBean) { it.uptoTime = longValue }) {
                            success {
                                dialog.dismiss()
                                next()
                            }
                        }
                    }
                }
            }

            // Cancel does nothing here.
            override fun cancel(o: Any) {
            }
        })

        dialog.show()
    }

    // 处理修改作业批注
    private fun handleChangeWorkPostscript(context: Context, homeWorkListBean: HomeWorkListBean, presenter: BasePresenter<*>, fragmentManager: FragmentManager, next: () -> Unit) {
        val postscript = homeWorkListBean.postscript
        // Copies the sheet images into an ArrayList for the dialog; a null result stays null.
        val list = homeWorkListBean.sheetImgs()?.toCollection(ArrayList<String>())
        val dialog: TeacherNoteDialog = TeacherNoteDialog.newInstance(postscript, list, false)


        dialog.setCallback { v, imgs ->
            if (v == homeWorkListBean.postscript && homeWorkListBean.pictureUrl == imgs?.joinToString(",")) {
                dialog.dismiss()
                next()
            } else {
                presenter.request(reqChangeWorkPostscript(homeWorkListBean, v, imgs)) {
                    success {
                        dialog.dismiss()
                        next()
                    }
                }
            }
        }

        dialog.show(fragmentManager)
    }


    // 上传批注图片后请求修改作业批注
    private fun reqChangeWorkPostscript(homeWorkListBean: HomeWorkListBean, v: String?, imgs: List<String>?) = UploadProxyFlow.upload(imgs ?: emptyList())
        .map {
            // Each upload emission's result is used as the uploaded URL list; flatMapConcat runs
            // the change request for each emission in turn.
            it.result
        }.flatMapConcat { url ->
            reqChangeWork(homeWorkListBean) {
                it.postscript = v
                // An empty URL list clears the pictures (null); two URLs "u1","u2" are stored as
                // "u1,u2".
                it.pictureUrl = if (url.isEmpty()) null else url.joinToString(",")
            }
        }


    /**
     * The request starts as a copy of every bean field and the caller changes only one, so the
     * PATCH always sends the full set. The server's string reply is replaced by the request, and
     * the bean is updated only once a reply is emitted.
     */
    private fun reqChangeWork(homeWorkListBean: HomeWorkListBean, setupReq: (req: ChangeWorkInfoRequest) -> Unit): Flow<ChangeWorkInfoRequest> = buildChangeWorkInfoReq(homeWorkListBean).apply {
        setupReq(this)
    }.let { req ->
        Net.changeWorkInfo(req).map { req }.onEach {
            it.setupHomework(homeWorkListBean)
            onChangeWorkSuccessAfter(homeWorkListBean, it)
        }
    }

    private fun buildChangeWorkInfoReq(homeWorkListBean: HomeWorkListBean): ChangeWorkInfoRequest
            = ChangeWorkInfoRequest(
        workId = homeWorkListBean.workId,
        workMode = homeWorkListBean.workMode,
        name = homeWorkListBean.name,
        uptoTime = homeWorkListBean.uptoTime,
        postscript = homeWorkListBean.postscript,
        pictureUrl = homeWorkListBean.pictureUrl
    )


    /**
     * workId and workMode stay fixed, while the editable fields are var so setupReq can change
     * them.
     */
    data class ChangeWorkInfoRequest(
        val workId: String,
        val workMode: Int,
        var name: String?,
        var uptoTime: Long,
        var postscript: String?,
        var pictureUrl: String?,
    ) {
        fun setupHomework(homeWorkListBean: HomeWorkListBean) {
            // A bean for a different work is left untouched.
            if (homeWorkListBean.workId != workId) return
            homeWorkListBean.name = name
            homeWorkListBean.uptoTime = uptoTime
            homeWorkListBean.postscript = postscript
            homeWorkListBean.pictureUrl = pictureUrl
        }
    }

    object Net : LibBaseRequestModel() {
        /**
         * The userId from checkUserId goes into the PATCH path, and the request object is sent as
         * the params.
         */
        fun changeWorkInfo(params: ChangeWorkInfoRequest) = checkUserId { userId ->
            val request = getRequest(HttpRequestMethod.PATCH, "/api/v1/pub/t/$userId/work/info")
                .setParams(params)

            // The reply is read as a String; callers only use it as a success signal.
            val type = object : TypeToken<String>() {}.type
            flow {
                emit(ApiRequestHelper.sendAsSuspend<String>(request, type))
            }.catchXhNetTip(errorTip = "修改失败")
        }
    }

}
