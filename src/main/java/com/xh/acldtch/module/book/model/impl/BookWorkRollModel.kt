/*
 * Fetches paged work-roll lists for a system catalog and hotspot bubble messages from the server,
 * and hands results or failures to a RequestCallback. getWorkRollData reads the user, school,
 * grade and subject from the application object and sends them as query parameters alongside the
 * caller's filters. getBubbles checks the local database first and goes to the network only when
 * it finds none. Fetched bubbles are written to the database and then read back, so the callback
 * receives the stored view. remove works on the database only.
 */
package com.xh.acldtch.module.book.model.impl

import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.bean.BookWorkRollBean
import com.xh.acldtch.module.book.bean.BookWorkRollType
import com.xh.acldtch.module.book.bean.BubbleMessage
import com.xh.acldtch.module.book.model.IBookWorkRollModel
import com.xh.acldtch.module.book.utils.DBUtils
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.impl.HttpCallbackImpl

class BookWorkRollModel : LibBaseRequestModel(), IBookWorkRollModel {
    override fun getWorkRollData(
        isMoreRoll: Boolean, type: BookWorkRollType, sameSchoolRecmendOnly:Boolean, onShelfOnly:Boolean,
        pageNum:Int,
        systemCatalogId: String,
        textBookVersion:Int,
        callback: RequestCallback<BookWorkRollBean>
    ) {
        val userId2: Long = XhTchApplication.getXhApplication().userIdLong
        val schoolIdOfApp: Int = XhTchApplication.getXhApplication().schoolIdOfApp
        val gradeId: Int = XhTchApplication.getXhApplication().gradeId
        val subjectId:Int = XhTchApplication.getXhApplication().subjectId
        // systemCatalogId goes into the path here and is also sent again as a query parameter
        // below.
        val url:String = String.format("/api/v4/pub/t/volume/findBySystemCatalogId/%s", systemCatalogId)
        // Recommended rolls and "more" requests ask for 20 items per page, and every other case
        // asks for 4. For example, a non-recommend type with isMoreRoll false gives a pageSize of
        // 4.
        var pageSize = if (type == BookWorkRollType.RECOMMENDROLL || isMoreRoll) 20 else 4
        getRequest(HttpRequestMethod.GET, url)
            .addParams("subjectId",subjectId) //学科
            .addParams("teacherId", userId2) //教师ID
            .addParams("schoolId", schoolIdOfApp) //学校ID
            .addParams("gradeId", gradeId) // 年级ID
            .addParams("sameSchoolRecmendOnly", sameSchoolRecmendOnly) // 是否仅本校
            .addParams("type", type.typeValue) //作业卷类型
            .addParams("onShelfOnly", onShelfOnly) // 上架
            .addParams("pageNum", pageNum) // 页数
            .addParams("pageSize",pageSize) // 每页多少个
            .addParams("systemCatalogId", systemCatalogId) // 目录ID
            .addParams("textBookVersion", textBookVersion)
            .call(object : HttpCallbackImpl<BookWorkRollBean?>() {
                public override fun onSuccess(bookWorkRollBean: BookWorkRollBean?) {
                    callback.callbackSuccess(bookWorkRollBean)
                }

                override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                    // The server's code and messages are forwarded along with a fixed tip text for
                    // this request.
                    callback.callbackFail(code, httpMsg, msg, "获取作业卷信息失败")
                }
            })
    }

    override fun getBubbles(catalogId: String, callback: RequestCallback<List<BubbleMessage>>) {
        // The local cache is checked first, and a non-empty result skips the network entirely.
        var bubbles: List<BubbleMessage>? = DBUtils.getBubbles(catalogId)
        if (Utils.isListEmpty(bubbles)) {
            getRequest(HttpRequestMethod.GET, "/api/v4/pub/t/paper/rebroadcast").addParams(
                "systemCatalogId",
                catalogId
            )
                .addParams("teacherId", XhTchApplication.getXhApplication().userIdLong)
                .call<MutableList<BubbleMessage?>?>(object :
                    HttpCallbackImpl<MutableList<BubbleMessage?>?>() {
                    public override fun onSuccess(bubbleMessages: MutableList<BubbleMessage?>?) {
                        if (!Utils.isListEmpty(bubbleMessages)) {
                            // The server's item count is taken before storing, because the retry
                            // check below depends on it.
                            val size = bubbleMessages!!.size
                            DBUtils.insertOrUpdateBubbles(bubbleMessages)
                            // The callback gets what the database returns after the insert, not
                            // the raw server list, so this can be empty.
                            bubbles = DBUtils.getBubbles(catalogId)
                            callback.callbackSuccess(bubbles)
                            // 本地无可用热点且服务端返回满页时再次请求
                            if (Utils.isListEmpty(bubbles) && 5 == size) {
                                // If nothing usable is stored but the server sent exactly 5 items,
                                // the request repeats. In that case the callback receives success
                                // once already (with the empty list) and again from the repeat.
                                getBubbles(catalogId, callback)
                            }
                        } else {
                            // When the server returns nothing, the earlier empty local result is
                            // passed through.
                            callback.callbackSuccess(bubbles)
                        }
                    }

                    public override fun onFailure(code: Int, httpMsg: String?, msg: String?) {
                        callback.callbackFail(code, httpMsg, msg, "获取作业卷使用信息失败")
                    }
                })
        } else {
            callback.callbackSuccess(bubbles)
        }
    }

    override fun remove(bubble: BubbleMessage) {
        // Only the local copy is deleted; the server is not told.
        DBUtils.removeBubble(bubble)
    }
}
