/*
 * Presenter for an answer-sheet detail screen. It reads its settings from the launching Intent,
 * loads the sheet by work id or by sheet id, resolves answer content through
 * SheetContentPathHandle, converts the result to a SheetBean and passes the title and data to the
 * view. When a work id is present it also keeps a per-question score record in questions and
 * compares the sum of those scores with the stored work total. getChangeTopicScoreList compares
 * edits against that record, and saveScore updates it after a successful save, so both depend on
 * getSheetDetail having finished first. Sharing fetches a snapshot id once and reuses it on later
 * calls.
 */
package com.xh.acldtch.module.answersheet.presenter.impl

import android.content.Intent
import android.text.TextUtils
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.bean.AttachData
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.score.Convert
import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldtch.eventbus.ModifyScoreEvent
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.common.SheetContentPathHandle
import com.xh.acldtch.module.answersheet.common.SheetDataHelper
import com.xh.acldtch.module.answersheet.common.ShowSheetDetailMode
import com.xh.acldtch.module.answersheet.model.impl.AnswerSheetDetailModel
import com.xh.acldtch.module.answersheet.presenter.IAnswerSheetDetailPresenter
import com.xh.acldtch.module.answersheet.ui.IAnswerSheetDetailView
import com.xh.acldtch.module.arespunc.ArespuncHelper
import com.xh.acldtch.module.work.bean.TopicScoreBean
import com.xh.acldtch.module.work.widget.DBUtils
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

class AnswerSheetDetailPreImpl(extr:Intent): BasePresenter<IAnswerSheetDetailView>(), IAnswerSheetDetailPresenter {
    private val answerSheetModel : AnswerSheetDetailModel = AnswerSheetDetailModel()

    /**
     * Total taken from the local work record, or 100 when there is none. saveScore sends this
     * instead of the caller's total while hasDefaultScore is true.
     */
    private var homeWorkTotalScore = 0

    /**
     * True when the summed question scores differ from the formatted work total; for example, a
     * total of 100 against question scores adding up to 90 sets it to true.
     */
    private var hasDefaultScore: Boolean = false

    var sheetId: String = ""

    var workId: String? = null

    val sheetName: String

    //当前展示的模式 当showDetailMode 是MODE_MODIFY_SCORE时 用户不能编辑答案
    private val showDetailMode: Int
    private val previewAllScore:Long

    var requestBean:SheetRequestBean? = null

    //仅仅修改分数 需要传入的数据类型
    private var questions : MutableList<TopicScoreBean> = arrayListOf()
    /**
     * Defaults to 1 and is replaced by the mode of the local work record when that record exists.
     */
    private var workMode: Int = 1

    var attachments: List<AttachData> = ArrayList()

    /**
     * Holds the snapshot id from the first non-empty share response, so later onShare calls skip
     * the request.
     */
    private var createSheetSnapshotId:String? = null


    /**
     * A missing string extra becomes "", except workId, which stays null and selects the sheet-id
     * load path. The mode defaults to MODE_NORMAL and the preview total defaults to 0.
     */
    init {
        sheetId = extr.getStringExtra(SHEET_DETAIL_ID) ?: ""
        workId = extr.getStringExtra(SHEET_WORK_ID)
        sheetName = extr.getStringExtra(SHEET_NAME) ?: ""
        showDetailMode = extr.getIntExtra(SHEET_SHOW_DETAIL_MODE,ShowSheetDetailMode.MODE_NORMAL.mode)
        previewAllScore = extr.getLongExtra(PREVIEW_TOTAL_SCORE,0)
    }

    override fun setViewMode() {
        val isCanEdit = showDetailMode == ShowSheetDetailMode.MODE_NORMAL.mode
        mView?.setBottomActionBarEnable(isCanEdit)
    }

    /**
     * Both branches behave the same after the request. They store the bean and replace attachments
     * only when the response has some, so an empty response leaves the earlier list in place. They
     * then continue with handleAnswerUrls, while failures hide progress and forward the messages.
     */
    override fun getSheetDetail() {
        if(workId != null){
            answerSheetModel.getWorkAnswerSheetBean(workId!!, object : RequestCallback<SheetRequestBean>(){
                override fun onSuccess(t: SheetRequestBean?) {
                    requestBean = t
                    if(!t?.attachments.isNullOrEmpty()){
                        attachments = t?.attachments ?: ArrayList()
                    }
                    handleAnswerUrls(t)
                }

                override fun onFail(vararg messages: String?) {
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                }
            })
        }else{
            answerSheetModel.getSheetDetail(sheetId,object : RequestCallback<SheetRequestBean>(){
                override fun onSuccess(t: SheetRequestBean?) {
                    requestBean = t
                    if(!t?.attachments.isNullOrEmpty()){
                        attachments = t?.attachments ?: ArrayList()
                    }
                    handleAnswerUrls(t)
                }

                override fun onFail(vararg messages: String?) {
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                }
            })
        }
    }

