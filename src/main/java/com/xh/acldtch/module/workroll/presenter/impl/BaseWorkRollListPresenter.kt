/*
 * Handles the shared actions on work-roll list items: sharing to the public or to the school,
 * deleting, cancelling a collection and opening the detail screen. Each network action launches a
 * coroutine in this presenter's own main scope and collects a flow from BaseWorkRollListModel. On
 * success it updates the WorkRollDetailBean in place and notifies the attached view. On failure it
 * hides progress, and for XhNetException it also passes the failure content to the view. Sharing
 * always goes through checkCanShare, which may first ask the server about the lock before routing
 * to onCanShare, and detach cancels every pending launch.
 */
package com.xh.acldtch.module.workroll.presenter.impl

import android.content.Context
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.questionlibfragment.model.impl.WorkQuestionRollModel
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean
import com.xh.acldtch.module.workroll.enums.ShareLocationEnum
import com.xh.acldtch.module.workroll.enums.ShareStatusEnum
import com.xh.acldtch.module.workroll.enums.ShareTypeEnum
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum
import com.xh.acldtch.module.workroll.model.impl.BaseWorkRollListModel
import com.xh.acldtch.module.workroll.presenter.IBaseWorkRollListPresenter
import com.xh.acldtch.module.workroll.ui.IBaseWorkRollListView
import com.xh.xhcore.common.base.XhBasePresenter
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.dialogs.BaseTipDialog
import com.pribelio.http.exception.XhNetException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Subclasses choose the view type. Because the class delegates CoroutineScope to MainScope(),
 * every launch here runs on the main dispatcher and is tied to one shared job that detach cancels.
 */
