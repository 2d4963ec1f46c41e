/*
 * Callback for the topic-pack check that decides which score dialog follows. A non-empty per-topic
 * tip from TopicScoreManager shows the topic-score dialog, whose confirm moves on to the
 * total-score dialog. No tip, or a failed check (logged with its code and messages), goes straight
 * to the presenter's showTotalChangeTipDialog.
 */
package com.xh.acldtch.module.examination.presenter.impl

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.ModifyScoreTopicBean
import com.xh.acldtch.manager.TopicScoreManager
import com.xh.acldtch.module.examination.bean.ModifyScoreInfoResultBean
import com.pribelio.component.base.utils.LogUtils

class TopicPackCallback(
    private val workId: String,
    private val isSponsor: Boolean,
    private val resultBean: ModifyScoreInfoResultBean?,
    private val presenter: ExaminDetailPresenter
) : RequestCallback<ModifyScoreTopicBean>() {
    override fun onSuccess(data: ModifyScoreTopicBean) {
        val topicScoreTips =
            TopicScoreManager.getTopicScoreOfApplicantTips(workId, isSponsor, data, resultBean)
        // Null or empty both count as no tip.
        if (!topicScoreTips.isNullOrEmpty()) {
            presenter.mView?.showTopicScoreTipDialog(
                topicScoreTips,
                TopicPackDialogListener(
                    presenter,
                    workId
                )
            )
        } else {
            presenter.showTotalChangeTipDialog(
                workId
            )
        }
    }

    override fun onFail(code: Int, msg: String, httpMsg: String, tip: String) {
        LogUtils.e("ExaminDetailPresenter", "题目设分后，读取题目包失败，code=$code，msg=$msg，httpMsg=$httpMsg，tip=$tip")
        presenter.showTotalChangeTipDialog(workId)
    }
}