    /**
     * The version check comes first, then the cached snapshot id, then the network request; no
     * request is sent while the installed version is unsupported.
     */
    override fun onShare() {
        if (!ArespuncHelper.getIns().isSupportShareForNew()){
            mView?.showToast("当前响应版本太低，请升级响应")
            return
        }

        if (!TextUtils.isEmpty(createSheetSnapshotId)) {
            mView?.toShareResponse(createSheetSnapshotId!!)
            return
        }
        mView?.showProgress("分享中")

        answerSheetModel.shareAnswerSheet(sheetId, object : RequestCallback<String>(){
            override fun onSuccess(t: String?) {
                mView?.hideProgress()
                createSheetSnapshotId = t
                // An empty id is stored but fails the isEmpty check, so the next onShare call
                // requests a new snapshot.
                if (!TextUtils.isEmpty(createSheetSnapshotId)) {
                    mView?.toShareResponse(createSheetSnapshotId!!)
                } else {
                    mView?.showToast("分享失败，创建答题卡快照ID为空")
                }

            }

            override fun onFail(vararg messages: String?) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }
        })
    }

    /**
     * sheetBean is built from the argument passed in here, while the title comes from the bean
     * returned by the download callback.
     */
    private fun handleAnswerUrls(sheetRequestBean: SheetRequestBean?){
        SheetContentPathHandle.downloadAnswerUrls(sheetRequestBean,object : RequestCallback<SheetRequestBean?>(){
            override fun onSuccess(t: SheetRequestBean?) {
                requestBean = t
                var sheetBean: SheetBean? = null
                if (sheetRequestBean != null){
                    sheetBean = SheetDataHelper.performSheetRequestBeanToSheetBean(
                        sheetId,
                        sheetRequestBean)

                    if (workId != null) {
                        sheetBean.questionBeen?.let {
                            for (question in it) {
                                // Questions flagged isDoNot stay out of the record. They add
                                // nothing to newScore and can never be matched in
                                // getChangeTopicScoreList or saveScore.
                                if (question.isDoNot) {
                                    continue
                                }
                                questions.add(TopicScoreBean().apply {
                                    topicNo = question.questionIndex
                                    index = question.sonIndex
                                    threeIndex = question.threeIndex
                                    fourIndex = question.fourIndex
                                    score = question.score
                                })
                            }
                        }

                        val listItem =
                            DBUtils.querySingleWorkListByWorkId(workId)
                        // A null question score counts as 0; scores of 10, null and 15 add up to
                        // 25.
                        var newScore = 0L
                        questions.forEach {
                            newScore += it.score ?: 0
                        }

                        val formatNewScore = Convert.format(newScore)
                        var totalScore: Long
                        totalScore =
                            Convert.format(if (listItem == null) 100 else listItem.totalScore)
                        hasDefaultScore = totalScore != formatNewScore
                        homeWorkTotalScore = totalScore.toInt()
                        workMode = listItem?.workMode ?: workMode
                    }
                }

                // The title from the downloaded bean wins; when it is empty, the sheet name from
                // the Intent is used.
                var title = t?.title
                if (TextUtils.isEmpty(title)){
                    title = sheetName
                }
                mView?.setSheetTitle(title ?: "答题卡详情")
                // sheetBean is still null when the original argument was null, and the view
                // receives that null.
                mView?.setSheetData(sheetBean)
                mView?.hideProgress()
            }

            override fun onFail(vararg messages: String?) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }
        })
    }

    override fun getPreviewScore(): Long {
        return previewAllScore
    }

    /**
     * Only MODE_NORMAL allows answer editing; setViewMode uses the same test to enable the bottom
     * bar.
     */
    override fun getIsCanEdit(): Boolean {
        return showDetailMode == ShowSheetDetailMode.MODE_NORMAL.mode
    }

    /**
     * Score editing is allowed only in MODE_MODIFY_SCORE.
     */
    override fun getIsCanModifyScore(): Boolean {
        return showDetailMode == ShowSheetDetailMode.MODE_MODIFY_SCORE.mode
    }

     /**
      * Walks every question under each title and looks up the record entry that matches all four
      * indices; questions without a match are skipped. It returns a new TopicScoreBean when the
      * recorded score is null or differs, or when checkScore differs. For example, a record of 5
      * for topic 3, sub-question 1, edited to 8, yields one entry with score 8.
      */
     fun getChangeTopicScoreList(mSourceTitleList: List<SheetTitleBean>?): List<TopicScoreBean> {
        val list: MutableList<TopicScoreBean> =
            ArrayList()
        mSourceTitleList?.forEach {
            // Titles whose question list is null are skipped.
            val tempOptionQuestionBeens = it.questionBeen ?: return@forEach
            for (targetBean: SheetQuestionBean in tempOptionQuestionBeens) {
                val targetScore = targetBean.score
                val targetQuestionIndex = targetBean.questionIndex
                val targetSonIndex = targetBean.sonIndex
                val targetThreeIndex = targetBean.threeIndex
                val targetFourIndex = targetBean.fourIndex
                val sourceBean = questions.find { bean ->
                    return@find bean.topicNo == targetQuestionIndex &&
                            bean.index == targetSonIndex &&
                            bean.threeIndex == targetThreeIndex &&
                            bean.fourIndex == targetFourIndex
                } ?: continue
                //targetBean的分数与当前bean的分数不等，加入到编辑List
                if (sourceBean?.score == null || sourceBean.score != targetScore || sourceBean.checkScore != targetBean.checkScore) {
                    val topicScoreBean =
                        TopicScoreBean()
                    topicScoreBean.topicNo = targetBean.questionIndex //题号
                    topicScoreBean.index = targetBean.sonIndex //小题序号
                    topicScoreBean.threeIndex = targetBean.threeIndex
                    topicScoreBean.fourIndex = targetBean.fourIndex
                    topicScoreBean.score = targetScore
                    topicScoreBean.checkScore = targetBean.checkScore
                    list.add(topicScoreBean)
                }
            }
        }
        return list
    }

    /**
     * The view shows progress until the request returns, and the method does nothing to block a
     * second call while one is running.
     */
    fun saveScore(totalScore:Int, list:List<TopicScoreBean>){
        mView?.showProgress()
        // This chooses the score that goes to the server and into the event.
        val score = if (hasDefaultScore) homeWorkTotalScore else totalScore
        answerSheetModel.saveScore(
            workId,
            workMode,
            list,
            score,
            object : RequestCallback<String>(){
            override fun onSuccess(t: String?) {
                super.onSuccess(t)
                mView?.hideProgress()
                mView?.reset()
                list.forEach{
                    val newScore = it.score
                    val topicNo = it.topicNo
                    val index = it.index
                    val threeIndex = it.threeIndex
                    val fourIndex = it.fourIndex
                    // After saving, the record takes the new scores, so a later
                    // getChangeTopicScoreList compares against the saved values and no longer
                    // reports these edits.
                    questions.find { bean ->
                        return@find bean.topicNo == topicNo && bean.index == index &&
                                bean.threeIndex == threeIndex && bean.fourIndex == fourIndex
                    }?.apply {
                        if (this.score != newScore){
                            this.score = newScore
                        }
                    }
                }
                // The event carries the score that was actually sent, which may be the stored work
                // total rather than the totalScore argument.
                EventBus.getDefault().post(ModifyScoreEvent(score))
                mView?.showToast("分数修改成功")
            }

            override fun onFail(vararg messages: String?) {
                super.onFail(*messages)
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }
        })
    }

    companion object{
        /**
         * Intent extra keys read in init; a launching screen must use these same names for its
         * values to arrive.
         */
        const val SHEET_WORK_ID = "SHEET_WORK_ID"//作业ID 查询时用
        const val SHEET_DETAIL_ID = "SHEET_DETAIL_ID"//答题卡ID
        const val SHEET_NAME = "SHEET_NAME"//答题卡名称 有的话就显示答题卡名称
        const val SHEET_SHOW_DETAIL_MODE = "ShowSheetDetailMode"//展示答题卡方式 默认是正常展示  具体参照ShowSheetDetailMode属性
        const val PREVIEW_TOTAL_SCORE = "preview_total_score"
    }
}
