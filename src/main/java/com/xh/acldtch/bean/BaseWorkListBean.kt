/*
 * Carries the common fields of a work or exam entry and derives its kind and time-based state.
 * workFlag and workMode drive the type checks. getExamStatus first treats any state above 1 as
 * cancelled, then compares the current time from CalTimeUtil with startTime and endTime.
 * isCanRestart builds on that status. isSponsor compares sponsorId with the user id held by the
 * application object.
 */
package com.xh.acldtch.bean

import com.xh.acldlib.utils.CalTimeUtil
import com.xh.acldlib.utils.WorkVersion
import com.xh.acldtch.module.XhTchApplication

import java.io.Serializable

/**
 * @describe 作业基础内容
 */
open class BaseWorkListBean : Serializable {
    //试卷id
    var workVolumeId: String? = null
    //作业id
    var workId: String? = null
    //总分
    var totalScore: Int = 0
    //起始时间
    var startTime: Long = 0
    //布置时间
    var createTime: Long = 0
    //发布老师id
    var sponsorId: Long = 0
    //状态 1:正常状态 2:删除或取消
    var state: Int = 0
    //作业标签 1:普通作业 2:试卷作业 3:拍照作业 4:智能扫描
    var workFlag: Int = 1
    //作业模式 1:作业 2:考试
    var workMode: Int = 1
    //作业结束时间
    var endTime: Long = 0
    var subject: Int = 0
    //考试步骤 1:考试未开始 2:报名中（考试中） 3:考试报名结束 4:考试取消
    var examStep: Int = 0
    //已提交人数
    var handInNum: Int = 0
    //已批改人数
    var correctNum: Int = 0
    //答案订正人数
    var correctEmendNum: Int = 0
    //订正人数
    var emendNum: Int = 0
    //未批改人数
    var unCorrectNum: Int = 0
    //支持作业截止之后还可以上传
    var uptoTime: Long = 0
    //收卷样式
    var handIn: Int = 0
    //保存试卷名称
    var name: String? = null
    //作业备注（分发平台的作业接口此预留字段返回变量名）
    var postscript: String? = null
    //试卷题目链接
    var contentUrl: String? = null
    //智能扫描作业Id
    var scanWorkId: String? = null
    //置顶状态
    var topState = 2
    //试卷总数量
    var topicNum: Int = 0
    //限时
    var limitTime: Int? = null

    var workVersion: Int = WorkVersion.WORK_3_0
    var updateTime: Long = 0


    /**
     * 判断是否是扫描作业
     */
    fun isSheetWork(): Boolean {
        // Only workFlag 4 (smart scan) counts as a sheet work.
        return workFlag == 4
    }

    fun isExamSheet(): Boolean {
        return isExam() && isSheetWork()
    }

    fun isExam(): Boolean {
        return workMode == 2
    }

    fun isExamCancel(): Boolean {
        // Any state above 1, not just 2, marks an exam as cancelled.
        return isExam() && state > 1
    }

    /**
     *获取考试状态
     * @return 1 未开始，2 报名中(考试中) 3 考试结束 4.考试取消
     */
    fun getExamStatus(): Int {
        //考试非正常状态，显示取消
        if (state > 1) return 4

        val currentTimestamp = CalTimeUtil.getCurrentTime()
        // Both bounds are inclusive: with startTime 1000 and endTime 2000, times 1000 and 2000
        // give 2, 999 gives 1 and 2001 gives 3.
        return if (currentTimestamp >= startTime) {
            if (currentTimestamp <= endTime) 2 else 3
        } else {
            1
        }
    }

    /**
     * 重启考试
     */
    fun isCanRestart(): Boolean {
        // Needs the exam to be not yet started (status 1, so also not cancelled) and the current
        // time to be strictly before uptoTime.
        return getExamStatus() == 1 && CalTimeUtil.getCurrentTime() < uptoTime
    }

    fun isSponsor(): Boolean {
        return XhTchApplication.getXhApplication().getUserIdLong() == sponsorId
    }

    fun isSetTop(): Boolean {
        // Only topState 1 counts as pinned; the default 2 means not pinned.
        return this.topState == 1
    }

    /**
     * 取消报名时间，考试开始前5分钟
     */
    fun isExamSignedTime(): Boolean {
        val cancelTime = startTime
        // Returns false when startTime is not positive.
        if (cancelTime <= 0) return false

        // 5 * 60 * 1000 is five minutes in milliseconds; with startTime 600000 the result turns
        // true from time 300000 on.
        val currentTime = CalTimeUtil.getCurrentTime()
        //支持考试开始时间前5分钟，取消报名
        return currentTime >= cancelTime - 5 * 60 * 1000
    }

    /**
     * 是否超过考试截止时间
     */
    fun isStopEnroll(): Boolean {
        val cancelTime = startTime
        // Same five-minute window as isExamSignedTime, but a non-positive startTime returns true,
        // so enrolment counts as stopped.
        if (cancelTime <= 0) return true

        val currentTime = CalTimeUtil.getCurrentTime()
        //支持考试开始时间前5分钟，取消报名
        return currentTime >= cancelTime - 5 * 60 * 1000
    }
}
