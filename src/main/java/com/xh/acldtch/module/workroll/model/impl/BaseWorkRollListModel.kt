/*
 * Builds and sends the work-volume list requests: check access, delete, cancel a collection, share
 * publicly and share to the school. Each method builds its request right away through the
 * inherited getRequest. It then returns a cold Flow that performs one suspending send and emits
 * the decoded response, with catchXhNetTip attached and given a failure message. The two share
 * methods first fill a WorkRollShareRequestBean from the detail bean and from user values held by
 * the application.
 */
package com.xh.acldtch.module.workroll.model.impl

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean
import com.xh.acldtch.module.workroll.bean.WorkRollShareObjectRequestBean
import com.xh.acldtch.module.workroll.bean.WorkRollShareRequestBean
import com.xh.acldtch.module.workroll.enums.ShareTypeEnum
import com.xh.acldtch.module.workroll.model.IBaseWorkRollListModel
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.user.UserFactory
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.extension.catchXhNetTip
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Open, so subclasses can override any of these request builders.
 */
open class BaseWorkRollListModel: LibBaseRequestModel(),IBaseWorkRollListModel {
    override fun checkWorkVolumeCanLook(workVolumeId: String): Flow<Int?> {
        // The AppMethodBeat.i and AppMethodBeat.o calls share one id. Because o runs before the
        // returned flow is collected, the pair brackets only request construction, not the network
        // call.
        AppMethodBeat.i(11817)
        //判断是否能看作业卷详情的接口
        val request = super.getRequest(HttpRequestMethod.GET, String.format("/api/v4/pub/t/workVolume/%s", workVolumeId))
        // The flow is cold: the request is sent each time it is collected, so collecting twice
        // sends twice. A successful send emits exactly one value. Errors thrown by the send go
        // through catchXhNetTip with the given message.
        val resultFlow: Flow<Int?> = flow {
            // The anonymous TypeToken subclass keeps the generic type at runtime, so the response
            // is decoded as a nullable Int.
            val response: Int? = ApiRequestHelper.sendAsSuspend(request, object : TypeToken<Int?>() {}.type)
            emit(response)
        }.catchXhNetTip("获取作业卷保密状态失败")
        AppMethodBeat.o(11817)
        return resultFlow
    }

    /**
     * 删除作业卷
     */
    override fun onDeleteWorkRoll(workVolumeId: String): Flow<String?> {
        AppMethodBeat.i(11823)
        //删除作业卷
        val userId = UserFactory.getInstance().getUserService().getUserId()
        // The current user's id is attached as the teacherId parameter. The path is the work
        // volume id between slashes.
        val request = super.getRequest(HttpRequestMethod.DELETE, "/v2/t/workVolumes/" + workVolumeId + "/").addParams("teacherId", userId)
        val resultFlow: Flow<String?> = flow {
            val response: String? = ApiRequestHelper.sendAsSuspend(request, object : TypeToken<String?>() {}.type)
            emit(response)
        }.catchXhNetTip("删除作业卷失败")
        AppMethodBeat.o(11823)
        return resultFlow
    }

    /**
     * 取消收藏作业卷
     */
    override fun onCancelCollection(workVolumeCollectId: String): Flow<String?> {
        AppMethodBeat.i(11828)
        //取消收藏作业卷
        val request = super.getRequest(HttpRequestMethod.DELETE, "/v2/t/workVolumeCollects/" + workVolumeCollectId + "/")
        val resultFlow: Flow<String?> = flow {
            val response: String? = ApiRequestHelper.sendAsSuspend(request, object : TypeToken<String?>() {}.type)
            emit(response)
        }.catchXhNetTip("取消收藏作业卷失败")
        AppMethodBeat.o(11828)
        return resultFlow
    }

    /**
     * 公开作业卷
     */
    override fun onPublicShare(data: WorkRollDetailBean, shareTypeEnum: ShareTypeEnum): Flow<String?> {
        AppMethodBeat.i(11839)
        val requestBody = WorkRollShareRequestBean()
        requestBody.authorId = XhTchApplication.getXhApplication().userIdLong
        requestBody.authorName = XhTchApplication.getXhApplication().userName
        // A positive subject on the detail wins. Otherwise the application's subjectId is used, so
        // subject 0 falls back to it.
        if (data.subject > 0) {
            requestBody.subject = data.subject
        } else {
            requestBody.subject = XhTchApplication.getXhApplication().subjectId
        }
        // A null period counts as 0 and falls back to gradeId. For example, period 3 is kept,
        // while null or 0 becomes the application's gradeId.
        if ((data.period ?: 0) > 0) {
            requestBody.period = data.period ?: 0
        } else {
            requestBody.period = XhTchApplication.getXhApplication().gradeId
        }
        // The operation is carried by the enum value, so one request bean shape serves several
        // share types.
        requestBody.operateType = shareTypeEnum.value
        requestBody.workVolumeId = data.workVolumeId
        requestBody.favorite = data.favorite
        val httpApiRequest = super.getRequest(HttpRequestMethod.POST, "/api/v1/pub/t/volume/public")
            .setParams(requestBody)
        val resultFlow = flow {
            val response: String? = ApiRequestHelper.sendAsSuspend(httpApiRequest, object : TypeToken<String?>() {}.type)
            emit(response)
        }.catchXhNetTip("调用公开作业卷接口失败")
        AppMethodBeat.o(11839)
        return resultFlow
    }

    /**
     * 确认分享本校
     */
    override fun onSchoolShare(data: WorkRollDetailBean, shareTypeEnum: ShareTypeEnum): Flow<String?> {
        AppMethodBeat.i(11843)
        val requestBody = WorkRollShareRequestBean()
        requestBody.authorId = XhTchApplication.getXhApplication().userIdLong
        requestBody.authorName = XhTchApplication.getXhApplication().userName
        // Unlike onPublicShare, period and subject here always come from the application
        // (versionId and subjectId), never from the detail bean.
        requestBody.period = XhTchApplication.getXhApplication().versionId
        requestBody.subject = XhTchApplication.getXhApplication().subjectId
        requestBody.operateType = shareTypeEnum.value
        // schoolIds is a comma-separated string. Each piece becomes one share object whose
        // beShareUserId comes from NumberUtil.toLong. For example, "12,34" gives two objects, 12
        // and 34. A null or blank value leaves beShareObject unset.
        val ids = XhTchApplication.getXhApplication().schoolIds
        if (!ids.isNullOrBlank()) {
            val splitArr = TextUtils.split(ids, ",")
            // TextUtils.split returns an empty array for an empty string, so the size check skips
            // building an empty list.
            if (splitArr != null && splitArr.size > 0) {
                val beShareObjects: MutableList<WorkRollShareObjectRequestBean> = mutableListOf()
                for (split in splitArr) {
                    val requestItem = WorkRollShareObjectRequestBean()
                    requestItem.beShareUserId = NumberUtil.toLong(split)
                    beShareObjects.add(requestItem)
                }
                requestBody.beShareObject = beShareObjects
            }
        }
        requestBody.workVolumeId = data.workVolumeId
        requestBody.favorite = data.favorite
        // The filled bean is passed as the POST parameters through setParams.
        val httpApiRequest = super.getRequest(HttpRequestMethod.POST, "/api/v1/pub/t/volume/share/school")
            .setParams(requestBody)
        val resultFlow = flow {
            val response: String? = ApiRequestHelper.sendAsSuspend(httpApiRequest, object : TypeToken<String?>() {}.type)
            emit(response)
        }.catchXhNetTip("调用本校分享接口失败")
        AppMethodBeat.o(11843)
        return resultFlow
    }
}
