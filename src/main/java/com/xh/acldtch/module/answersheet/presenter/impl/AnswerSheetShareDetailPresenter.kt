/*
 * Drives the detail screen for a shared answer sheet snapshot whose id, name and author come from
 * the launching Intent, and calls that need the id do nothing while it is empty.
 * getSnapshotSheetData fetches the snapshot, then handleAnswerUrls runs it through the answer URL
 * download before the title and converted sheet reach the view. saveSheet asks the model to save
 * the snapshot and refuses when the current user is the author. When use is set, it also fetches
 * the saved sheet's detail before reporting. Each onFail callback hides progress and forwards the
 * server messages to the view.
 */
package com.xh.acldtch.module.answersheet.presenter.impl

import android.content.Intent
import android.text.TextUtils
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.common.SheetContentPathHandle
import com.xh.acldtch.module.answersheet.common.SheetDataHelper
import com.xh.acldtch.module.answersheet.model.IAnswerSheetDetailModel
import com.xh.acldtch.module.answersheet.model.impl.AnswerSheetDetailModel
import com.xh.acldtch.module.answersheet.presenter.IAnswerSheetShareDetailPresenter
import com.xh.acldtch.module.answersheet.ui.IAnswerSheetShareDetailView

/**
 * introduction: 分享的答题卡详情 P 层
 *
 */
class AnswerSheetShareDetailPresenter: BasePresenter<IAnswerSheetShareDetailView>(), IAnswerSheetShareDetailPresenter {

    private val answerSheetModel: IAnswerSheetDetailModel = AnswerSheetDetailModel()
    var requestBean: SheetRequestBean? = null
    private var sheetSnapshotId = ""
    var sheetName = ""// 名称
    private var authorId: Long = 0// 作者ID

    override fun getIntentData(intent: Intent) {
        // Missing extras leave the id and name empty and the author at 0. An empty id turns
        // getSnapshotSheetData and saveSheet into no-ops.
        sheetSnapshotId = intent.getStringExtra("sheetSnapshotId") ?: ""
        sheetName = intent.getStringExtra("sheetName") ?: ""
        authorId = intent.getLongExtra("authorId", 0)
    }

    override fun getSnapshotSheetData() {
        if (TextUtils.isEmpty(sheetSnapshotId)) return
        answerSheetModel.getAnswerSheetShareDetail(sheetSnapshotId, object : RequestCallback<SheetRequestBean>() {
            override fun onSuccess(data: SheetRequestBean?) {
                // Progress is not hidden here, because handleAnswerUrls hides it once the download
                // step ends.
                handleAnswerUrls(data)
            }

            override fun onFail(messages: Array<String>) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }
        })
    }

    override fun saveSheet(use: Boolean) {
        if (TextUtils.isEmpty(sheetSnapshotId)) {
            return
        }
        // A missing author id (0) skips this check, so saving proceeds for anyone.
        if (authorId > 0L && XhTchApplication.getXhApplication().userIdLong == authorId) {
            mView?.showToast("不能保存自己创建的答题卡")
            return
        }
        mView?.showProgress("保存中")
        answerSheetModel.saveShareAnswerSheet(sheetSnapshotId, object : RequestCallback<String>() {
            override fun onSuccess(data: String?) {
                // The success payload is the saved sheet's id. An empty id is treated as a failure
                // and shown as a toast.
                if (!data.isNullOrEmpty()) {
                    if (use) {
                        // With use set, the saved sheet's detail must load before the view is
                        // told, so a detail failure reports an error instead of success.
                        getSheetDetail(data)
                    } else {
                        mView?.hideProgress()
                        mView?.saveSharedResult(data, false)
                    }
                } else {
                    mView?.hideProgress()
                    mView?.showToast("保存失败，保存答题卡ID为空")
                }
            }

            override fun onFail(messages: Array<String>) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }
        })
    }

    private fun getSheetDetail(sheetId: String) {
        answerSheetModel.getSheetDetail(sheetId, object : RequestCallback<SheetRequestBean>() {
            override fun onSuccess(data: SheetRequestBean?) {
                mView?.hideProgress()
                // The fetched detail is not kept, and only the saved id and the true flag reach
                // the view.
                mView?.saveSharedResult(sheetId, true)
            }

            override fun onFail(messages: Array<String>) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }
        })
    }


    /**
     * 处理答案路径
     *
     * @param sheetRequestBean
     */
    private fun handleAnswerUrls(sheetRequestBean: SheetRequestBean?) {
        SheetContentPathHandle.downloadAnswerUrls(sheetRequestBean, object : RequestCallback<SheetRequestBean?>() {
            override fun onSuccess(data: SheetRequestBean?) {
                // requestBean takes the downloaded result. The sheet shown below is converted from
                // the argument passed into this method, paired with the snapshot id.
                requestBean = data
                val sheetBean: SheetBean? = if (sheetRequestBean != null) {
                    SheetDataHelper.performSheetRequestBeanToSheetBean(sheetSnapshotId, sheetRequestBean)
                } else {
                    null
                }
                var name = data?.title
                // TextUtils.isEmpty also covers a null title, so a missing or empty title falls
                // back to the name from the Intent.
                if (TextUtils.isEmpty(name)) {
                    name = sheetName
                }
                mView?.setSheetTitle(name ?: "答题卡详情")
                mView?.setSheetData(sheetBean)
                mView?.hideProgress()
            }

            override fun onFail(messages: Array<String>) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }
        })
    }
}
