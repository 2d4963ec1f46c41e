/*
 * Wraps teacher-side switch settings in static helpers that read and cache account-level
 * configuration and send per-work switch changes through WorkSwitchRequestModelImpl. Account-level
 * values flow from the server response in getConfig into a key-value map persisted by
 * ConstConfigHelper. getMicroMasterSwitch and getMicroVolumeSwitch later read that map with
 * defaults, and isFetchConfigSuccess records how the most recent getConfig ended. Per-work
 * operations take an optional view, a block that looks up the cached HomeWorkListBean, and failure
 * blocks; on success they patch a field on that bean, save it through DBUtils, hide progress and
 * show a Chinese status toast. Each call builds a new request model, so no request state is kept
 * between calls.
 */
package com.xh.acldtch.manager

import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.ConfigBean
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.SwitchOperateDataBean
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.minefragment.common.ConfigParamsEnum
import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum
import com.xh.acldtch.module.minefragment.common.MicroVolumeSwitchEnum
import com.xh.acldtch.module.work.bean.WorkInfoClassBean
import com.xh.acldtch.module.work.model.impl.WorkClassInfoModelImpl
import com.xh.acldtch.module.work.model.impl.WorkSwitchRequestModelImpl
import com.xh.acldtch.module.work.widget.DBUtils
import com.pribelio.component.base.baseview.IBaseActView
import kotlin.jvm.JvmStatic

/**
 * Has no instance members; everything is in the companion object below and is reached as
 * WorkSwitchManager.method().
 */
class WorkSwitchManager {

