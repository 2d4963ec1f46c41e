/*
 * Checks whether a work item's content URL has changed, and downloads new content when a new URL
 * is given. needUpdateContentUrl downloads the new URL and then records it on the list bean and
 * its database row. It hands the downloaded JSON to TopicHelper, whose result, or the download
 * error, reaches the caller's callback.
 */
package com.xh.acldtch.manager

import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.text.TextUtils
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback
import com.xh.acldtch.common.file.download.DownloadFileManager
import com.xh.acldtch.module.book.utils.TopicHelper
import com.xh.acldtch.module.work.widget.DBUtils
import com.pribelio.component.base.log.LogManager

open class ContentUrlManager {

    companion object {
        private const val TAG = "ContentUrlManager"
    }

    /**
     * True only for a non-empty new URL that differs from the old one. For example, new "b" and
     * old "a" gives true, while a null or empty new URL gives false. Subclasses can override this
     * rule.
     */
    open fun checkContentUrlNeedUpdate(newContentUrl: String?, oldContentUrl: String?): Boolean {
        return !newContentUrl.isNullOrEmpty() && !TextUtils.equals(
                newContentUrl,
                oldContentUrl
        )
    }

    fun needUpdateContentUrl(
            workId: String,
            newContentUrl: String?,
            workList: HomeWorkListBean,
            callback: RequestCallback<String>
    ) {
        // With no new URL nothing is downloaded, and the callback gets the bean's current
        // contentUrl.
        if (newContentUrl.isNullOrEmpty()) {
            callback.callbackSuccess(workList.contentUrl)
            return
        }
        LogManager.getInstance()
                .write(
                        workId,
                        "$TAG==>两个url不一样，需要下载：newContentUrl = $newContentUrl ， oldContentUrl = ${workList.contentUrl}"
                )
        DownloadFileManager.getInstance().download(
                newContentUrl,
                object : AbstractDownloadResultCallback() {
                    override fun onSuccess(map: Map<String, String>) {
                        LogManager.getInstance()
                                .write(workId, "$TAG==>下载新的contentUrl成功：newContentUrl = $newContentUrl")
                        // The in-memory bean is updated first, then the stored row for workId if
                        // one exists; a missing row is simply skipped.
                        workList.contentUrl = newContentUrl
                        val localListItem =
                                DBUtils.querySingleWorkListByWorkId(workId)
                        localListItem?.also {
                            it.contentUrl = newContentUrl
                            DBUtil.getHomeWorkListBeanService().insertOrUpdate(it)
                        }
                        // Downloaded content is looked up with the URL as the map key, so jsonStr
                        // can be null if that key is absent.
                        val jsonStr = map[newContentUrl]
                        TopicHelper.asyncCheckTopicData(newContentUrl, jsonStr, callback)

                    }

                    override fun onFailed(message: String) {
                        LogManager.getInstance()
                                .write(workId, "$TAG==>下载新的contentUrl失败：newContentUrl = $newContentUrl")
                        // Only the failure message is passed on, and contentUrl on the bean and in
                        // the database stays unchanged.
                        callback.callbackFail(message)
                    }
                }
        )
    }

}
