package com.xh.acldtch.module.home.model.impl

import com.google.gson.reflect.TypeToken
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.module.XhTchApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

/**
 * The teacher's deleted works and exams (the recycle bin), a page at a time, and their restore.
 * workMode 1 is works, any other value exams.
 */
class RecycleModel : LibBaseRequestModel() {

    /**
     * One page of the recycle bin: the works or the exams of the mode asked, and the page count.
     */
    class RecycleListBean {
        var workList: List<HomeWorkListBean>? = null
        var examList: List<HomeWorkListBean>? = null
        var totalPages: Int = 0
    }

    fun getRecycleList(page: Int, workMode: Int): Flow<RecycleListBean> {
        val teacherId = XhTchApplication.getXhApplication().userIdLong
        val request = getRequest(HttpRequestMethod.GET, String.format(RECYCLE_LIST, teacherId))
            .addParams("page", page)
            .addParams("workMode", workMode)
        val type = object : TypeToken<RecycleListBean>() {}.type
        return flow {
            emit(ApiRequestHelper.sendAsSuspend<RecycleListBean>(request, type))
        }.catchXhNetTip("获取回收站作业失败").flowOn(Dispatchers.IO)
    }

    /**
     * Takes the work or exam out of the recycle bin.
     */
    fun restore(workId: String, workMode: Int): Flow<String> {
        val teacherId = XhTchApplication.getXhApplication().userIdLong
        val request = getRequest(
            HttpRequestMethod.PUT,
            String.format(Constants.RequestUrl.RESTORE_DELETE, teacherId, workId, workMode)
        )
        val type = object : TypeToken<String>() {}.type
        return flow {
            emit(ApiRequestHelper.sendAsSuspend<String>(request, type))
        }.catchXhNetTip("恢复作业失败").flowOn(Dispatchers.IO)
    }

    companion object {
        /** The recycle bin of a teacher, beside Constants.RequestUrl.RESTORE_DELETE. */
        private const val RECYCLE_LIST = "/api/v1/pub/t/%s/work/recycle"
    }
}