    companion object {

        /**
         * 拉取配置是否成功
         */
        var isFetchConfigSuccess = false

        /**
         * 获取微课总开关
         */
        fun getMicroMasterSwitch(): MicroLessonMasterSwitchEnum {
            // Reads the local value that getConfig stores under this key after a successful fetch,
            // or that saveMicroMasterSwitch writes.
            val switchVal = ConstConfigHelper.getIntValue("microLessonMasterSwitch")
            // A stored value of 0 or below falls back to CONTROLLED_BY_ANSWER; for example, a
            // stored 0 yields CONTROLLED_BY_ANSWER.value, while a positive value passes through
            // unchanged.
            val state = if (switchVal <= 0) MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER.value else switchVal
            // This valueOf is the enum's own lookup taking an Int, not the name-based enum
            // valueOf, so what it returns for an unlisted positive number depends on that method.
            return MicroLessonMasterSwitchEnum.valueOf(state)
        }

        /**
         * 获取微课总开关、批改工具、翻译、拍照答题默认逾期、学号输入开关
         */
        @JvmStatic
        fun getConfigValueSwitch(block: (Map<String, String>) -> Unit) {
            // Four of these keys match the keys getConfig writes, so this returns what the last
            // successful fetch stored; Constants.CORRECTION_TOOLS_ARES is not written by
            // getConfig.
            val keys = mutableSetOf<String>()
            keys.add("microLessonMasterSwitch")
            keys.add(Constants.CORRECTION_TOOLS_ARES)
            keys.add("translateSwitch")
            keys.add("defaultPhotoOverdueSwitch")
            keys.add("inputnumberSwitch")
            // The lookup is asynchronous, so block runs after this method has returned.
            ConstConfigHelper.asyncGetValues(keys, object : RequestCallback<Map<String, String>>() {
                // Only success is overridden here, so on failure block is not invoked by this
                // code, and callers cannot rely on it to signal completion.
                override fun onSuccess(t: Map<String, String>) {
                    block.invoke(t)
                }
            })
        }

        /**
         * 获取听写开关传递的状态
         */
        fun getMicroVolumeSwitch(): MicroVolumeSwitchEnum {
            // Same key that getConfig writes for CONFIG_VOLUME_SWITCH.
            val speedType = "microvolumeswitch"
            val switchVal = ConstConfigHelper.getIntValue(speedType)
            // Same fallback rule as getMicroMasterSwitch: a value of 0 or below maps to
            // VOLUME_CLOSE.
            val state = if (switchVal <= 0) MicroVolumeSwitchEnum.VOLUME_CLOSE.value else switchVal
            return MicroVolumeSwitchEnum.valueOf(state)
        }

        /**
         * 获取 动态配置：听写开关
         */
        fun getMicroVolumeSwitchConfig(callback: RequestCallback<List<ConfigBean>>?) {
            // Requests only the volume switch type; the result is cached through getConfig like
            // any batch.
            val list = mutableListOf<Int>()
            list.add(ConfigParamsEnum.CONFIG_VOLUME_SWITCH.value)
            getConfig(list, callback)
        }

        /**
         * 保存微课总开关状态，只是存储在本地
         */
        fun saveMicroMasterSwitch(masterSwitchEnum: MicroLessonMasterSwitchEnum) {
            // Writes only the local key that getMicroMasterSwitch reads; the server value is
            // changed by saveMicroLessonMasterSwitch, and the next successful getConfig that
            // returns this type overwrites it.
            ConstConfigHelper.putValue("microLessonMasterSwitch", masterSwitchEnum.value)
        }

        /**
         * 获取微课开关配置参数
         */
        fun getMicroSwitchConfig(callback: RequestCallback<List<ConfigBean>>?) {
            // A single-type batch; the returned lecture switch is normalized and cached by
            // getConfig.
            val list = mutableListOf<Int>()
            list.add(ConfigParamsEnum.LECTURE_SWITCH.value)
            getConfig(list, callback)
        }

        /**
         * 批量获取 动态配置：微课、听写、翻译、默认逾期拍照、学号输入开关
         */
        fun getAllConfigs(callback: RequestCallback<List<ConfigBean>>?) {
            // Five config types go in one request, and getConfig maps each returned type to its
            // own local key, so one call refreshes every key getConfigValueSwitch reads except the
            // correction tools key.
            val list = mutableListOf<Int>()
            list.add(ConfigParamsEnum.LECTURE_SWITCH.value)
            list.add(ConfigParamsEnum.CONFIG_VOLUME_SWITCH.value)
            list.add(ConfigParamsEnum.CONFIG_TRANSLATE_SWITCH.value)
            list.add(ConfigParamsEnum.CONFIG_DEFAULT_PHOTO_OVERDUE_SWITCH.value)
            list.add(ConfigParamsEnum.CONFIG_INPUT_NUMBER.value)
            getConfig(list, callback)
        }

        /**
         * 批量获取 动态配置，并存储到本地
         * @param confType 动态配置标识
         */
        fun getConfig(confType: MutableList<Int>, callback: RequestCallback<List<ConfigBean>>?) {
            // User and school ids are read from the application object at call time, so each
            // request uses whatever account is current when it is made.
            val userId = XhTchApplication.getXhApplication().userIdLong
            val schoolId = XhTchApplication.getXhApplication().schoolIdOfApp
            // The anonymous callback caches the results and sets isFetchConfigSuccess before
            // relaying the outcome to the optional caller callback.
            WorkSwitchRequestModelImpl().getConfig(
                userId,
                schoolId,
                confType,
                object : RequestCallback<List<ConfigBean>>() {
                    // t may be null or empty; then nothing is mapped or written, yet the fetch
                    // still counts as successful.
                    override fun onSuccess(t: List<ConfigBean>?) {
                        val map = mutableMapOf<String, Any>()
                        // Entries are matched by configType; types not handled by the when are
                        // skipped, and if two entries share a type, the later one overwrites the
                        // earlier in map.
                        t?.forEach {
                            val configVal = it.configType;
                            when {
                                configVal == ConfigParamsEnum.LECTURE_SWITCH.value -> {
                                    // A null configValue defaults to CONTROLLED_BY_ANSWER, and the
                                    // value goes through the enum's valueOf and back to .value
                                    // before it is stored.
                                    val mSwitch =
                                        it.configValue ?: MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER.value
                                    map["microLessonMasterSwitch"] =
                                        MicroLessonMasterSwitchEnum.valueOf(mSwitch).value
                                }

                                configVal == ConfigParamsEnum.CONFIG_VOLUME_SWITCH.value -> {
                                    // A null value defaults to VOLUME_CLOSE and is normalized
                                    // through the enum the same way as the lecture switch.
                                    val mVolumeSwitch = it.configValue ?: MicroVolumeSwitchEnum.VOLUME_CLOSE.value
                                    map["microvolumeswitch"] = MicroVolumeSwitchEnum.valueOf(mVolumeSwitch).value
                                }

                                configVal == ConfigParamsEnum.CONFIG_TRANSLATE_SWITCH.value -> {
                                    // Translate, default-overdue-photo and input-number values are
                                    // stored exactly as received, without enum normalization; only
                                    // their null fallback differs: OPEN here, VOLUME_CLOSE for the
                                    // other two.
                                    val mTranslateSwitch = it.configValue ?: AnswerOfPhotoSwitchEnum.OPEN.value
                                    map["translateSwitch"] = mTranslateSwitch
                                }

                                configVal == ConfigParamsEnum.CONFIG_DEFAULT_PHOTO_OVERDUE_SWITCH.value -> {
                                    val mDefaultPhotoSwitch = it.configValue ?: MicroVolumeSwitchEnum.VOLUME_CLOSE.value
                                    map["defaultPhotoOverdueSwitch"] = mDefaultPhotoSwitch
                                }

                                configVal == ConfigParamsEnum.CONFIG_INPUT_NUMBER.value -> {
                                    val mNumberSwitch = it.configValue ?: MicroVolumeSwitchEnum.VOLUME_CLOSE.value
                                    map["inputnumberSwitch"] = mNumberSwitch
                                }
                            }
                        }
                        // Skipping the write when nothing matched leaves the earlier cached values
                        // in place.
                        if (map.isNotEmpty()) {
                            ConstConfigHelper.putMapValues(map)
                        }
                        // The flag is set before the caller is notified, so the caller sees the
                        // updated state inside its callback.
                        isFetchConfigSuccess = true
                        callback?.callbackSuccess(t)
                    }

                    override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                        // A failure clears the flag even if an earlier fetch succeeded, and no
                        // cached values are touched.
                        isFetchConfigSuccess = false
                        callback?.callbackFail(code, msg, httpMsg, tip)
                    }
                })
        }

