/*
 * Builds the teacher-side work-roll data as cold Flows of network calls. Each request method
 * builds a GET or POST request through getRequest and fills it from its arguments, and some also
 * add the signed-in user's ids. When collected, each Flow sends its request once and emits the
 * parsed response. getWorkRoll zips the count request and the list request into one WorkRollBean,
 * runs that work on Dispatchers.IO, and caps every list at pageSize. The AppMethodBeat i/o pairs
 * only bracket building the flow, because o runs in also before anything is collected.
 */
package com.xh.acldtch.module.workroll.model.impl

import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.workroll.bean.CooperativeDtoResponse
import com.xh.acldtch.module.workroll.bean.CooperativeRequest
import com.xh.acldtch.module.workroll.bean.CooperativeResponse
import com.xh.acldtch.module.workroll.bean.CooperativeSearchRequest
import com.xh.acldtch.module.workroll.bean.WorkRollBean
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean
import com.xh.acldtch.module.workroll.bean.WorkRollListBean
import com.xh.acldtch.module.workroll.model.IWorkRollListModel
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.user.UserFactory
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.zip

class WorkRollListModel : LibBaseRequestModel(), IWorkRollListModel {

    override fun getWorkRoll(
        page: Int,
        pageSize: Int,
        type: Int,
        bookId: String?,
        catalogId: String?,
        teacherId: Long,
        subject: Int,
        searchText: String?
    ): Flow<WorkRollBean> {
        AppMethodBeat.i(11859)
        // zip pairs the first emission of each upstream, and each upstream emits one response, so
        // this yields one merged bean. If either upstream completes without emitting, nothing is
        // produced. Passing -1 as stageld keeps getVolumesList from adding stageld and period.
        return getVolumesCount(searchText).zip(
            getVolumesList(
                page,
                pageSize,
                type,
                bookId,
                catalogId,
                teacherId,
                subject,
                searchText,
                null,
                -1,
                null,
                null,
                null
            )
        ) { volumesCount, volumesList ->
            WorkRollBean().apply {
                // The five counts are copied only when the count response is non-null; otherwise
                // they keep WorkRollBean's defaults.
                volumesCount?.let {
                    this.myCount = volumesCount.myCount
                    this.shareCount = volumesCount.shareCount
                    this.schoolCount = volumesCount.schoolCount
                    this.schoolFromTeacherCount = volumesCount.schoolFromTeacherCount
                    this.publicCount = volumesCount.publicCount
                }
                volumesList?.let {
                    this.listBean = WorkRollListBean().apply {
                        this.catalogCount = volumesList.catalogCount
                        // take caps each list, so a page of 25 items with pageSize 20 keeps the
                        // first 20. A negative pageSize makes take throw.
                        volumesList.my?.take(pageSize)?.let {
                            this.my = ArrayList<WorkRollDetailBean>().apply { addAll(it) }
                        }
                        volumesList.share?.take(pageSize)?.let {
                            this.share = ArrayList<WorkRollDetailBean>().apply { addAll(it) }
                        }
                        volumesList.school?.take(pageSize)?.let {
                            this.school = ArrayList<WorkRollDetailBean>().apply { addAll(it) }
                        }
                        volumesList.schoolFromTeacher?.take(pageSize)?.let {
                            this.schoolFromTeacher = ArrayList<WorkRollDetailBean>().apply { addAll(it) }
                        }
                        volumesList.publicRoll?.take(pageSize)?.let {
                            this.publicRoll = ArrayList<WorkRollDetailBean>().apply { addAll(it) }
                        }
                    }
                    // searchReq is set only when a list response arrived, so the caller can tell
                    // which search text the lists belong to.
                    this.searchReq = searchText
                }
            }
        }.flowOn(Dispatchers.IO)
            .also { AppMethodBeat.o(11859) }
    }


