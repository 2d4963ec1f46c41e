/*
 * Builds GET requests for school-shared book resources and returns cold flows that run the request
 * when a caller collects them. Each public method reads the school id, and sometimes the user id,
 * from the application object. It adds query parameters to a request from the base model, then
 * wraps a suspending send in a flow. Failures pass through catchXhNetTip with a message before
 * mapping. Both book-list methods take the reply as a raw String and share parseBookBeans to turn
 * its newBookInfoSet array into BookBean objects, while the creator list decodes straight into
 * beans.
 */
package com.xh.acldtch.module.book.model.impl

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.book.bean.BookBean
import com.xh.acldtch.module.book.bean.SchoolBookShareUserBean
import com.xh.acldtch.module.book.model.ISchoolBookResourcesModel
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import org.json.JSONObject

/**
 * 描述：校本资源逻辑
 *
 */
class SchoolBookResourcesModel : LibBaseRequestModel(), ISchoolBookResourcesModel {
    override fun getSchoolBookShareUserListFlow(): Flow<List<SchoolBookShareUserBean>> {
        // The i/o pair brackets only the building of the flow under one id, so the request itself
        // runs outside it.
        AppMethodBeat.i(5404)
        val schoolIdOfApp = XhTchApplication.getXhApplication().schoolIdOfApp
        val userId = XhTchApplication.getXhApplication().userIdLong
        val params = getRequest(HttpRequestMethod.GET, "/api/v2/books/school/creator/list")
            .addParams("schoolId", schoolIdOfApp)
            .addParams("userId", userId)
        // The anonymous TypeToken subclass keeps the generic list type at runtime so the helper
        // can decode SchoolBookShareUserBean elements.
        val type = object : TypeToken<MutableList<SchoolBookShareUserBean>>() {}.type
        // The flowOn(Dispatchers.IO) at the end moves both the send and the fallback mapping onto
        // the IO dispatcher. The other two methods apply no flowOn, so they run in the collector's
        // context.
        val flow = flow {
            val requestResult =
                ApiRequestHelper.sendAsSuspend<MutableList<SchoolBookShareUserBean>>(
                    params,
                    type
                )
            emit(requestResult)
        }.catchXhNetTip("调用获取校本资源创建者接口失败").map {
            // 没有创建者时使用默认的两个选项
            if (it.isNullOrEmpty()) {
                // A null or empty reply is replaced by two fixed entries, so an empty creator list
                // still offers two choices.
                val list = arrayListOf<SchoolBookShareUserBean>()
                SchoolBookShareUserBean().apply {
                    name = "全部"
                    this.userId = 11111111
                }.let(list::add)
                SchoolBookShareUserBean().apply {
                    name = "校本共建"
                    this.userId = 99999999
                }.let(list::add)
                list
            } else {
                it
            }
        }.flowOn(Dispatchers.IO)
        AppMethodBeat.o(5404)
        return flow
    }

    override fun getSchoolBookListFlow(
        page: Int,
        pageSize: Int,
        shareTeacherId: Long,
        subjectId: Int,
        grade: Int,
        textBookVersion: Int,
        sort: Int,
        text: String
    ): Flow<List<BookBean>?> {
        AppMethodBeat.i(5409)
        val schoolIdOfApp = XhTchApplication.getXhApplication().schoolIdOfApp
        val params = getRequest(HttpRequestMethod.GET, "/api/v1/books/new/schoolBookList")
            .addParams("page", page)
            .addParams("size", pageSize)
            .addParams("userId", shareTeacherId)
            .addParams("schoolId", schoolIdOfApp)
            .addParams("subject", subjectId)
            .addParams("sort", sort).apply {
                // A zero grade adds no grade filter; for example, grade 3 sends grade=3.
                if (grade != 0) {
                    addParams("grade", grade)
                }
                // Unlike the by-name search, a zero version is not dropped but replaced by a fixed
                // value.
                if (textBookVersion != 0) {
                    addParams("version", textBookVersion)
                } else {
                    // 校本是独特的版本id
                    addParams("version", 11111111)
                }
                // TextUtils.isEmpty is true for null or "", so a title is sent whenever text has
                // any character, even if it is only spaces.
                if (!TextUtils.isEmpty(text)) {
                    addParams("bookName", text)
                }
            }
        val type = object :
            TypeToken<String>() {}.type
        val flow = flow {
            val requestResult =
                ApiRequestHelper.sendAsSuspend<String>(params, type)
            emit(requestResult)
        }.catchXhNetTip("调用获取校本资源书接口失败")
            .map {
                // parseBookBeans can return null, which is why the flow's element type is
                // nullable.
                parseBookBeans(it)
            }
        AppMethodBeat.o(5409)
        return flow
    }

    override fun getSchoolBookListFlowByName(
        text: String,
        page: Int,
        pageSize: Int,
        shareTeacherId: Long,
        subjectId: Int,
        grade: Int,
        textBookVersion: Int,
        sort: Int
    ): Flow<List<BookBean>?> {
        AppMethodBeat.i(5419)
        val userId = XhTchApplication.getXhApplication().userIdLong
        val schoolIdOfApp = XhTchApplication.getXhApplication().schoolIdOfApp
        // The path embeds the logged-in user id. The logged-in id also goes in teacherId, while
        // shareTeacherId goes in the userId parameter.
        val params = getRequest(
            HttpRequestMethod.GET,
            String.format(
                "/api/v1/schoolBookList/users/%s/%s/bookName/match",
                userId,
                XhTchApplication.getXhApplication().userIdLong
            )
        )
            .addParams("bookName", text)
            .addParams("page", page)
            .addParams("size", pageSize)
            .addParams("teacherId", userId)
            .addParams("userId", shareTeacherId)
            .addParams("schoolId", schoolIdOfApp)
            .addParams("subject", subjectId)
            .addParams("sort", sort).apply {
                if (grade != 0) {
                    addParams("grade", grade)
                }
                // Here a zero version simply leaves the parameter out.
                if (textBookVersion != 0) {
                    addParams("version", textBookVersion)
                }
            }
        val type = object :
            TypeToken<String>() {}.type
        val flow = flow {
            val requestResult = ApiRequestHelper.sendAsSuspend<String>(params, type)
            emit(requestResult)
        }.catchXhNetTip("调用获取校本资源书接口失败")
            .map {
                parseBookBeans(it)
            }
        AppMethodBeat.o(5419)
        return flow
    }

    private fun parseBookBeans(parse: String?): List<BookBean>? {
        AppMethodBeat.i(5423)
        // Null, empty or whitespace-only input returns null before any JSON parsing, and every
        // exit calls o to match the opening i.
        if (parse.isNullOrBlank()) {
            AppMethodBeat.o(5423)
            return null
        }
        try {
            val jsonObject = JSONObject(parse)
            // optJSONArray returns null when the key is missing or not an array, which falls
            // through to the final null.
            val jsonArray = jsonObject.optJSONArray("newBookInfoSet")
            if (jsonArray != null) {
                val target = mutableListOf<BookBean>()
                for (i in 0 until jsonArray.length()) {
                    val parseBook =
                        CommonModel.parseBook(jsonArray.getJSONObject(i))
                    // If parseBook yields null for any element, !! throws and the catch below
                    // takes it, so the caller gets null rather than a partial list.
                    target.add(parseBook!!)
                }
                AppMethodBeat.o(5423)
                return target
            }
        } catch (e: Exception) {
            // Malformed JSON is only logged here, and the method then returns null.
            e.printStackTrace()
        }
        AppMethodBeat.o(5423)
        return null
    }

}