        /**
         * 保存微课总开关
         */
        fun saveMicroLessonMasterSwitch(switchEnum: MicroLessonMasterSwitchEnum, callback: RequestCallback<String>) {
            // Unlike saveMicroMasterSwitch, this only sends the value to the server and leaves the
            // local cache as it is.
            val userId = XhTchApplication.getXhApplication().userIdLong
            val schoolId = XhTchApplication.getXhApplication().schoolIdOfApp
            WorkSwitchRequestModelImpl().saveMicroLessonMasterSwitch(userId, schoolId, switchEnum, callback)
        }

        /**
         * 保存翻译开关
         */
        fun saveTranslateSwitch(switchState: Int, callback: RequestCallback<String>) {
            // Sends the switch state with the current user and school ids; the local translate key
            // is not updated here.
            val userId = XhTchApplication.getXhApplication().userIdLong
            val schoolId = XhTchApplication.getXhApplication().schoolIdOfApp
            WorkSwitchRequestModelImpl().saveTranslateSwitch(userId, schoolId, switchState, callback)
        }

        /**
         * 保存默认逾期拍照开关
         */
        @JvmStatic
        fun saveDefaultPhotoOverdueSwitch(switchState: Int, callback: RequestCallback<String>) {
            // Server-only save; the cached defaultPhotoOverdueSwitch key changes only on the next
            // successful getConfig.
            val userId = XhTchApplication.getXhApplication().userIdLong
            val schoolId = XhTchApplication.getXhApplication().schoolIdOfApp
            WorkSwitchRequestModelImpl().saveDefaultPhotoOverdueSwitch(userId, schoolId, switchState, callback)
        }

