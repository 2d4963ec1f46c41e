/*
 * Declares the remote and local operations behind an exam's detail screen: loading the exam, its
 * hand-in and signing data, and its answer statistics and charts, and changing the exam's state,
 * score, control switch, correction mode, enrollment and secrecy. Every remote operation reports
 * back through a RequestCallback of its result type instead of returning a value.
 * updateWorkListBean is the only method without a callback.
 */
package com.xh.acldtch.module.examination.model

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.TeacherData
import com.xh.acldtch.bean.NoticeStuWorkBean
import com.xh.acldtch.bean.WorkRollDetail
import com.xh.acldtch.module.examination.bean.ExamAnswerResponse
import com.xh.acldtch.module.examination.bean.ExamChartResponse
import com.xh.acldtch.module.examination.bean.ExamWorkDetailBean
import com.xh.acldtch.module.examination.bean.SubmitReviseDialogInfo

/**
 * Nullable id parameters are not checked in the same way everywhere. In ExaminDetailModel, only
 * operateOpenTypeState and changeTotalScore fail at once on a null or empty examId. The other
 * methods put the value straight into the URL or the query parameters.
 */
interface IExaminDetailModel {

    /**
     * 查询考试作业详情
     *
     * @param workId 作业id
     * @param callback 结果回调
     */
    fun getExamWorkDetailInfo(workId : String, callback : RequestCallback<ExamWorkDetailBean>)

    /**
     * 获取 签收列表 、收发接口
     */
    fun getWorkRollDetailBean(workVolumeId: String, callback: RequestCallback<WorkRollDetail>)

    /**
     * 提交、修正弹框数据
     *
     * @param workId
     */
    fun getExamSubmitOrReviseInfo(workId: String?, callback: RequestCallback<SubmitReviseDialogInfo>)

    /**
     * 提交协议的回调信息
     */
    fun onSchoolShare(data: WorkRollDetail, callback: RequestCallback<String?>)


    /**
     * 修改考试状态（老师）
     */
    fun changeExamState(isOpenOrEndExam: Boolean, callback: RequestCallback<String?>)

    /**
     * 增加,移除,退出考试
     *
     * @param isSponser 是否是发起人
     */
    fun cancelOrExitExam(isSponser: Boolean, workId: String?, examId: String?, callback: RequestCallback<String?>)



    /**
     * 获取答案统计信息
     *
     * @param workId
     * @param callback
     */
    fun getAnswerStatisticInfo(newRateType: Int?, workId: String?, groupId: Long, callback: RequestCallback<ExamAnswerResponse?>)

    /**
     * 获取答案统计图
      */
    fun getAnswerStatisticByChart(workId: String?, groupId: Long, workType: Int, callback: RequestCallback<ExamChartResponse?>)


    /**
     * 修改作业题的分数
     */
    fun changeTotalScore(examId: String?, totalScore: Int?, callback: RequestCallback<String?>)
    /**
     * 查看是否可以查看卷面
     */
    fun checkWorkVolumeCanLook(workVolumeId: String, callback: RequestCallback<Int?>)

    /**
     * 考试时通知未完成的学生
     *
     */
    fun noticeUnsubmitStus(bean: NoticeStuWorkBean, callback: RequestCallback<String?>)

    /**
     * 强制收卷
     */
    fun forceCollect(examId: String?, callback: RequestCallback<String?>)

    /**
     * 删除考试
     */
    fun deleteExam(examId: String, callback: RequestCallback<String?>)

    /**
     * 启动批改
     *
     * @param examCorrectType  批改类型
     * @param teacher  老师
     * @param teacherQuestions
     */
    fun changeExamCorrectType(examCorrectType: Int, teacher: TeacherData?, teacherQuestions: List<TeacherData?>?, workId: String, callback: RequestCallback<String?>)

    /**
     * 是否开启考试控制
     */
    fun updateExamControl(isOpenControl: Boolean, callback: RequestCallback<String?>)

    /**
     * 修改考试小题报名签到状态值
     */
    fun changeEnrollState(examId: String?, signState: Int, callback: RequestCallback<String?>)

    /**
     * 启动考试 修改考试开发状态
     * @param examId
     * @param isOpen
     * @param attendType
     * @param callback
     */
    fun changeExamOpenSate(examId: String, isOpen: Boolean, attendType: Int, callback: RequestCallback<String?>)

    /**
     * 操作考试题目开发状态  公开、不公开
     * @param examId
     * @param secrecyType
     * @param callback
     */
    fun operateOpenTypeState(examId: String?, secrecyType: Int, callback: RequestCallback<String?>)

    /**
     * Local and immediate: the implementation writes the work's status into the stored homework
     * list and returns nothing, so there is nothing for the caller to wait on.
     */
    fun updateWorkListBean(workId: String?, workBean: ExamWorkDetailBean.WorkBean?)

}