    override fun getVolumesCount(searchText: String?): Flow<WorkRollBean> {
        AppMethodBeat.i(11861)
        // teacherId comes from the user service here, while getVolumesList takes it from the
        // caller.
        val teacherId: Long = UserFactory.getInstance().getUserService().userId
        val schoolId: Int = UserFactory.getInstance().getUserService().schoolId
        val request = getRequest(HttpRequestMethod.GET, "/api/v1/pub/t/volumes/count")
            .addParams("teacherId", teacherId)
            .addParams("schoolId", schoolId)
        // A null or blank search sends only the teacher and school ids. A search also sends the
        // boolean type flag.
        if (!searchText.isNullOrBlank()) {
            request.addParams("name", searchText)
            request.addParams("type", true)
        }
        // The anonymous TypeToken subclass keeps the generic response type for parsing at runtime.
        val requestType = object : TypeToken<WorkRollBean>() {}.type
        // The request is sent only when the flow is collected, and again on each new collection.
        // catchXhNetTip receives the failure message for this call.
        return flow { emit(ApiRequestHelper.sendAsSuspend<WorkRollBean>(request, requestType)) }
            .catchXhNetTip("获取作业卷数量接口失败").also { AppMethodBeat.o(11861) }
    }

    override fun getVolumesList(
        page: Int,
        pageSize: Int,
        type: Int,
        bookId: String?,
        catalogId: String?,
        teacherId: Long,
        subject: Int,
        searchText: String?,
        share: Int?,
        stageld: Int?,
        period: String?,
        subjectAll: String?,
        gradeId: String?
    ): Flow<WorkRollListBean> {
        AppMethodBeat.i(11865)
        val schoolId: Int = UserFactory.getInstance().getUserService().schoolId
        val request = getRequest(HttpRequestMethod.GET, "/api/v1/pub/t/volumes/list")
            .addParams("teacherId", teacherId)
            .addParams("page", page)
            .addParams("pageSize", pageSize)
            .addParams("type", type)
            .addParams("schoolId", schoolId)
            .addParams("catalogId", catalogId)
            .addParams("bookId", bookId)
            .addParams("subject", subject)
            .addParams("subjectAll", subjectAll)
            .addParams("sortType", 14)
        if (!searchText.isNullOrBlank()) {
            request.addParams("name", searchText)
            request.addParams("share", share)
        } else if ((4 == type || 2 == type) && (stageld == null || -1 != stageld)) {
            request.addParams("stageld", stageld)
            request.addParams("period", period)
        }
        // gradeId is added only when non-null, unlike the other nullable query values above, which
        // are passed to addParams as they are.
        gradeId?.let {
            request.addParams("gradeId", it)
        }
        val requestType = object : TypeToken<WorkRollListBean>() {}.type
        return flow { emit(ApiRequestHelper.sendAsSuspend<WorkRollListBean>(request, requestType)) }
            .catchXhNetTip("获取作业卷列表接口失败")
            .also { AppMethodBeat.o(11865) }
    }

    override fun getVolumeList(
        cooperativeGroupId: String,
        request: CooperativeRequest?
    ): Flow<CooperativeResponse> {
        AppMethodBeat.i(11867)
        // The group id is placed into the path as given, for example "g1" gives
        // /api/v1/pub/t/cooperativeGroupPaper/g1. The caller's request object goes to setParams as
        // the POST parameters.
        val request = getRequest(
            HttpRequestMethod.POST,
            String.format("/api/v1/pub/t/cooperativeGroupPaper/%s", cooperativeGroupId)
        ).setParams(request)
        val requestType = object : TypeToken<CooperativeResponse>() {}.type
        return flow { emit(ApiRequestHelper.sendAsSuspend<CooperativeResponse>(request, requestType)) }
            .catchXhNetTip("获取作业卷目录接口失败").also { AppMethodBeat.o(11867) }
    }

    override fun cooperativeGroupPaper(request: CooperativeSearchRequest): Flow<CooperativeDtoResponse> {
        AppMethodBeat.i(11872)
        // Posts the search object as parameters to a fixed search path and emits the parsed
        // CooperativeDtoResponse on collection.
        val request = getRequest(
            HttpRequestMethod.POST,
            "/api/v1/pub/t/cooperativeGroupPaper/search"
        ).setParams(request)
        val requestType = object : TypeToken<CooperativeDtoResponse>() {}.type
        return flow { emit(ApiRequestHelper.sendAsSuspend<CooperativeDtoResponse>(request, requestType)) }
            .catchXhNetTip("获取作业卷目录接口失败").also { AppMethodBeat.o(11872) }
    }
}
