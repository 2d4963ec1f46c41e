package com.xh.acldtch.module.home.utils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.home.bean.SchemaUriData
import com.xh.xhcore.common.util.XHLog

class SchemaUriUtils {

    /**
     * 要跳转的AppSchema跳转类型枚举定义
     */
    enum class SchemaUriType(val value: String) {
        SHARE_LECTURE("MCRO_COURSE"), // 跳转到共享的微课详情
        SHARE_WORK_ROLL("HOME_WORK_NEW"), // 跳转到共享的作业卷详情
        SHARE_ANSWER_SHEET("HOME_ANSWER_SHEET"), // 跳转到共享的答题卡详情
    }

    companion object {
        private const val TAG = "SchemaUriUtils"

        // app的schema协议名
        private const val APP_SCHEMA_FLAG = "xhyunzuoye"

        // app的schema主机名
        private const val APP_SCHEMA_HOST = "com.xh.acldtch"

        // app的schema自定义路径
        private const val APP_SCHEMA_PATH = "/acldtch"

        /**
         * 根据共享类型生成schema跳转uri
         * @param   type   共享类型，和SchemaUriType中的值相关联
         * @param   shareId 共享的资源id
         * @param   authorId 共享的资源的创建者的ID
         * @param   shareName 共享的资源名称
         */
        fun getSchemaDataUri(
            type: String,
            shareId: String,
            authorId: Long,
            shareName: String
        ): String {
            return APP_SCHEMA_FLAG +
                    "://" + APP_SCHEMA_HOST +
                    APP_SCHEMA_PATH +
                    "?type=$type&shareId=$shareId&authorId=$authorId&shareName=$shareName"
        }

        /**
         * 检测intent中是否有schemaUri跳转，并存储其数据
         * @return 返回intent中是否有schemaUri跳转存在（存在返回true）
         */
        fun catchSchemaUri(intent: Intent): Boolean {
            // Clears any earlier link first, so an intent without a matching scheme, data or type
            // leaves nothing for openActBySchemaUriData to open.
            schemaUriData = null
            // With no scheme, the elvis branch returns false.
            intent.scheme?.let {
                XHLog.i(TAG, "intent scheme：$it")
                // Only the scheme is compared; the host and path are not checked.
                return if (it == APP_SCHEMA_FLAG) {
                    // 解析uri中的参数并存储intent中的extras
                    intent.let {
                        var type: String? = null
                        var shareName: String? = null
                        var shareId: String? = null
                        // Stays 0 when the authorId parameter is missing or empty.
                        var authorId: Long = 0
                        val uriData = intent.data
                        uriData?.let {
                            type = uriData.getQueryParameter("type")
                            shareId = uriData.getQueryParameter("shareId")
                            shareName = uriData.getQueryParameter("shareName")
                            uriData.getQueryParameter("authorId")?.let { authorIdStr ->
                                if (!TextUtils.isEmpty(authorIdStr)) {
                                    authorId = authorIdStr.toLong()
                                }
                            }
                            // This return leaves catchSchemaUri itself with false, and
                            // schemaUriData stays null.
                            if (TextUtils.isEmpty(type)) {
                                // 类型为空时，返回
                                return false
                            }
                            XHLog.i(
                                TAG,
                                "Scheme Uri跳转，type：$type，shareId：$shareId，authorId：$authorId，shareName：$shareName"
                            )
                            // Turns the checked nullable type into a non-null value for the
                            // constructor below.
                            type ?: throw NullPointerException()
                            // Type and authorId come from the URI. The stored bundle is
                            // intent.extras, and openActBySchemaUriData reads shareId and
                            // shareName from it; the query's shareId and shareName fill in
                            // whichever of these the extras lack.
                            val bundle = intent.extras ?: Bundle()
                            if (!bundle.containsKey("shareId")) bundle.putString("shareId", shareId)
                            if (!bundle.containsKey("shareName")) bundle.putString("shareName", shareName)
                            schemaUriData = SchemaUriData(
                                type as String,
                                authorId,
                                bundle
                            )
                        }
                    }
                    // True is returned whenever the scheme matches, even if intent.data was null
                    // and nothing was stored; openActBySchemaUriData then simply does nothing.
                    true
                } else false
            } ?: return false
        }

        /**
         * Shared state between the two public methods: written by catchSchemaUri, then read and
         * nulled by openActBySchemaUriData.
         */
        private var schemaUriData: SchemaUriData? = null

        /**
         * 通过schemaUriData跳转的页面
         * @param isDelayed 是否延迟500ms跳转
         */
        fun openActBySchemaUriData(context: Context, isDelayed: Boolean) {
            // Nothing was caught, or no bundle is present, so there is nowhere to go.
            if (schemaUriData == null || schemaUriData?.bundle == null) {
                return
            }
            // 跳转到具体的详情共享页面
            if (schemaUriData?.type == SchemaUriType.SHARE_ANSWER_SHEET.value) {
                // 跳转到答题卡详情共享页面
                val sheetSnapshotId = schemaUriData?.bundle?.getString("shareId") ?: ""
                val shareName = schemaUriData?.bundle?.getString("shareName") ?: ""
                val authorId = schemaUriData?.authorId ?: 0L
                // 先把数据置空
                schemaUriData = null
                // The link is already cleared, so an empty shareId drops it for good.
                if (TextUtils.isEmpty(sheetSnapshotId)) {
                    return
                }
                XHLog.i(TAG, "跳转到分享的答题卡详情，sheetSnapshotId：$sheetSnapshotId")
                // The delay is 0 ms when isDelayed is false and 500 ms when it is true; context is
                // held by the posted lambda until it runs.
                XhTchApplication.mMainHandler.postDelayed({
                    RouteManager.toSaveSharedAnswerSheetAct(
                        context,
                        sheetSnapshotId,
                        authorId,
                        shareName
                    )
                }, if (!isDelayed) 0 else 500)
            } else if (schemaUriData?.type == SchemaUriType.SHARE_WORK_ROLL.value) {
                // 跳转到作业卷详情共享页面
                val rollId = schemaUriData?.bundle?.getString("shareId") ?: ""
                val shareName = schemaUriData?.bundle?.getString("shareName") ?: ""
                val authorId = schemaUriData?.authorId ?: 0L
                // 先把数据置空
                schemaUriData = null
                // Same steps as the answer-sheet branch: read, clear, check the ID, then post to
                // the work-roll route.
                if (TextUtils.isEmpty(rollId)) {
                    return
                }
                XHLog.i(TAG, "跳转到分享的作业卷详情，rollId：$rollId")
                XhTchApplication.mMainHandler.postDelayed({
                    RouteManager.toSaveSharedWorkRollShareDetailAct(
                        context,
                        rollId,
                        authorId,
                        shareName
                    )
                }, if (!isDelayed) 0 else 500)
            }
        }
    }
}
