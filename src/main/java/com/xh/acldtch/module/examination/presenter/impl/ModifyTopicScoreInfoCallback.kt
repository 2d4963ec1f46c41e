/*
 * Download callback that passes the stored work id, sponsor flag, content URL, changed topic ids
 * and result bean to the presenter's dealTopicPackData. It does this on success and on failure
 * alike, so the topic-score check runs either way.
 */
package com.xh.acldtch.module.examination.presenter.impl

import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback
import com.xh.acldtch.module.examination.bean.ModifyScoreInfoResultBean

class ModifyTopicScoreInfoCallback(
    private val presenter: ExaminDetailPresenter,
    private val workId: String,
    private val isSponsor: Boolean,
    private val contentUrl: String,
    private val modifyTopicScoreIds: Set<String>,
    private val resultBean: ModifyScoreInfoResultBean
) : AbstractDownloadResultCallback() {
    /**
     * 下载成功
     *
     * @param map 下载结果
     */
    override fun onSuccess(map: MutableMap<String, String>) {
        presenter.dealTopicPackData(workId, isSponsor, contentUrl, modifyTopicScoreIds, resultBean)
    }

    override fun onFailed(message: String) {
        //下载失败时仍继续处理题目包数据
        presenter.dealTopicPackData(workId, isSponsor, contentUrl, modifyTopicScoreIds, resultBean)
    }

}
