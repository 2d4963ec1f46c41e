/*
 * Holds extra homework settings as independent mutable properties with defaults: integer states,
 * show flags, a switch bean, microlesson enums, submit time, speed, keyboard, input lock and
 * segmented answering mode. Callers set fields one at a time; nothing here validates values or
 * links one field to another.
 */
package com.xh.acldtch.module.questionlibfragment.bean

import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldlib.constants.InputLockType
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldlib.constants.SubsectionAnswerMode
import com.xh.acldtch.bean.SwitchOperateDataBean
import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum

/**
 * 作业更多设置参数
 */
class SetHomeworkMoreActionBean {
    /**
     * Integer states that start at 0, unlike the Boolean flags below.
     */
    var answerOpenState = 0
    var openCopy = 0
    /**
     * Each show flag starts false until a caller sets it.
     */
    var showAntiplagiarism = false
    var showPublishAnswerUnCorrect = false
    var showMicroLessonSwitch = false
    var showMicroClassSpeed = false
    var showAnswer = false
    /**
     * Starts in the CLOSE state; assigning a new bean replaces the whole object rather than
     * updating it.
     */
    var publishAnswerUnCorrectDataBean = SwitchOperateDataBean(AnswerOfPhotoSwitchEnum.CLOSE)
        set(value) {
            field = value
        }
    /**
     * The master switch and the per-lesson switch are separate enums, so each must be set on its
     * own.
     */
    var microLessonMasterSwitchEnum = MicroLessonMasterSwitchEnum.CONTROLLED_BY_ANSWER
        set(value) {
            field = value
        }
    var microLessonSwitchEnum = MicroLessonSwitchEnum.MICRO_OPEN
        set(value) {
            field = value
        }

    /**
     * 作业提交时间
     * */
    var submitTime = 0L

    /**
     * 微课倍速
     * */
    var microClassSpeedType = 2

    /**
     * 键盘的使用
     * */
    var keyboardType = 1
        set(value) {
            // The custom setter only stores the value, so keyboardType behaves like a plain
            // property.
            field = value
        }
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
