/*
 * Loads a homework-roll package from a URL and returns it through a RequestCallback, as either a
 * list of ResourceBean or a single WorkRollPackBean. Each public entry point first asks
 * FileManager for a local path for the URL. If there is none, it downloads the file through
 * DownloadFileManager and parses only after the download succeeds. Otherwise it parses at once.
 * Parsing runs inside a block given to Task's executor, and the success or failure callbacks are
 * called from inside that block.
 */
package com.xh.acldtch.module.workroll.utils

import android.text.TextUtils
import com.xh.acldlib.base.Task
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.R
import com.xh.acldtch.bean.ResourceBean
import com.xh.acldtch.bean.WorkRollPackBean
import com.xh.acldtch.common.file.FileManager
import com.xh.acldtch.common.file.download.AbstractDownloadResultCallback
import com.xh.acldtch.common.file.download.DownloadFileManager
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.utils.TopicHelper
import com.xh.acldtch.utils.TopicUtils
import com.pribelio.component.base.utils.LogUtils

/**
 * All members live in the companion object, so they are called on the class without an instance,
 * and the class keeps no state apart from the log tag.
 */
class WorkRollPackageUtils {

    companion object {
        private const val TAG = "WorkRollPackageUtils"

        /**
         * 根据资源(作业卷包)Url获取资源列表(优先从本地获取)
         */
        fun getPackageByResourceUrl(workId: String?, url: String?, workFlag: Int, callback: RequestCallback<List<ResourceBean>>, requestCallback: TopicHelper.ReadTopicCall? = null) {
            if (TextUtils.isEmpty(url)) {
                callback.callbackFail("Url不能为空")
                return
            }
            // An empty path means no local copy is known for this URL, which sends the request to
            // the download branch; any non-empty path goes straight to parsing.
            val filePath = FileManager.getPathByUrl(url)
            if (TextUtils.isEmpty(filePath)) {
                downloadPackageResource(workId, url, workFlag, callback, requestCallback)
            } else {
                asyncParsePackageToResource(workId, url, workFlag, callback, requestCallback)
            }
        }

        /**
         * 下载题目包数据
         */
        fun downloadPackageResource(workId: String?, url: String?, workFlag: Int, callback: RequestCallback<List<ResourceBean>>, requestCallback: TopicHelper.ReadTopicCall? = null) {
            if (TextUtils.isEmpty(url)) {
                callback.callbackFail("Url不能为空")
                return
            }
            // Parsing starts only from onSuccess; onFailed passes the download's message to the
            // caller without an error code.
            DownloadFileManager.getInstance().download(url, object : AbstractDownloadResultCallback() {
                override fun onSuccess(map: MutableMap<String, String>) {
                    // The local path from the result map, looked up by the requested URL, is only
                    // logged here; the parse step below is given the URL itself.
                    val localPath = map[url]
                    LogUtils.i(TAG, "(下载作业卷包数据成功)(文件的本地路径:$localPath)")
                    asyncParsePackageToResource(workId, url, workFlag, callback, requestCallback)
                }

                override fun onFailed(message: String) {
                    LogUtils.e(TAG, "(下载作业卷包数据失败) msg = $message")
                    callback.callbackFail(message)
                }
            })
        }

        /**
         * 异步解析题目包
         */
        fun asyncParsePackageToResource(workId: String?, url: String?, workFlag: Int, callback: RequestCallback<List<ResourceBean>>, requestCallback: TopicHelper.ReadTopicCall? = null) {
            if (TextUtils.isEmpty(url)) {
                callback.callbackFail("文件路径不能为空")
                return
            }
            Task.getInstance().executor {
                // TopicUtils.isFilterTitle turns workFlag into the title-filter flag, and
                // requestCallback is passed through unchanged.
                val resList = TopicUtils.getResourceBeenByUrl(workId, url, true, null, TopicUtils.isFilterTitle(workFlag), null
                        , null, requestCallback)
                // A null result and an empty list both fail with code 10006, so a successful
                // callback never receives an empty list.
                if (resList != null && resList.size > 0) {
                    callback.callbackSuccess(resList)
                } else {
                    callback.callbackFail(10006, "缺少题目信息")
                }
            }
        }


        /**
         * 根据Url获取WorkRollPackage
         */
        fun getWorkRollPackageByUrl(url: String?, callback: RequestCallback<WorkRollPackBean>) {
            if (TextUtils.isEmpty(url)) {
                callback.callbackFail("Url不能为空")
                return
            }
            // Unlike the resource flow, this branch hands the local path it found, not the URL, to
            // the parser.
            val filePath = FileManager.getPathByUrl(url)
            if (TextUtils.isEmpty(filePath)) {
                downloadWorkRollPackage(url, callback)
            } else {
                asyncParseWorkRollPackage(filePath, callback)
            }
        }

        /**
         * 异步读取并解析本地作业卷包
         */
        fun asyncParseWorkRollPackage(localPath: String?, callback: RequestCallback<WorkRollPackBean>) {
            if (TextUtils.isEmpty(localPath)) {
                callback.callbackFail("文件路径不能为空")
                return
            }
            Task.getInstance().executor {
                val workRollPackageData = TopicHelper.readTopicPackDataOfLocal(localPath)
                // Missing or blank file content fails with code 10006 and the localized
                // missing-or-damaged message, before any parsing is tried.
                if (workRollPackageData.isNullOrBlank()) {
                    callback.callbackFail(10006, XhTchApplication.getXhApplication().getString(R.string.localfile_is_not_exist_or_damaged))
                    // return@executor leaves only the executor block, so the parse step below is
                    // skipped.
                    return@executor
                }
                // A null bean from getOldTopicPackContent means the content could not be parsed,
                // and it is reported with the same code 10006.
                val bean = TopicHelper.getOldTopicPackContent(workRollPackageData)
                if (bean != null) {
                    callback.callbackSuccess(bean)
                } else {
                    callback.callbackFail(10006, "解析题目包失败！")
                }
            }
        }

        // 下载作业卷包数据
        private fun downloadWorkRollPackage(url: String?, callback: RequestCallback<WorkRollPackBean>) {
            if (TextUtils.isEmpty(url)) {
                callback.callbackFail("Url不能为空")
                return
            }
            DownloadFileManager.getInstance().download(url, object : AbstractDownloadResultCallback() {
                override fun onSuccess(map: MutableMap<String, String>) {
                    // If the map has no entry for the URL, localPath is null and
                    // asyncParseWorkRollPackage then fails with its empty-path message.
                    val localPath = map[url]
                    LogUtils.i(TAG, "(下载作业卷包数据成功)(文件的本地路径:$localPath)")
                    asyncParseWorkRollPackage(localPath, callback)
                }

                override fun onFailed(message: String) {
                    LogUtils.e(TAG, "(下载作业卷包数据失败) msg = $message")
                    callback.callbackFail(message)
                }
            })
        }
    }
}