abstract class BaseWorkRollListPresenter<V : IBaseWorkRollListView> : XhBasePresenter<V>(), IBaseWorkRollListPresenter,
    CoroutineScope by MainScope() {

    /**
     * One model instance serves every request this presenter makes.
     */
    private val baseWorkRollModel = BaseWorkRollListModel()

    /**
     * Entry point for share and cancel-share actions. A missing or blank workVolumeId stops it
     * with a toast before any request is made.
     */
    override fun checkCanShare(shareLocationEnum: ShareLocationEnum, data: WorkRollDetailBean?, shareTypeEnum: ShareTypeEnum) {
        val workVolumeId = data?.workVolumeId
        if (workVolumeId.isNullOrBlank()) {
            mView?.showToast("作业卷ID不能为空")
            return
        }
        // The lock check runs only when needCheckLock is 1 and the action is not SHARE_CANCEL, so
        // a share can always be cancelled without asking the server.
        if (data?.needCheckLock == 1 && shareTypeEnum != ShareTypeEnum.SHARE_CANCEL) {
            //保密卷权限判断
            launch {
                baseWorkRollModel.checkWorkVolumeCanLook(workVolumeId).onEach {
                    // Sharing proceeds unless the server answers exactly 1. A null result or any
                    // other value such as 0 goes on to onCanShare, while 1 shows the no-share
                    // toast and stops.
                    if (it == null || it != 1) {
                        onCanShare(shareLocationEnum, data, shareTypeEnum)
                    } else {
                        ToastHelper.showShort("保密试卷不支持分享")
                    }
                }.catch { e ->
                    if (e is XhNetException) {
                        mView?.apply {
                            hideProgress()
                            requestFailed(*e.failBean.failedContent)
                        }
                    } else {
                        mView?.hideProgress()
                    }
                }.collect()

            }
        } else onCanShare(shareLocationEnum, data, shareTypeEnum)
    }

    /**
     * 可以分享
     * @param shareLocationEnum ShareLocationEnum
     * @param data WorkRollDetailBean?
     * @param shareTypeEnum ShareTypeEnum
     */
    fun onCanShare(shareLocationEnum: ShareLocationEnum, data: WorkRollDetailBean?, shareTypeEnum: ShareTypeEnum) {
        // Only SHARE_TO_PUBLIC and SHARE_TO_SCHOOL do anything. Any other location is silently
        // ignored.
        when (shareLocationEnum) {
            ShareLocationEnum.SHARE_TO_PUBLIC -> {
                onPublicShare(data, shareTypeEnum)
            }
            ShareLocationEnum.SHARE_TO_SCHOOL -> {
                onSchoolShare(data, shareTypeEnum)
            }
            else -> {

            }
        }
    }


    override fun showDeleteDialog(context: Context, data: WorkRollDetailBean?) {
        // The title id is 0 and the show type is HIDE_TITLE, so the dialog shows only the body
        // text and the two buttons.
        BaseTipDialog.newInstance(context).setMainBodyRes(R.string.delete_work_roll_tip).setTitleNameId(0)
            .setNegativeTextId(R.string.cancel).setNegativeButtonTextColor(R.color.gray)
            .setPositiveButtonTextColor(R.color.red).setPostiveTextId(R.string.sure_delete).setShowType(BaseCustomDialog.DialogShowType.HIDE_TITLE)
            .setDialogCommonListener(object : BaseCustomDialog.DialogCommonListener() {
                // Nothing happens on cancel. Confirm starts the deletion with the same bean.
                override fun onClickConfirm() {
                    deleteItem(data)
                }

            }).showDialog()
    }

    /**
     * Can be called directly without the confirmation dialog, and it validates workVolumeId in the
     * same way as the share path.
     */
    override fun deleteItem(data: WorkRollDetailBean?) {
        val workVolumeId = data?.workVolumeId
        if (workVolumeId.isNullOrBlank()) {
            mView?.showToast("作业卷ID不能为空")
            return
        }

        launch {
            baseWorkRollModel.onDeleteWorkRoll(workVolumeId).onEach {
                // The success block runs inside mView?.apply, so if the view is gone the bean is
                // not updated and no callback fires.
                mView?.apply {
                    // Marks the bean as deleted locally with state 2 before the view removes it by
                    // id in onDeleteSuccess.
                    data?.state = 2
                    hideProgress()
                    showToast("删除作业卷成功")
                    onDeleteSuccess(workVolumeId)
                }
            }.catch { e ->
                if (e is XhNetException) {
                    mView?.apply {
                        hideProgress()
                        requestFailed(*e.failBean.failedContent)
                    }
                } else {
                    mView?.hideProgress()
                }
            }.collect()

        }
    }

    /**
     * 公开分享
     * @param data WorkRollDetailBean?
     * @param shareTypeEnum ShareTypeEnum
     */
    private fun onPublicShare(data: WorkRollDetailBean?, shareTypeEnum: ShareTypeEnum) {
        // Needs a non-null bean here because shareStatus is read and written on it after the
        // request.
        if (data == null || data.workVolumeId.isNullOrBlank()) {
            mView?.showToast("作业卷ID不能为空")
            return
        }

        launch {
            baseWorkRollModel.onPublicShare(data, shareTypeEnum).onEach {
                mView?.apply {
                    // A successful public share toggles only the public side of the status. For
                    // example, NORMAL becomes PUBLIC and PRIVATE becomes ALL, and cancelling
                    // reverses this, so PUBLIC goes back to NORMAL and ALL to PRIVATE. The school
                    // side is kept.
                    when (ShareStatusEnum.valuesOf(data.shareStatus)) {
                        ShareStatusEnum.SHARE_STATUS_NORMAL -> {
                            data.shareStatus = ShareStatusEnum.SHARE_STATUS_PUBLIC.value
                        }
                        ShareStatusEnum.SHARE_STATUS_PRIVATE -> {
                            data.shareStatus = ShareStatusEnum.SHARE_STATUS_ALL.value
                        }
                        ShareStatusEnum.SHARE_STATUS_PUBLIC -> {
                            data.shareStatus = ShareStatusEnum.SHARE_STATUS_NORMAL.value
                        }
                        ShareStatusEnum.SHARE_STATUS_ALL -> {
                            data.shareStatus = ShareStatusEnum.SHARE_STATUS_PRIVATE.value
                        }
                    }
                    hideProgress()
                    // The toast text depends only on whether the action was SHARE_CANCEL, not on
                    // the status before the request.
                    showToast((if (shareTypeEnum == ShareTypeEnum.SHARE_CANCEL) "取消公开" else "公开作业卷") + "成功")
                    onWorkRollStatusChanged(data)
                }
            }.catch { e ->
                if (e is XhNetException) {
                    mView?.apply {
                        hideProgress()
                        requestFailed(*e.failBean.failedContent)
                    }
                } else {
                    mView?.hideProgress()
                }
            }.collect()

        }
    }

    /**
     * 分享到校
     * @param data WorkRollDetailBean?
     * @param shareTypeEnum ShareTypeEnum
     */
    private fun onSchoolShare(data: WorkRollDetailBean?, shareTypeEnum: ShareTypeEnum) {
        if (data == null || data.workVolumeId.isNullOrBlank()) {
            mView?.showToast("作业卷ID不能为空")
            return
        }
        launch {
            baseWorkRollModel.onSchoolShare(data, shareTypeEnum).onEach {
                mView?.apply {
                    // This mirrors the public toggle but flips the school side instead. NORMAL and
                    // PRIVATE swap, and PUBLIC and ALL swap. For example, a public-only roll that
                    // is shared to the school becomes ALL.
                    when (ShareStatusEnum.valuesOf(data.shareStatus)) {
                        ShareStatusEnum.SHARE_STATUS_NORMAL -> {
                            data.shareStatus = ShareStatusEnum.SHARE_STATUS_PRIVATE.value
                        }
                        ShareStatusEnum.SHARE_STATUS_PRIVATE -> {
                            data.shareStatus = ShareStatusEnum.SHARE_STATUS_NORMAL.value
                        }
                        ShareStatusEnum.SHARE_STATUS_PUBLIC -> {
                            data.shareStatus = ShareStatusEnum.SHARE_STATUS_ALL.value
                        }
                        ShareStatusEnum.SHARE_STATUS_ALL -> {
                            data.shareStatus = ShareStatusEnum.SHARE_STATUS_PUBLIC.value
                        }
                    }
                    hideProgress()
                    showToast((if (shareTypeEnum == ShareTypeEnum.SHARE_CANCEL) "取消分享" else "本校分享") + "成功")
                    onWorkRollStatusChanged(data)
                }
            }.catch { e ->
                if (e is XhNetException) {
                    mView?.apply {
                        hideProgress()
                        requestFailed(*e.failBean.failedContent)
                    }
                } else {
                    mView?.hideProgress()
                }
            }.collect()

        }
    }

    /**
     * The request is keyed by workVolumeCollectId, not workVolumeId, so a bean without a collect
     * id is rejected even if it has a volume id.
     */
    override fun onCancelCollection(data: WorkRollDetailBean?) {
        val workVolumeCollectId = data?.workVolumeCollectId
        if (workVolumeCollectId.isNullOrBlank()) {
            mView?.showToast("作业卷ID不能为空")
            return
        }
        launch {
            baseWorkRollModel.onCancelCollection(workVolumeCollectId).onEach {
                mView?.apply {
                    hideProgress()
                    showToast("取消收藏成功")
                    // The view is told which item to drop by its workVolumeId. If that id is null,
                    // the toast shows but no callback is made.
                    data?.workVolumeId?.let { onCancelCollectionSuccess(it) }
                }
            }.catch { e ->
                if (e is XhNetException) {
                    mView?.apply {
                        hideProgress()
                        requestFailed(*e.failBean.failedContent)
                    }
                } else {
                    mView?.hideProgress()
                }
            }.collect()
        }
    }

    /**
     * 进入作业卷详情
     * @param context Context
     */
    override fun onClickWorkRollToDetail(context: Context, data: WorkRollDetailBean, workRollTypeEnum: WorkRollTypeEnum) {
        // The bean is saved for the given roll type before navigation, so the detail screen can
        // read it from the cache. The route call also passes the lock flag, topic JSON and content
        // URL taken directly from the bean.
        WorkQuestionRollModel().saveWorkRollToWorkRollDetail(data, workRollTypeEnum)
        //缓存使用
        RouteManager.toHomeWorkDetailActivity(
            context, true,
            data.workVolumeId, 0, workRollTypeEnum.value, data.needCheckLock, data.topicJson, data.contentUrl
        )
    }

    /**
     * Calls super first, then cancels the scope. Any request still in flight stops, and its
     * success or error block never runs.
     */
    override fun detach() {
        super.detach()
        // Once cancelled, the scope's job stays cancelled, so later launch calls on this presenter
        // will not run.
        cancel(CancellationException("BaseWorkRollListPresenter 取消作业卷列表"))
    }

}
