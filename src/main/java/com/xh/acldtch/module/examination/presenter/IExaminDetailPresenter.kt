/*
 * Declares what the exam detail screen asks of its presenter. This covers loading the detail,
 * statistics and dialog data, and changing exam state, total score, control, enrollment, secrecy
 * and the answer, micro-lesson and photo-answer switches. Six methods return values: getKey,
 * getRegistrationDeadlineTime, getShowDayOrHour, getExamOpenType, showAnswerOfPhotoSwitch and
 * getAnswerOfPhotoSwitchEnum. All the others return Unit.
 */
package com.xh.acldtch.module.examination.presenter

import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldtch.module.examination.common.ExamTopicsOpenTypeEnum
import com.xh.xhcore.common.base.IBasePresenter

interface IExaminDetailPresenter : IBasePresenter {

    /**
     * 获取控件的key值
     */
    fun getKey(key : String) : String
    /**
     * 获取考试答案统计信息
     */
    fun getExamAnswerStatistic()

    /**
     * 获取考试详情
     */
    fun getExamWorkDetail()

    /**
     * 获取弹框需要的数据信息
     */
    fun getDialogDataInfo()

    /**
     * 获取报名/签到的截至时间
     */
    fun getRegistrationDeadlineTime(): Long


    /**
     * 删除考试作业
     */
    fun deleteWork()

    /*
    * 退出考试
    * */
    fun exitExam(isSponsor: Boolean)

    /**
     * 带有时间的文本显示
     */
    fun getShowDayOrHour(startTime: Long): Boolean

    /**
     * 修改总分
     */
    fun changeTotalScore(totalScore: Int?)

    /**
     * 检查是否可以改卷
     */
    fun checkCorrectState()

    /**
     * 强制收卷
     */
    fun forceCollect()

    /**
     * 更新图表开关状态
     *
     * @param tab
     */
    fun updateChartTabStatus(tab :Int)

    /**
     * 切换考试控制
     */
    fun updateExamControlStatus(isOpen : Boolean)

    fun getExamOpenType(): ExamTopicsOpenTypeEnum

    /**
     * 修改考试状态值
     */
    fun changeExamEnrollState(signState: Int)

    fun showAnswerOfPhotoSwitch(): Boolean

    fun getAnswerOfPhotoSwitchEnum(): AnswerOfPhotoSwitchEnum

    /**
     * This switch operation and the two after it take the class id that the change applies to,
     * next to the new switch value.
     */
    fun operateAnswerState(answerType: Int, classId: Long)
    fun operateMicroSpeedSwitchState(microSpeedType: Int, classId: Long)
    fun operateMicroSwitchState(switchEnum: MicroLessonSwitchEnum, classId: Long)
    /**
     * successBlock is the only function parameter in this interface. It lets the caller pass code
     * to run for the photo-answer change instead of waiting on a return value.
     */
    fun operateAnswerOfPhotoState(isClickOverdueSwitch:Boolean, answerOfPhotoEnum: AnswerOfPhotoSwitchEnum,
        overdueSwitchEnum: AnswerOfPhotoSwitchEnum, overdueTime: Long, successBlock: () -> Unit
    )

    fun changeExamOpenSate(isOpen: Boolean, attendType: Int)
    fun operateOpenTypeState(openTypeEnum: ExamTopicsOpenTypeEnum)



}
