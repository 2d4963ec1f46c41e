/*
 * Contract for the homework statistics detail screen. The presenter fills header facts such as
 * name, question count, average score, use time, class name and status texts. It also sets counts
 * for the submitted, not paid, awaiting correction and corrected groups, each with a click
 * handler, and fills the student list and the per-question completion list, each with its own
 * empty view. WorkCorrectScenesEnum, WorkStudentScenesEnum and WorkScenesCatchUpEnum pick which
 * views show, and the catch-up enum is also passed to the transcript button. Class selection and
 * content detail popups, per-class switch changes and three grade-group buttons complete the
 * callbacks.
 */
package com.xh.acldtch.module.work.ui.impl

import android.view.View
import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.constants.AnswerOfPhotoSwitchEnum
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldtch.module.work.bean.AnswerStatusBean
import com.xh.acldtch.module.work.bean.WorkDetailInfoStatisticsBean
import com.xh.acldtch.module.work.bean.WorkDetailStudentBean
import com.xh.acldtch.module.work.common.WorkCorrectScenesEnum
import com.xh.acldtch.module.work.common.WorkScenesCatchUpEnum
import com.xh.acldtch.module.work.common.WorkStudentScenesEnum
import com.pribelio.component.base.baseview.IBaseActView

interface IWorkStatisticsDetailView : IBaseActView {

    /**
     * 显示作业内容详情弹窗
     */
    fun showWorkContentDetailPopup(view: View)

    /**
     * 隐藏作业内容详情弹窗
     */
    fun hideWorkContentDetailPopup()

    /**
     * 设置作业名相关
     */
    fun setWorkName(workName: String?)

    /**
     * 设置作业数量相关
     */
    fun setQuestionCountText(questionCount: Int)

    /**
     * 设置正确率相关
     */
    fun setAverageScoreText(averageScoreText: String)

    /**
     * 设置用时相关
     */
    fun setAverageUseTime(averageUseTime: String)

    /**
     * 设置切换班级相关标识
     */
    fun setChangeClassArrow(imgResId:Int)

    /**
     * 设置一共多少人提交了、多少人未提交的文案
     */
    fun setWorkStatusCountText(workStatusCountText: String)

    /**
     * 设置班级相关
     */
    fun setClassName(className: String?)

    /**
     * 设置警告的文案
     */
    fun setWorkStatusTipsText(workStatusTipsText:String)

    /**
     * 设置已提交人数
     */
    fun setSubmittedCount(submittedCount: Int)

    /**
     * 已提交点击
     */
    fun onClickSubmittedCount()


    /**
     * 设置未提交人数
     */
    fun setNotPaidCount(notPaidCount: Int)

    /**
     * 未提交点击
     */
    fun onClickNotPaidCount()

    /**
     * 设置待订正人数
     */
    fun setUnEmendCount(submittedCount: Int)

    /**
     * 待订正点击
     */
    fun onClickUnEmendCount()

    /**
     * 设置已订正人数
     */
    fun setHaveEmendCount(submittedCount: Int)

    /**
     * 已订正点击
     */
    fun onClickHaveEmendCount()

    /**
     * 设置提交人数数据
     */
    fun setStudentDataToAdapter(bean: List<WorkDetailStudentBean>)


    /**
     * 设置学生名单列表
     */
    fun setStudentListData(bean: WorkDetailInfoStatisticsBean?)

    /**
     * Sets the student scene; setStudentDataByStatus takes no argument, so it must read the scene
     * kept by the view.
     */
    fun setStudentScenesStatus(studentScenesStatus: WorkStudentScenesEnum)

    /**
     * Click handlers switching between the correction scene and the catch-up scene.
     */
    fun onClickSceneEmend()

    fun onClickSceneCatchUp()

    /**
     * These three show the handed-in, corrected and not-paid student views respectively.
     */
    fun showAlreadyHandedInView()
    fun showCorrectedView()
    fun showNotPaidView()

    /**
     * 设置成员列表状态
     */
    fun setStudentDataByStatus()

    /**
     * Receives the work's attachments as a mutable AttachData list.
     */
    fun notifyAttachs(attachs: MutableList<AttachData>)

    /**
     * 显示成员列表空页面
     */
    fun showStudentListEmptyView(isShow: Boolean, showText: String)

    //--------------------------------------------题目完成情况

    /**
     * 设置完成情况列表数据
     */
    fun setQuestionNumberData(list: List<AnswerStatusBean>?, correctCount: Int, correctRate: String)

    /**
     * 显示完成情况空页面
     */
    fun showQuestionNumberEmptyView(isShow: Boolean, showText: String)

    //-----------------------------------------------题目完成情况

    /**
     * 刷新完成点击
     */
    fun onRefreshComplete()

    /**
     * 结束页面
     */
    fun finishView()

    /**
     * 显示对应场景的视图
     */
    fun showViewOfWorkScenes(workScenes: WorkCorrectScenesEnum)

    /**
     * 设置追纠场景状态
     */
    fun setScenesCatchUpByStatus(workScenesCatchUpEnum: WorkScenesCatchUpEnum)


    /**
     * 设置批改按钮点击
     */
    fun onClickCorrectionBtn()

    /**
     * 显示当前作业选择班级弹窗
     */
    fun showWorkSelectedClassPopup(view: View)

    /**
     * 隐藏当前作业选择班级弹窗
     */
    fun hideWorkSelectedClassPopup()

    /**
     * 设置不同状态栏和header背景
     */
    fun setStatusBarAndHeaderBg(statusBjImgRes: Int, headerBgImgRes: Int, listBgImgRes: Int)

    /**
     * 设置誊写按钮点击
     */
    fun onClickTranscriptBtn(workScenesCatchUpEnum: WorkScenesCatchUpEnum)

    /**
     * 切换班级答题拍照类型
     */
    fun changeClassAnswerType(answerType: Int, clickId: Long)

    /**
     * 切换班级微课开启类型
     */
    fun changeClassMicroType(switchTypeEnum: MicroLessonSwitchEnum, clickId: Long)

    /**
     * 切换班级微课录音时长类型
     */
    fun changeClassMicroSpeedType(speedTypeInt: Int,  clickId: Long)


    /**
     * 切换答题拍照开启方式
     */
    fun changeAnswerOfPhotoOpenType(
        isClickOverdueSwitch: Boolean,
        tempEnumState: AnswerOfPhotoSwitchEnum,
        tempEnumOverState: AnswerOfPhotoSwitchEnum
    )

    /**
     * 切换逾期语音订正开启方式
     */
    fun changeOverdueRecordingOpenType(tempEnumState: AnswerOfPhotoSwitchEnum)

    /**
     * 优等生按钮点击
     */
    fun onClickGoodGrades()

    /**
     * 学习巩固按钮点击
     */
    fun onClickGraspingResults()

    /**
     * 后进生按钮点击
     */
    fun onClickPoorGrade()
}