        /**
         * 保存默认学号首选开关
         */
        @JvmStatic
        fun saveDefaultInputNumberSwitch(switchState: Int, callback: RequestCallback<String>) {
            // Server-only save; the cached inputnumberSwitch key changes only on the next
            // successful getConfig.
            val userId = XhTchApplication.getXhApplication().userIdLong
            val schoolId = XhTchApplication.getXhApplication().schoolIdOfApp
            WorkSwitchRequestModelImpl().saveDefaultInputNumberSwitch(userId, schoolId, switchState, callback)
        }

        /**
         * 公开/私有更改
         */
        fun changeUnveil(state: Int, workMode: Int, workId: String, callback: RequestCallback<String>) {
            // Direct pass-through; unlike most requests here, no user or school id is added.
            WorkSwitchRequestModelImpl().changeUnveil(state, workMode, workId, callback)
        }


        /**
         * 私人答案 微课等开关处理
         */
        @JvmStatic
        fun changedMicroSwitchState(
            workId: String?, workMode: Int, switchEnum: MicroLessonSwitchEnum, classId: Long, callback: RequestCallback<String>
        ) {
            // Only the user id is added; no school id is sent for per-work switches.
            val userId = XhTchApplication.getXhApplication().userIdLong
            WorkSwitchRequestModelImpl().changedMicroSwitchState(userId, workId, workMode, switchEnum, classId, callback)
        }

        /**
         * 私人答案 微课等 倍速处理
         */
        @JvmStatic
        fun changedMicroSpeedSwitchState(
            workId: String?, workMode: Int, microSpeedType: Int, classId: Long, callback: RequestCallback<String>
        ) {
            // Same shape as changedMicroSwitchState, but it carries a speed type instead of a
            // switch enum.
            val userId = XhTchApplication.getXhApplication().userIdLong
            WorkSwitchRequestModelImpl().changedMicroSwitchSpeedState(
                userId,
                workId,
                workMode,
                microSpeedType,
                classId,
                callback
            )
        }

