/*
 * Sends teacher-side switch and configuration changes for works, exams and personal defaults to
 * the server, and returns each outcome through the caller's RequestCallback. Every method formats
 * a path, gets a request builder from the inherited getRequest with a fixed HTTP verb, adds named
 * params, and passes an anonymous HttpCallbackImpl that relays the outcome. The class keeps no
 * state between calls. The user segment of a path comes from a parameter, from the application
 * object, or from getUserIdWithError, depending on the method. Methods that take a nullable workId
 * check it first and report failure without sending a request.
 */
package com.xh.acldtch.module.work.model.impl

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.ConfigBean
import com.xh.acldtch.bean.WorkClassSwitchBean
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum
import com.xh.acldtch.module.work.bean.WorkInfoClassBean
import com.xh.acldtch.module.work.model.IWorkSwitchRequestModel
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.wrapper.toast
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.impl.HttpCallbackImpl

/**
 * Has no fields. The base class supplies getRequest and toast, so calls on one instance do not
 * depend on each other and may run in any order.
 */
class WorkSwitchRequestModelImpl : LibBaseRequestModel(), IWorkSwitchRequestModel {
    /**
     * The only POST here. It sends the whole confType list as one "configTypes" param, so the
     * server answers all requested types in one list rather than once per type.
     */
    override fun getConfig(
        userId: Long,
        schoolId: Int,
        confType: List<Int>,
        callback: RequestCallback<List<ConfigBean>>
    ) {
        // %s formats the Long userId in decimal, so a userId of 42 gives
        // "/api/v4/pub/t/42/config".
        val requestUrl = String.format("/api/v4/pub/t/%s/config", userId)
        getRequest<List<ConfigBean>>(HttpRequestMethod.POST, requestUrl)
            .addParams("configTypes", confType)
            .addParams("schoolId", schoolId)
            .call(object : HttpCallbackImpl<List<ConfigBean>>() {
                override fun onSuccess(result: List<ConfigBean>?) {
                    callback.callbackSuccess(result)
                }

                override fun onFailure(code: Int, msg: String?, result: String?) {
                    // Like every failure handler in this class, it passes the raw result before
                    // msg, which is the reverse of onFailure's order, and adds a fixed fallback
                    // text for this operation.
                    callback.callbackFail(code, result, msg, "获取配置数据失败")
                }
            })
    }

