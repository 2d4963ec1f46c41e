package com.xh.acldtch.bean

import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldlib.constants.InputLockType
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldlib.constants.SubsectionAnswerMode
import com.xh.acldlib.utils.CalTimeUtil
import com.xh.acldlib.utils.WorkVersionUtil
import com.xh.acldtch.module.questionlibfragment.bean.SetSelectedObjectBean
import com.xh.acldtch.module.questionlibfragment.helper.AiTchSettingWorkHelper

import java.io.Serializable

/**
 * 布置考试作业参数实体类
 * @property name 考试名称
 * @property schoolId 学校ID 布置考试时需要先调用考试绑定班级接口，查到里面schoolId 然后回传schoolId
 * @property startTime 主观题作答开始时间
 * @property examId 考试ID
 * @property fontSize 字体大小
 * @property targets 布置考试只能选一个班级 多出来的就不要传了
 */
open class ExamWorkRequestEntity : Serializable {
    var name: String? = null
    var schoolId: Int? = null
    /**
     * Milliseconds. Enrollment stops 305,000 ms (5 min 5 s) before this: start 1,000,000 stops at
     * 695,000. A value of 0 or less counts as already stopped.
     */
    var startTime: Long = 0
    /**
     * isStopEnroll ignores endTime; only startTime decides when enrollment stops.
     */
    var endTime: Long = 0
    var examId: String? = null
    var fontSize = 0
    var targets: List<SetSelectedObjectBean.TargetsBean>? = null

    /**
     * 考试备注
     */
    var postscript: String? = null
    var secrecyType = 0
    var targetContent: String? = null
    /**
     * Read-only, so every request sends this same version string.
     */
    val clientVersion = "V3.68.7.20260709"

    var limitTime: Long = 0
    var listenWrite = false
    var answerState = 0

    /**
     * 考试开始时间（只用于展示）
     */
    var examStartTimeText: String? = null

    /**
     * 考试结束时间（只用于展示）
     */

    var examOverTimeText: String? = null
    // 初始高版本 workVersion
    var workVersion: Int = WorkVersionUtil.getMinWorkVersion()
    var totalScore = 100                                //总分
    var keyboardType = 1                                //键盘类型：1英文/数字  2数学
    var inputAssociate = 2                              //输入联想  1:开  2:关
    @InputLockType
    var inputLock = 1                                   //输入锁 1:开   2:关
    var lesson = 2                                      //微辅导 1:开  2:关..改为 subsectionAnswerMode(分段作答)
    @SubsectionAnswerMode
    var subsectionAnswerMode = 1                        // 分段作答 （1此作业才能分段作答,2其他所有作业都可以）
    var showBoard = 2                                   // 是否开启展示板，1是开启，2是不开启
    var lectureSwitchType: Int = MicroLessonSwitchEnum.CONTROLLED_BY_ANSWER.value                 // 作业库微课开关属于答案库的哪种 MicroLessonSwitchEnum
    var photoSwitch: Int = AnswerOfPhotoSwitchEnum.CLOSE.value                         //拍照做答开关  1开 2关
    var optimize = true                                 //优化队列
    var emendOpenState = 2                              //试卷讲评  1：开  2：关
    /**
     * Unlike the other 1/2 switches, 2 here means granted, not off.
     */
    var correctionAuto = 2                              //教师是否授权云端免费批改作业权限，2代表授权，1代表未授权
    var openAi = 2                                      //AI自动批改开关，这是动态获取的，获取到教师不支持自动批改后传1，其他传2


    var isExamWork = false
    var nonce: String? = null
    var teacherId: Long? = null
    //左侧展示图片地址
    var pictureUrl: String? = null
    //布置作业标识 1=提交作业 其他=布置作业
    var workFlag: Int? = null

    /**
     * Computed once from the starting workVersion. Setting workVersion later does not update
     * newWork, so set both together.
     */
    var newWork: Boolean = WorkVersionUtil.isAiNewWork(workVersion)
    // 作业支持选择 批改后公布答案  (注 这个参数只在培优和布置大作业有)  当 publishAnswer 代表：2：不公布答案 1：立即公布答案 -1：截止后公布答案
    var publishAnswer: Long = 2

    // Ai设置当前作业的智能体code
    var aiScoreDTOList: List<AiTchSettingWorkHelper.AiScoreReservedData>? = null

    /**
     * 停止报名 预留5分钟做宽限时间处理
     * @return
     */
    val isStopEnroll: Boolean
        get() {
            // 开始时间合法 且 （ 现在时间 大于 （开始时间 - 5秒 -5 分钟））  == >  现在时间  > (开始时间 - 5分钟 -5秒)
            return if (startTime > 0) CalTimeUtil.getCurrentTime() >= startTime - 1000 * 5 - 5 * 60 * 1000 else true
        }

}