        /**
         * 获取 微课倍速等开关
         */
        @JvmStatic
        fun getMicroSwitchOfWork(workId: String?, workMode: Int, callback: RequestCallback<String>) {
            // Wraps the caller's String callback: the typed class list is consumed here, and the
            // caller learns only success or failure.
            WorkSwitchRequestModelImpl().getMicroSwitchOfWork(workId, workMode, object : RequestCallback<List<WorkInfoClassBean>>() {
                override fun onSuccess(t: List<WorkInfoClassBean>?) {
                    // Class data is saved only when workId is non-null; a null workId still
                    // reports success.
                    workId?.let {
                        WorkClassInfoModelImpl().saveWorkClassData(it, t)
                    }
                    // An empty string is passed because the data has already been stored locally
                    // and is not handed back.
                    callback.callbackSuccess("")
                }

                override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                    callback.callbackFail(code, msg, httpMsg, tip)
                }
            })
        }

        /**
         * Direct pass-through without user id or workMode.
         */
        @JvmStatic
        fun operateAnswerState(
            workId: String?, answerType: Int, classId: Long, callback: RequestCallback<String>
        ) {
            WorkSwitchRequestModelImpl().operateAnswerState(workId, answerType, classId, callback)
        }

        /**
         * Same parameters as operateAnswerState, sent through the exam variant of the request.
         */
        @JvmStatic
        fun operateExamAnswerState(
            workId: String?, answerType: Int, classId: Long, callback: RequestCallback<String>
        ) {
            WorkSwitchRequestModelImpl().operateExamAnswerState(workId, answerType, classId, callback)
        }

        /**
         * 私人答案未批看答案 开关
         */
        @JvmStatic
        fun operatePublishAnswerState(
            /** view接口 */
            mView: IBaseActView?,
            /** 作业id */
            workId: String?,
            /** 作业类型 */
            workMode: Int,
            /** 开关传递实体 */
            switchOperateDataBean: SwitchOperateDataBean,
            /** 获取作业item实体数据 */
            onUpdateDataBlock: (SwitchOperateDataBean) -> HomeWorkListBean?,
            /** 点击开关成功回调 */
            onSuccessBlock: () -> Unit,
            /** 点击开关失败回调 */
            onFailBlock: (SwitchOperateDataBean) -> Unit
        ) {
            // Set only when an OPEN request carries a positive openTime; it later picks the toast
            // text.
            var isTimingOpen = false
            val openTypeEnum = switchOperateDataBean.openTypeEnum
            // answer is both sent and stored: OPEN with openTime > 0 sends openTime / 1000 (for
            // example, 90000 becomes 90); otherwise it sends the enum's value, and a null openTime
            // counts as 0.
            val answer = if (openTypeEnum == AnswerOfPhotoSwitchEnum.OPEN) {
                val openTime = switchOperateDataBean.openTime ?: 0L
                if (openTime > 0) {
                    isTimingOpen = true
                    openTime / 1000
                } else {
                    openTypeEnum.value.toLong()
                }
            } else {
                openTypeEnum.value.toLong()
            }
            WorkSwitchRequestModelImpl().operatePublishAnswerState(
                workId,
                answer,
                workMode,
                object : RequestCallback<String>() {
                    override fun onSuccess(t: String) {
                        // Sets publishAnswer to the same answer value that was sent, on the bean
                        // returned by onUpdateDataBlock, then saves it; if the block returns null
                        // nothing is saved, but the toast and onSuccessBlock still run.
                        updateWorkListValueData(switchOperateDataBean, onUpdateDataBlock, onUpdateFiledAction = {
                            it.publishAnswer = answer
                        })
                        mView?.hideProgress()
                        // Timed opening is checked first, so OPEN with a positive openTime shows
                        // 设置定时开启 rather than 开启.
                        val operateTextHint = when {
                            isTimingOpen -> {
                                "设置定时开启"
                            }
                            openTypeEnum == AnswerOfPhotoSwitchEnum.OPEN -> {
                                "开启"
                            }
                            else -> {
                                "关闭"
                            }
                        }
                        mView?.showToast("未批看答案开关已$operateTextHint")
                        onSuccessBlock.invoke()
                    }

                    // A vararg array is never null, so the let body always runs: progress is
                    // hidden and the messages are shown, then onFailBlock receives the same bean
                    // that was passed in.
                    override fun onFail(vararg messages: String?) {
                        messages.let {
                            mView?.hideProgress()
                            mView?.requestFailed(*messages)
                        }
                        onFailBlock.invoke(switchOperateDataBean)
                    }
                })
        }

        /**
         * 拍照作答开关
         */
        fun operateAnswerOfPhotoState(
            workId: String?,
            workMode: Int,
            switchTypeEnum: AnswerOfPhotoSwitchEnum,
            overdueSwitchEnum: AnswerOfPhotoSwitchEnum,
            userId: Long,
            overdueTime: Long,
            callback: RequestCallback<String>
        ) {
            // Direct pass-through; the caller supplies userId explicitly here, unlike the other
            // wrappers.
            WorkSwitchRequestModelImpl().operateAnswerOfPhotoState(
                workId,
                workMode,
                switchTypeEnum,
                overdueSwitchEnum,
                userId,
                overdueTime,
                callback
            )
        }

        /**
         * 拍照作答、逾期拍照开关操作回调
         */
        @JvmStatic
        fun onChangeAnswerOfPhotoState(
            /** view接口 */
            mView: IBaseActView?,
            /** 作业id */
            workId: String?,
            /** 作业类型 */
            workMode: Int,
            /** 是否是逾期拍照开关状态 */
            isClickOverdueSwitch: Boolean,
            /** 拍照答题开关实体 */
            answerOfPhotoEnum: AnswerOfPhotoSwitchEnum,
            /** 逾期拍照开关实体 */
            overdueSwitchEnum: AnswerOfPhotoSwitchEnum,
            /** 逾期时间 */
            overdueTime: Long,
            /** 获取更新拍照作答item实体数据 */
            onUpdateAnswerOfPhotoDataBlock: (AnswerOfPhotoSwitchEnum, AnswerOfPhotoSwitchEnum) -> HomeWorkListBean?,
            /** 点击开关失败回调 */
            onFailBlock: () -> Unit
        ) {
            // The request sends overdueSwitchEnum exactly as given, while the local update in
            // onSuccess may replace it with CLOSE.
            operateAnswerOfPhotoState(
                workId,
                workMode,
                answerOfPhotoEnum,
                overdueSwitchEnum,
                XhTchApplication.getXhApplication().userIdLong,
                overdueTime,
                object : RequestCallback<String>() {
                    override fun onSuccess(t: String) {
                        // When photo answering is not OPEN, the overdue switch is recorded as
                        // CLOSE; for example, answer CLOSE with overdue OPEN saves overdueSwitch
                        // as CLOSE and, for an overdue tap, shows 逾期拍照开关已关闭.
                        val realOverdueSwitchEnum =
                            if (answerOfPhotoEnum == AnswerOfPhotoSwitchEnum.OPEN) overdueSwitchEnum else AnswerOfPhotoSwitchEnum.CLOSE
                        updateAnswerOfPhotoData(
                            answerOfPhotoEnum,
                            realOverdueSwitchEnum,
                            overdueTime,
                            onUpdateAnswerOfPhotoDataBlock
                        )
                        mView?.hideProgress()
                        // The toast names the switch the user tapped: the overdue switch is judged
                        // on the adjusted value, the photo-answer switch on answerOfPhotoEnum.
                        val operateTextHint = if (isClickOverdueSwitch) {
                            val stateText = if (realOverdueSwitchEnum != AnswerOfPhotoSwitchEnum.CLOSE) "开启" else "关闭"
                            "逾期拍照开关已$stateText"
                        } else {
                            val stateText = if (answerOfPhotoEnum != AnswerOfPhotoSwitchEnum.CLOSE) "开启" else "关闭"
                            "拍照答题开关已$stateText"
                        }
                        mView?.showToast(operateTextHint)
                    }

                    // Here progress is hidden before the messages are shown, and onFailBlock takes
                    // no arguments.
                    override fun onFail(vararg messages: String?) {
                        mView?.hideProgress()
                        messages.let {
                            mView?.requestFailed(*messages)
                        }
                        onFailBlock.invoke()
                    }
                })
        }

        /**
         * 拍照作答开关更新
         */
        @JvmStatic
        private fun updateAnswerOfPhotoData(
            answerOfPhotoEnum: AnswerOfPhotoSwitchEnum,
            overdueSwitchEnum: AnswerOfPhotoSwitchEnum,
            overdueTime: Long,
            onUpdateAnswerOfPhotoDataBlock: (AnswerOfPhotoSwitchEnum, AnswerOfPhotoSwitchEnum) -> HomeWorkListBean?
        ) {
            // A non-null bean gets both switch values and overdueTime, then is saved; a null bean
            // skips this step.
            onUpdateAnswerOfPhotoDataBlock.invoke(answerOfPhotoEnum, overdueSwitchEnum)?.let {
                it.photoSwitch = answerOfPhotoEnum.value
                it.overdueSwitch = overdueSwitchEnum.value
                it.overdueTime = overdueTime
                DBUtils.saveHomeWorkListBean(it)
            }
            // 将拍照答题的开关状态存储到本地
            val aopswValue = (answerOfPhotoEnum == AnswerOfPhotoSwitchEnum.OPEN)
            // Written even when no bean was found, as a Boolean that is true only for OPEN;
            // ConstConfigHelper writes it asynchronously.
            ConstConfigHelper.asyncPutValue(Constants.IS_ANSWER_OF_PHOTO_KEY, aopswValue)
        }

        /**
         * 逾期录音开关操作回调
         */
        @JvmStatic
        fun onChangeOverdueRecordingState(
            /** view接口 */
            mView: IBaseActView?,
            /** 作业id */
            workId: String?,
            /** 作业类型 */
            workMode: Int,
            /** 开关状态实体 */
            switchTypeEnum: AnswerOfPhotoSwitchEnum,
            /** 获取作业item实体数据 */
            onUpdateDataBlock: (AnswerOfPhotoSwitchEnum) -> HomeWorkListBean?,
            /** 点击开关失败回调 */
            onFailBlock: () -> Unit
        ) {
            // The user id is taken from the application at call time and sent with the request.
            val userId = XhTchApplication.getXhApplication().userIdLong
            WorkSwitchRequestModelImpl().operateOverdueRecordingState(
                workId, workMode, switchTypeEnum, userId,
                object : RequestCallback<String>() {
                    override fun onSuccess(t: String) {
                        // lateRecording changes locally only after the server accepts the change,
                        // so a failed request leaves the cached bean as it was.
                        updateOverdueRecordingData(switchTypeEnum, onUpdateDataBlock)
                        mView?.hideProgress()
                        // Every value other than CLOSE is reported as 开启.
                        val stateText = if (switchTypeEnum == AnswerOfPhotoSwitchEnum.CLOSE) "关闭" else "开启"
                        mView?.showToast("逾期录音开关已$stateText")
                    }

                    override fun onFail(vararg messages: String?) {
                        mView?.hideProgress()
                        messages.let {
                            mView?.requestFailed(*messages)
                        }
                        onFailBlock.invoke()
                    }
                })
        }

        /**
         * 展示ai开关操作回调
         */
        @JvmStatic
        fun onChangeShowAiState(
            /** view接口 */
            mView: IBaseActView?,
            /** 作业id */
            workId: String?,
            /** 作业类型 */
            workMode: Int,
            /** 开关状态实体 */
            switchTypeEnum: AnswerOfPhotoSwitchEnum,
            /** 获取作业item实体数据 */
            onUpdateDataBlock: (AnswerOfPhotoSwitchEnum) -> HomeWorkListBean?,
            /** 点击开关失败回调 */
            onFailBlock: () -> Unit
        ) {
            // Same flow as onChangeOverdueRecordingState, but it targets the show-AI switch.
            val userId = XhTchApplication.getXhApplication().userIdLong
            WorkSwitchRequestModelImpl().operateShowAiState(workId, workMode, switchTypeEnum, userId,
                object : RequestCallback<String>() {
                    override fun onSuccess(t: String) {
                        // showAi changes locally only after the server accepts the change.
                        updateShowAiData(switchTypeEnum, onUpdateDataBlock)
                        mView?.hideProgress()
                        // As with overdue recording, every value other than CLOSE is reported as
                        // 开启.
                        val stateText = if (switchTypeEnum == AnswerOfPhotoSwitchEnum.CLOSE) "关闭" else "开启"
                        mView?.showToast("展示ai开关已$stateText")
                    }

                    override fun onFail(vararg messages: String?) {
                        mView?.hideProgress()
                        messages.let {
                            mView?.requestFailed(*messages)
                        }
                        onFailBlock.invoke()
                    }
                })
        }

        /**
         * 逾期录音开关状态更新
         */
        @JvmStatic
        private fun updateOverdueRecordingData(
            switchEnum: AnswerOfPhotoSwitchEnum, onUpdateDataBlock: (AnswerOfPhotoSwitchEnum) -> HomeWorkListBean?
        ) {
            // Copies the enum value into lateRecording and saves; a null bean from the block means
            // nothing is saved.
            onUpdateDataBlock.invoke(switchEnum)?.let {
                it.lateRecording = switchEnum.value
                DBUtils.saveHomeWorkListBean(it)
            }
        }

        /**
         * 展示ai开关状态更新
         */
        @JvmStatic
        private fun updateShowAiData(
            switchEnum: AnswerOfPhotoSwitchEnum, onUpdateDataBlock: (AnswerOfPhotoSwitchEnum) -> HomeWorkListBean?
        ) {
            // Copies the enum value into showAi and saves; a null bean from the block means
            // nothing is saved.
            onUpdateDataBlock.invoke(switchEnum)?.let {
                it.showAi = switchEnum.value
                DBUtils.saveHomeWorkListBean(it)
            }
        }

        /**
         * 操作成功后更新相应字段
         */
        @JvmStatic
        private fun updateWorkListValueData(
            switchEnum: AnswerOfPhotoSwitchEnum,
            onUpdateDataBlock: (AnswerOfPhotoSwitchEnum) -> HomeWorkListBean?,
            onUpdateFiledAction: (HomeWorkListBean) -> Unit
        ) {
            // The field change comes from onUpdateFiledAction and is applied before saving, so the
            // stored bean includes it; a null bean skips both.
            onUpdateDataBlock.invoke(switchEnum)?.let {
                onUpdateFiledAction.invoke(it)
                DBUtils.saveHomeWorkListBean(it)
            }
        }

        /**
         * 操作成功后更新相应字段
         */
        @JvmStatic
        private fun updateWorkListValueData(
            switchDataBean: SwitchOperateDataBean,
            onUpdateDataBlock: (SwitchOperateDataBean) -> HomeWorkListBean?,
            onUpdateFiledAction: (HomeWorkListBean) -> Unit
        ) {
            // Overload keyed by SwitchOperateDataBean, used by operatePublishAnswerState; it
            // follows the same order of patch, then save.
            onUpdateDataBlock.invoke(switchDataBean)?.let {
                onUpdateFiledAction.invoke(it)
                DBUtils.saveHomeWorkListBean(it)
            }
        }

        /**
         * 修正
         */
        @JvmStatic
        fun operateReviseState(
            workId: String?, workMode: Int, emendOpenState: Int, callback: RequestCallback<String>
        ) {
            // Adds the current user id; the result goes straight to the caller with no local
            // update.
            val userId = XhTchApplication.getXhApplication().userIdLong
            WorkSwitchRequestModelImpl().operateReviseState(workId, workMode, emendOpenState, userId, callback)
        }

        /**
         * 个性化保存单图
         */
        @JvmStatic
        fun operateExcellentState(
            workId: String?, workMode: Int, excellentState: Int, callback: RequestCallback<String>
        ) {
            // Adds the current user id; no cached bean is changed here.
            val userId = XhTchApplication.getXhApplication().userIdLong
            WorkSwitchRequestModelImpl().operateExcellentState(workId, workMode, excellentState, userId, callback)
        }

        /**
         * 个性化允许补交
         */
        @JvmStatic
        fun operateLateSubmitState(
            workId: String?, emendOpenState: Int, callback: RequestCallback<String>
        ) {
            // Adds the current user id; unlike the others, no workMode is sent.
            val userId = XhTchApplication.getXhApplication().userIdLong
            WorkSwitchRequestModelImpl().operateLateSubmitState(workId, emendOpenState, userId, callback)
        }

        /**
         * 自动批改
         */
        @JvmStatic
        fun operateAutoCorrect(
            workId: String?,
            workMode: Int,
            emendOpenState: Int,
            openAutoTime: Long,
            all: Boolean,
            callback: RequestCallback<String>
        ) {
            // Adds the current user id and relays both outcomes through a new callback, passing
            // the server string unchanged on success and the four failure fields as received.
            val userId = XhTchApplication.getXhApplication().userIdLong
            WorkSwitchRequestModelImpl().operateAutoCorrect(workId,
                workMode,
                emendOpenState,
                openAutoTime,
                all,
                userId,
                object : RequestCallback<String>() {
                    override fun onSuccess(t: String) {
                        callback.callbackSuccess(t)
                    }

                    override fun onFail(code: Int, msg: String?, httpMsg: String?, tip: String?) {
                        callback.callbackFail(code, msg, httpMsg, tip)
                    }
                })
        }

    }
}
