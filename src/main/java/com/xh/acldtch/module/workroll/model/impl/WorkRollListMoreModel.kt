/*
 * Fetches work-roll data for the current teacher (shared users, volume catalogues, cooperative
 * groups and books, and subjects) and exposes each result as a Flow. Each network method builds a
 * GET request through getRequest with query parameters and wraps ApiRequestHelper.sendAsSuspend in
 * a cold flow that emits the parsed response once. Each flow is then passed through catchXhNetTip
 * with its own message. The user and school ids are read from UserFactory when a method is called,
 * not when its flow is collected. getSchoolShareUserListAndCatalogList combines two of these flows
 * into one WorkRollCatalogDataBean.
 */
package com.xh.acldtch.module.workroll.model.impl

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.common.db.impl.AllRelationImpl
import com.xh.acldtch.module.workroll.bean.CooperativeGroupsResponse
import com.xh.acldtch.module.workroll.bean.WorkRollCatalogBean
import com.xh.acldtch.module.workroll.bean.WorkRollCatalogDataBean
import com.xh.acldtch.module.workroll.bean.WorkRollShareUserListBean
import com.xh.acldtch.module.workroll.model.IWorkRollListMoreModel
import com.pribelio.component.base.user.UserFactory
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.zip

/**
 * 更多列表模型
 */
class WorkRollListMoreModel: BaseWorkRollListModel(), IWorkRollListMoreModel {
    /**
     * zip waits for one value from each side and pairs them. Each side emits once, so collecting
     * yields a single bean. It holds the share-user list and the type 1 catalogue for the given
     * teacherId. flowOn moves both upstream requests and the combining step onto Dispatchers.IO.
     */
    override fun getSchoolShareUserListAndCatalogList(
        subject: Int,
        teacherId: Long
    ): Flow<WorkRollCatalogDataBean> = getSchoolVolumeShareUserList(subject).zip(
        getVolumeCatalogList(subject, 1, teacherId)
    ) { shareList, catalog->
        WorkRollCatalogDataBean().apply {
            this.mCatalog = catalog
            this.schoolShareUser = shareList
        }
    }.flowOn(Dispatchers.IO)

    /**
     * Asks only for page 1 with size 500, so any groups beyond the first 500 are not fetched.
     */
    override fun getCooperativeGroups(subject: Int): Flow<CooperativeGroupsResponse> {
        val userId = UserFactory.getInstance().userService.userId
        val schoolId = UserFactory.getInstance().userService.schoolId
        return getRequest(HttpRequestMethod.GET, "/api/v1/pub/t/cooperativeGroups")
            .addParams("schoolId", schoolId)
            .addParams("subject", subject)
            .addParams("teacherId", userId)
            .addParams("page", 1)
            .addParams("size", 500)
            .let { request ->
                val type = object : TypeToken<CooperativeGroupsResponse>() {}.type
                // The flow is cold, so the request is sent only when the flow is collected, and it
                // is sent again on every new collection.
                flow<CooperativeGroupsResponse> {
                    emit(ApiRequestHelper.sendAsSuspend(request, type))
                }
            }
            .catchXhNetTip("获取合作资料接口失败")
    }

    override fun getCoopBooks(
        groupId: String,
        openStatus: Int?,
        page: Int,
        size: Int,
        subjectId: Int,
        textBookVersion: Int,
        gradeIds: String,
        text: String
    ): Flow<String> {
        val userId = UserFactory.getInstance().userService.userId
        val schoolId = UserFactory.getInstance().userService.schoolId
        // The current user id and groupId become path segments. For example, userId 12 and groupId
        // "g7" give "/api/v1/s/bookShelf/12/cooperativeBook/g7". The body is parsed as a raw
        // String, so the caller has to decode it.
        return getRequest(HttpRequestMethod.GET, String.format("/api/v1/s/bookShelf/%s/cooperativeBook/%s", userId, groupId))
            .addParams("schoolId", schoolId)
            .addParams("subjectId", subjectId)
            .addParams("gradeIds", gradeIds)
            .addParams("page", page)
            .addParams("size", 500)
            .also { req->
                openStatus?.let { status->
                    req.addParams("openStatus",status)
                }
                // Optional filters are added only when they carry a value. A null openStatus, a
                // textBookVersion of 0, and a null or empty text each leave their parameter out of
                // the request.
                if (textBookVersion != 0) {
                    req.addParams("textBookVersion", textBookVersion)
                }
                if (!TextUtils.isEmpty(text)) {
                    req.addParams("bookName", text)
                }
            }
            .let { request ->
                val type = object : TypeToken<String>() {}.type
                flow<String> {
                    emit(ApiRequestHelper.sendAsSuspend(request, type))
                }
            }
            .catchXhNetTip("获取合作资料书本列表失败")
    }

