/*
 * Carries setting info for assigning homework. Copy defence and answer publishing are nullable
 * Booleans, so null is a third state besides true and false. Unlike SetHomeworkMoreActionBean, its
 * microlesson switch uses MicroLessonSwitchEnum with CONTROLLED_BY_ANSWER as the default.
 */
package com.xh.acldtch.module.questionlibfragment.bean

import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldlib.constants.InputLockType
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldlib.constants.SubsectionAnswerMode
import com.xh.acldtch.bean.SwitchOperateDataBean

/**
 * 布置作业设置信息bean
 */
class SetHomeworkMoreSettingBean {
    /**防拷贝状态*/
    var isDefendCopy: Boolean? = null

    /**是否公布答案*/
    var isPublishAnswer: Boolean? = null

    /**公布未批改答案状态*/
    var publishAnswerUnCorrectDataBean =
        SwitchOperateDataBean(AnswerOfPhotoSwitchEnum.CLOSE, null)
        set(value) {
            // The setter only assigns the backing field, so a new bean replaces the default
            // object.
            field = value
        }

    /**微课开关状态*/
    var microSwitchEnum: MicroLessonSwitchEnum =
        MicroLessonSwitchEnum.CONTROLLED_BY_ANSWER
        set(value) {
            // Assigning stores the enum unchanged; no other field is updated with it.
            field = value
        }

    /**
     * 微课倍速
     * */
    var microClassSpeedType = 2

    /**
     * 键盘的使用
     * */
    var keyboardType = 1

    /**
     * 输入框锁定
     * */
    @InputLockType
    var inputLockType = 1

    /**
     * 分段作答模式
     * */
    @SubsectionAnswerMode
    var subsectionAnswerMode = 1

}
