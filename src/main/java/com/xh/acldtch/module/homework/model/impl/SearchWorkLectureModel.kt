/*
 * Runs the teacher's work search. It builds a JSON body whose paging fields depend on the selected
 * tab state, posts it, and parses the reply. For the work and mixed tabs it stores the returned
 * works locally before reporting to the callback. Because it extends the base search model, the
 * incremental update and list operations come with it.
 */
package com.xh.acldtch.module.homework.model.impl

import com.google.gson.Gson
import com.xh.acldlib.http.HTTPRequest
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.SearchResultBean
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.homework.model.ISearchWorkLectureModel
import com.xh.acldtch.module.homework.ui.impl.State
import org.json.JSONObject

/**
 * [com.xh.acldtch.module.homework.model.ISearchWorkLectureModel]实现
 *
 */
open class SearchWorkLectureModel : BaseSearchModel(), ISearchWorkLectureModel {

    /**
     * time and lastExamWorkId are read only for the work tab, pageIndex for the lecture, question
     * and exam tabs, and lastExamId only for the exam tab.
     */
    fun searchWorkLecture(time:Long,
                          pageIndex:Int,
                          state: State,
                          content:String?,
                          lastExamId:String? = null,
                          lastExamWorkId:String?,
                          callback: RequestCallback<SearchResultBean>) {
        val params = JSONObject()
        // Page size, teacher id and keyword go out for every state; org.json drops a key put with
        // null, so a null content leaves the keyword out.
        params.put("pageSize",20)
        params.put("teacherId",XhTchApplication.getXhApplication().userIdLong)
        params.put("keyword",content)
        when(state){
            State.STATE_MIX ->{
                // The mixed search always asks for the first page and ignores pageIndex.
                params.put("pageIndex",0)
            }
            State.STATE_WORK ->{
               // Works page by time and the last exam-work id instead of a page index; a null or
               // empty id is left out.
               params.put("time",time)
                params.put("searchType",0)
                if (!lastExamWorkId.isNullOrEmpty()) {
                    params.put("lastExamWorkId",lastExamWorkId)
                }
            }
            State.STATE_LECTURE,
            State.STATE_QUESTION ->{
                // Lecture maps to searchType 1 and question to 2, so one branch serves both.
                params.put("searchType",if (state == State.STATE_LECTURE) 1 else 2)
                params.put("pageIndex",pageIndex)
            }
            State.STATE_EXAM ->{
                params.put("searchType",3)
                params.put("pageIndex",pageIndex)
                if (!lastExamId.isNullOrEmpty()) {
                    params.put("lastExamId",lastExamId)
                }
            }
            else -> {}
        }
        HTTPRequest.of("/api/v4/pub/t/work/search", HTTPRequest.RequestMethod.POST)
            .setParams(params.toString())
            .sendRequest(object : HTTPRequest.ICallback {
                override fun onSuccess(response: String?) {
                    val data = Gson().fromJson(response, SearchResultBean::class.java)
                    // Only work and mixed results, and only non-empty lists, are written to the
                    // local store, so other tabs and empty pages leave stored works untouched.
                    if (data != null && (state == State.STATE_WORK || state == State.STATE_MIX)) {
                        data.workSearchDTO?.data?.let {
                            if (it.isNotEmpty()) {
                                DBUtil.getHomeWorkListBeanService().insertOrUpdate(it)
                            }
                        }

                        data.examWorks?.let {
                            if (it.isNotEmpty()) {
                                DBUtil.getHomeWorkListBeanService().insertOrUpdate(it)
                            }
                        }
                    }

                    // The parsed data is reported as success whether or not it was stored; it can
                    // be null for an empty body.
                    callback.callbackSuccess(data)
                }

                override fun onFailed(status: Int, msg: String?, cause: String?) {
                    callback.callbackFail(status, msg, cause, "加载失败")
                }
            })
    }
}