    /**
     * This is the only flow here without catchXhNetTip or flowOn. It reads local data on whatever
     * dispatcher collects it.
     */
    override fun getSubjectList(): Flow<List<AllRelationBean>> = flow {
        emit(getSubjectData())
    }

    /**
     * Resumes at once with the list from AllRelationImpl, so the read happens synchronously on the
     * calling thread.
     */
    private suspend fun getSubjectData():List<AllRelationBean> = suspendCoroutine {
        it.resume(AllRelationImpl.getInstance().subjectList)
    }


    /**
     * Only the teacherId and schoolId of the logged-in user are sent, together with the subject.
     */
    override fun getSchoolVolumeShareUserList(subject: Int): Flow<MutableList<WorkRollShareUserListBean>> {
        val userId = UserFactory.getInstance().userService.userId
        val schoolId = UserFactory.getInstance().userService.schoolId
        return getRequest(HttpRequestMethod.GET, "/api/v1/pub/t/schoolVolumes/shareUserList")
            .addParams("schoolId", schoolId)
            .addParams("subject", subject)
            .addParams("teacherId", userId)
            .let { request ->
                val type = object : TypeToken<MutableList<WorkRollShareUserListBean>>() {}.type
                flow<MutableList<WorkRollShareUserListBean>> {
                    emit(ApiRequestHelper.sendAsSuspend(request, type))
                }
            }
            .catchXhNetTip("获取作业卷用户接口失败")
            .map { data ->
                // Without shared teachers, fall back to the school-wide entry
                if (data.isNullOrEmpty()) {
                    // The map runs on whatever value gets past catchXhNetTip. A null list or an
                    // empty list both become a list of exactly one entry.
                    mutableListOf<WorkRollShareUserListBean>().apply {
                        this.add(WorkRollShareUserListBean().apply {
                            // A teacherId of 0 marks this synthetic school-wide entry, unlike the
                            // entries returned by the server.
                            teacherId = 0
                            teacherName = "校本共建"
                        })
                    }
                } else {
                    data
                }
            }
    }

    /**
     * The caller chooses both type and teacherId. The combined call above passes type 1.
     */
    override fun getVolumeCatalogList(subject: Int, type: Int, teacherId: Long): Flow<WorkRollCatalogBean> {
        val schoolId = UserFactory.getInstance().userService.schoolId
        return getRequest(HttpRequestMethod.GET, "/api/v1/pub/t/volume/catalog/list")
            .addParams("schoolId", schoolId)
            .addParams("subject", subject)
            .addParams("teacherId", teacherId)
            .addParams("type", type)
            .let { request ->
                val responseType = object : TypeToken<WorkRollCatalogBean>() {}.type
                flow<WorkRollCatalogBean> {
                    emit(ApiRequestHelper.sendAsSuspend(request, responseType))
                }
            }
            .catchXhNetTip("获取作业卷目录接口失败")
    }

    /**
     * This overload always asks for type 2 for the logged-in teacher. It narrows the catalogue to
     * one cooperative group by sending both the group's id and its name.
     */
    override fun getVolumeCatalogList(
        subject: Int,
        groupId: String,
        cooperativeGroupName: String
    ): Flow<WorkRollCatalogBean> {
        val schoolId = UserFactory.getInstance().userService.schoolId
        val userId = UserFactory.getInstance().userService.userId
        return getRequest(HttpRequestMethod.GET, "/api/v1/pub/t/volume/catalog/list")
            .addParams("schoolId", schoolId)
            .addParams("subject", subject)
            .addParams("teacherId", userId)
            .addParams("type", 2)
            .addParams("cooperativeGroupName", cooperativeGroupName)
            .addParams("cooperativeGroupId", groupId)
            .let { request ->
                val type = object : TypeToken<WorkRollCatalogBean>() {}.type
                flow<WorkRollCatalogBean> {
                    emit(ApiRequestHelper.sendAsSuspend(request, type))
                }
            }
            .catchXhNetTip("获取作业卷目录接口失败")
    }
}