    /**
     * userId goes into both the path and the body. The server receives the enum's value field, not
     * the enum name.
     */
    override fun saveMicroLessonMasterSwitch(
        userId: Long,
        schoolId: Int,
        switchEnum: MicroLessonMasterSwitchEnum,
        callback: RequestCallback<String>
    ) {
        val requestUrl = String.format("/api/v4/pub/t/%s/lectures/switch", userId)
        getRequest<String>(HttpRequestMethod.PATCH, requestUrl)
            .addParams("switchType", switchEnum.value)
            .addParams("userId", userId)
            .addParams("schoolId", schoolId)
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(result: String?) {
                    callback.callbackSuccess(result)
                }

                override fun onFailure(code: Int, msg: String?, result: String?) {
                    callback.callbackFail(code, result, msg, "微课开关设置失败")
                }
            })
    }

    /**
     * Sends the raw Int state under "configValue". The photo-overdue default below uses the same
     * key, while the input-number default uses "switchType".
     */
    override fun saveTranslateSwitch(
        userId: Long,
        schoolId: Int,
        switchState: Int,
        callback: RequestCallback<String>
    ) {
        val requestUrl = String.format("/api/v1/pub/t/%s/words/switch", userId)
        getRequest<String>(HttpRequestMethod.PATCH, requestUrl)
            .addParams("configValue", switchState)
            .addParams("schoolId", schoolId)
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(result: String?) {
                    callback.callbackSuccess(result)
                }

                override fun onFailure(code: Int, msg: String?, result: String?) {
                    callback.callbackFail(code, result, msg, "划词翻译开关设置失败")
                }
            })
    }

    /**
     * This has the same shape as saveTranslateSwitch and differs only in the path segment and the
     * failure text.
     */
    override fun saveDefaultPhotoOverdueSwitch(
        userId: Long,
        schoolId: Int,
        switchState: Int,
        callback: RequestCallback<String>
    ) {
        val requestUrl = String.format("/api/v1/pub/t/%s/photo/switch", userId)
        getRequest<String>(HttpRequestMethod.PATCH, requestUrl)
            .addParams("configValue", switchState)
            .addParams("schoolId", schoolId)
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(result: String?) {
                    callback.callbackSuccess(result)
                }

                override fun onFailure(code: Int, msg: String?, result: String?) {
                    callback.callbackFail(code, result, msg, "逾期拍照开关设置失败")
                }
            })
    }

    /**
     * Sends the state under "switchType", unlike its two sibling defaults, so the key has to match
     * what the input endpoint expects.
     */
    override fun saveDefaultInputNumberSwitch(
        userId: Long,
        schoolId: Int,
        switchState: Int,
        callback: RequestCallback<String>
    ) {
        val requestUrl = String.format("/api/v1/pub/t/%s/input/switch", userId)
        getRequest<String>(HttpRequestMethod.PATCH, requestUrl)
            .addParams("switchType", switchState)
            .addParams("schoolId", schoolId)
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(result: String?) {
                    callback.callbackSuccess(result)
                }

                override fun onFailure(code: Int, msg: String?, result: String?) {
                    callback.callbackFail(code, result, msg, "输入法推荐词开关设置失败")
                }
            })
    }

    /**
     * Takes no userId parameter. The path user comes from getUserIdWithError, and the work is
     * identified only by the workId and workMode params.
     */
    override fun changeUnveil(
        state: Int,
        workMode: Int,
        workId: String,
        callback: RequestCallback<String>
    ) {
        val userId = getUserIdWithError()
        // The user id is formatted with %d, not %s. This only works while getUserIdWithError
        // returns an integral type; any other type would make String.format throw before the
        // request is built.
        val requestUrl = String.format("/api/v1/pub/t/%d/unveil/switch", userId)
        getRequest<String>(HttpRequestMethod.PATCH, requestUrl)
            .addParams("unveilSwitch", state)
            .addParams("workMode", workMode)
            .addParams("workId", workId)
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(result: String?) {
                    // This is the only handler that turns a null success body into an empty
                    // string, so callers of this method never get null on success.
                    callback.callbackSuccess(result ?: "")
                }

                override fun onFailure(code: Int, msg: String?, result: String?) {
                    callback.callbackFail(code, result, msg, "优展匿名开关设置失败")
                }
            })
    }

    /**
     * The path is keyed by workId rather than by user. classId is sent as "groupId", so one call
     * changes the switch for one class of the work.
     */
    override fun changedMicroSwitchState(
        userId: Long,
        workId: String?,
        workMode: Int,
        switchEnum: MicroLessonSwitchEnum,
        classId: Long,
        callback: RequestCallback<String>
    ) {
        // Only null is rejected here. An empty id continues, and the request is built with an
        // empty path segment. The one-argument callbackFail runs synchronously, and the early
        // return stops the request.
        if (workId == null) {
            callback.callbackFail("作业ID不能为空")
            return
        }
        // Same path as getMicroSwitchOfWork. That GET reads this PATCH's setting for every class
        // of the work.
        val requestUrl = String.format("/api/v4/pub/t/work/%s/lectures/switch", workId)
        getRequest<String>(HttpRequestMethod.PATCH, requestUrl)
            .addParams("workId", workId)
            .addParams("switchType", switchEnum.value)
            .addParams("userId", userId)
            .addParams("workMode", workMode)
            .addParams("groupId", classId)
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(result: String?) {
                    callback.callbackSuccess(result)
                }

                override fun onFailure(code: Int, msg: String?, result: String?) {
                    callback.callbackFail(code, result, msg, "开启或关闭微课失败")
                }
            })
    }


    /**
     * Mirrors changedMicroSwitchState, but uses the "lesson" path and sends the raw microSpeedType
     * Int instead of an enum value.
     */
    override fun changedMicroSwitchSpeedState(
        userId: Long,
        workId: String?,
        workMode: Int,
        microSpeedType: Int,
        classId: Long,
        callback: RequestCallback<String>
    ) {
        // The same null-only check applies as in changedMicroSwitchState, so an empty workId is
        // still sent.
        if (workId == null) {
            callback.callbackFail("作业ID不能为空")
            return
        }
        val requestUrl = String.format("/api/v4/pub/t/work/%s/lesson/switch", workId)
        getRequest<String>(HttpRequestMethod.PATCH, requestUrl)
            .addParams("workId", workId)
            .addParams("switchType", microSpeedType)
            .addParams("userId", userId)
            .addParams("workMode", workMode)
            .addParams("groupId", classId)
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(result: String?) {
                    callback.callbackSuccess(result)
                }

                override fun onFailure(code: Int, msg: String?, result: String?) {
                    callback.callbackFail(code, result, msg, "开启或关闭倍速失败")
                }
            })
    }

    /**
     * Reads the per-class switch rows of one work and turns them into WorkInfoClassBean objects
     * for the caller. The callback type differs from the request type because of this mapping.
     */
    override fun getMicroSwitchOfWork(
        workId: String?,
        workMode: Int,
        callback: RequestCallback<List<WorkInfoClassBean>>
    ) {
        if (workId == null) {
            callback.callbackFail("作业ID不能为空")
            return
        }
        // GET on the same path that changedMicroSwitchState patches. workId is sent both in the
        // path and as a param.
        val requestUrl = String.format("/api/v4/pub/t/work/%s/lectures/switch", workId)
        getRequest<List<WorkClassSwitchBean>>(HttpRequestMethod.GET, requestUrl)
            .addParams("workId", workId)
            .addParams("workMode", workMode)
            .call(object : HttpCallbackImpl<List<WorkClassSwitchBean>>() {
                override fun onSuccess(result: List<WorkClassSwitchBean>?) {
                    // Map the per-class switch entries onto class beans of this work
                    val data = arrayListOf<WorkInfoClassBean>()
                    // A null body gives a successful callback with an empty list, not a failure,
                    // so callers cannot tell "no classes" apart from "no body".
                    if (result != null) {
                        for (item in result) {
                            // This writes workId back into the response item, which is then
                            // dropped. Only the new bean built below reaches the callback.
                            item.workId = workId
                            val workInfoClassBean = WorkInfoClassBean()
                            // The key is built from the request's workId and the row's groupId.
                            // For example, two rows with groupId 7 and 8 for one work get two
                            // different keys, and both keys share the same workId.
                            workInfoClassBean.tableColKey =
                                workInfoClassBean.genTableColKey(workId, item.groupId)
                            workInfoClassBean.workId = workId
                            // The server's groupId becomes classId here. This matches the send
                            // side, which puts classId under "groupId".
                            workInfoClassBean.classId = item.groupId
                            workInfoClassBean.className = item.className
                            workInfoClassBean.answerState = item.answerState
                            workInfoClassBean.groupType = item.groupType
                            workInfoClassBean.lectureSwitchType = item.lectureSwitchType
                            workInfoClassBean.lesson = item.lesson
                            data.add(workInfoClassBean)
                        }
                    }
                    // Output order follows the server's list order. One row always gives one bean,
                    // with no filtering or de-duplication.
                    callback.callbackSuccess(data)
                }

                override fun onFailure(code: Int, msg: String?, result: String?) {
                    callback.callbackFail(code, result, msg, "获取作业微课开关配置失败")
                }
            })
    }


    /**
     * PUT. classId is sent under its own name here, not as "groupId" like the micro-lesson calls.
     */
    override fun operateAnswerState(
        workId: String?,
        answerType: Int,
        classId: Long,
        callback: RequestCallback<String>
    ) {
        // Only null is rejected. operateExamAnswerState also rejects an empty id.
        if (workId == null) {
            callback.callbackFail("作业ID不能为空")
            return
        }
        // The user segment comes from XhTchApplication.getXhApplication().userIdLong, not from a
        // parameter. This path ends with a slash, and the exam path does not.
        val requestUrl =
            String.format("/api/v4/pub/t/%s/works/%s/answerState/", XhTchApplication.getXhApplication().userIdLong, workId)
        getRequest<String>(HttpRequestMethod.PUT, requestUrl)
            .addParams("workId", workId)
            .addParams("answerType", answerType)
            .addParams("classId", classId)
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(result: String?) {
                    callback.callbackSuccess(result)
                }

                override fun onFailure(code: Int, msg: String?, result: String?) {
                    callback.callbackFail(code, result, msg, "开启或关闭作业答案失败")
                }
            })
    }

    /**
     * Exam counterpart of operateAnswerState. It uses the v5 path and the same three params, and
     * the user comes from the application object.
     */
    override fun operateExamAnswerState(
        workId: String?,
        answerType: Int,
        classId: Long,
        callback: RequestCallback<String>
    ) {
        // isNullOrEmpty treats both null and "" as missing. The early return means no request is
        // made, and only the one-argument failure callback fires.
        if (workId.isNullOrEmpty()) {
            callback.callbackFail("作业ID不能为空")
            return
        }
        val requestUrl =
            String.format("/api/v5/pub/t/%s/exam/%s/answerState", XhTchApplication.getXhApplication().userIdLong, workId)
        getRequest<String>(HttpRequestMethod.PUT, requestUrl)
            .addParams("workId", workId)
            .addParams("answerType", answerType)
            .addParams("classId", classId)
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(result: String?) {
                    callback.callbackSuccess(result)
                }

                override fun onFailure(code: Int, msg: String?, result: String?) {
                    callback.callbackFail(code, result, msg, "开启或关闭考试答案失败")
                }
            })
    }

    /**
     * publishAnswer is a Long, unlike the Int states elsewhere. workId goes only in the params,
     * because the path holds just the user from the application object.
     */
    override fun operatePublishAnswerState(
        workId: String?,
        publishAnswer: Long,
        workMode: Int,
        callback: RequestCallback<String>
    ) {
        if (workId.isNullOrEmpty()) {
            callback.callbackFail("作业ID不能为空")
            return
        }
        val requestUrl = String.format("/api/v1/pub/t/%s/publish/answer/switch", XhTchApplication.getXhApplication().userIdLong)
        getRequest<String>(HttpRequestMethod.PATCH, requestUrl)
            .addParams("workId", workId)
            .addParams("publishAnswer", publishAnswer)
            .addParams("workMode", workMode)
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(result: String?) {
                    callback.callbackSuccess(result)
                }

                override fun onFailure(code: Int, msg: String?, result: String?) {
                    callback.callbackFail(code, result, msg, "设置未批看答案开关状态失败")
                }
            })
    }

    /**
     * Sets the photo switch and its overdue sub-switch together in one PATCH. overdueTime is
     * always sent, even when the overdue switch ends up closed.
     */
    override fun operateAnswerOfPhotoState(
        workId: String?,
        workMode: Int,
        switchTypeEnum: AnswerOfPhotoSwitchEnum,
        overdueSwitchEnum: AnswerOfPhotoSwitchEnum,
        userId: Long,
        overdueTime: Long,
        callback: RequestCallback<String>
    ) {
        if (workId.isNullOrEmpty()) {
            callback.callbackFail("作业ID不能为空")
            return
        }
        // The overdue switch only takes effect while the photo switch is open
        val overdueSwitchEnumValue = if (AnswerOfPhotoSwitchEnum.OPEN == switchTypeEnum) {
            // For example, switchTypeEnum OPEN with overdueSwitchEnum OPEN sends OPEN.value for
            // both. With switchTypeEnum CLOSE, "overdueSwitch" is CLOSE.value whatever
            // overdueSwitchEnum says.
            overdueSwitchEnum.value
        } else {
            AnswerOfPhotoSwitchEnum.CLOSE.value
        }
        // The path is keyed by workId. The userId parameter goes only into the params, not into
        // the path.
        val requestUrl = String.format("/api/v4/pub/t/work/%s/photograph/switch", workId)
        getRequest<String>(HttpRequestMethod.PATCH, requestUrl)
            .addParams("workId", workId)
            .addParams("userId", userId)
            .addParams("workMode", workMode)
            .addParams("switchType", switchTypeEnum.value)
            .addParams("overdueSwitch", overdueSwitchEnumValue)
            .addParams("overdueTime", overdueTime)
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(result: String?) {
                    callback.callbackSuccess(result)
                }

                override fun onFailure(code: Int, msg: String?, result: String?) {
                    callback.callbackFail(code, result, msg, "开启或关闭开关失败")
                }
            })
    }

    /**
     * userId goes into both the path and the params. The enum value is sent as "recordSwitch".
     */
    override fun operateOverdueRecordingState(
        workId: String?,
        workMode: Int,
        switchTypeEnum: AnswerOfPhotoSwitchEnum,
        userId: Long,
        callback: RequestCallback<String>
    ) {
        if (workId.isNullOrEmpty()) {
            callback.callbackFail("作业ID不能为空")
            return
        }
        val requestUrl = String.format("/api/v1/pub/t/%s/record/switch", userId)
        getRequest<String>(HttpRequestMethod.PATCH, requestUrl)
            .addParams("workId", workId)
            .addParams("userId", userId)
            .addParams("workMode", workMode)
            .addParams("recordSwitch", switchTypeEnum.value)
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(result: String?) {
                    callback.callbackSuccess(result)
                }

                override fun onFailure(code: Int, msg: String?, result: String?) {
                    // This text is shared with the photo and show-AI handlers, so from the text
                    // alone a caller cannot tell which of these switches failed.
                    callback.callbackFail(code, result, msg, "开启或关闭开关失败")
                }
            })
    }

    /**
     * Has the same structure as operateOverdueRecordingState, with a different path and "showAi"
     * as the value key.
     */
    override fun operateShowAiState(
        workId: String?,
        workMode: Int,
        switchTypeEnum: AnswerOfPhotoSwitchEnum,
        userId: Long,
        callback: RequestCallback<String>
    ) {
        if (workId.isNullOrEmpty()) {
            callback.callbackFail("作业ID不能为空")
            return
        }
        val requestUrl = String.format("/api/v1/pub/t/%s/show/ai/switch", userId)
        getRequest<String>(HttpRequestMethod.PATCH, requestUrl)
            .addParams("workId", workId)
            .addParams("userId", userId)
            .addParams("workMode", workMode)
            .addParams("showAi", switchTypeEnum.value)
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(result: String?) {
                    callback.callbackSuccess(result)
                }

                override fun onFailure(code: Int, msg: String?, result: String?) {
                    callback.callbackFail(code, result, msg, "开启或关闭开关失败")
                }
            })
    }

    /**
     * userId goes into both the path and the params.
     */
    override fun operateReviseState(
        workId: String?,
        workMode: Int,
        emendOpenState: Int,
        userId: Long,
        callback: RequestCallback<String>
    ) {
        if (workId.isNullOrEmpty()) {
            callback.callbackFail("作业ID不能为空")
            return
        }
        val requestUrl = String.format("/api/v1/pub/t/%s/emend/switch", userId)
        // The same emendOpenState value is sent under both "emendOpenState" and "studentCorrect",
        // so the two server fields always get equal values from this call.
        getRequest<String>(HttpRequestMethod.PATCH, requestUrl)
            .addParams("workId", workId)
            .addParams("userId", userId)
            .addParams("workMode", workMode)
            .addParams("emendOpenState", emendOpenState)
            .addParams("studentCorrect", emendOpenState)
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(result: String?) {
                    callback.callbackSuccess(result)
                }

                override fun onFailure(code: Int, msg: String?, result: String?) {
                    callback.callbackFail(code, result, msg, "开启或关闭订正失败")
                }
            })
    }

    /**
     * userId appears only in the path and is not added as a param, unlike the other user-path
     * switch calls.
     */
    override fun operateExcellentState(
        workId: String?,
        workMode: Int,
        excellentState: Int,
        userId: Long,
        callback: RequestCallback<String>
    ) {
        if (workId.isNullOrEmpty()) {
            callback.callbackFail("作业ID不能为空")
            return
        }
        val requestUrl = String.format("/api/v1/pub/t/%s/show/board/switch", userId)
        getRequest<String>(HttpRequestMethod.PATCH, requestUrl)
            .addParams("workId", workId)
            .addParams("workMode", workMode)
            .addParams("showBoard", excellentState)
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(result: String?) {
                    callback.callbackSuccess(result)
                }

                override fun onFailure(code: Int, msg: String?, result: String?) {
                    callback.callbackFail(code, result, msg, "开启或关闭作业优展失败")
                }
            })
    }

    /**
     * Takes no workMode parameter. The emendOpenState argument is sent as "submitLate".
     */
    override fun operateLateSubmitState(
        workId: String?,
        emendOpenState: Int,
        userId: Long,
        callback: RequestCallback<String>
    ) {
        if (workId.isNullOrEmpty()) {
            callback.callbackFail("作业ID不能为空")
            return
        }
        val requestUrl = String.format("/api/v1/pub/t/%s/submit/late/switch", userId)
        // workMode is fixed to 1 for every call, whatever kind of work the workId refers to.
        getRequest<String>(HttpRequestMethod.PATCH, requestUrl)
            .addParams("workMode", 1)
            .addParams("workId", workId)
            .addParams("userId", userId)
            .addParams("submitLate", emendOpenState)
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(result: String?) {
                    callback.callbackSuccess(result)
                }

                override fun onFailure(code: Int, msg: String?, result: String?) {
                    // The failure text is the same one that operateReviseState uses.
                    callback.callbackFail(code, result, msg, "开启或关闭订正失败")
                }
            })
    }

    /**
     * openAutoTime 0 means "no time". For example, 0L is sent as a null "openAutoTime", while
     * 5000L is sent as 5000. The "all" flag is forwarded unchanged.
     */
    override fun operateAutoCorrect(
        workId: String?,
        workMode: Int,
        emendOpenState: Int,
        openAutoTime: Long,
        all: Boolean,
        userId: Long,
        callback: RequestCallback<String>
    ) {
        if (workId.isNullOrEmpty()) {
            callback.callbackFail("作业ID不能为空")
            return
        }
        val requestUrl = String.format("/api/v1/pub/t/%s/correction/auto/switch", userId)
        // All six params are added. openAutoTime is mapped just before sending, so callers can
        // pass 0 rather than null.
        getRequest<String>(HttpRequestMethod.PATCH, requestUrl)
            .addParams("workMode", workMode)
            .addParams("workId", workId)
            .addParams("userId", userId)
            .addParams("correctionAuto", emendOpenState)
            .addParams("openAutoTime", if (0L == openAutoTime) null else openAutoTime)
            .addParams("all", all)
            .call(object : HttpCallbackImpl<String>() {
                override fun onSuccess(result: String?) {
                    callback.callbackSuccess(result)
                }

                override fun onFailure(code: Int, msg: String?, result: String?) {
                    callback.callbackFail(code, result, msg, "操作自动批改失败")
                    // This is the only failure path that also shows a toast through the base
                    // class, so the user sees the message even if the callback shows nothing.
                    toast("操作自动批改失败")
                }
            })
    }
}
