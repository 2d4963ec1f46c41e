/*
 * Shows the auto-corrected answers for one question across a list of student works, and lets the
 * teacher change the marks. onCreate reads a JSON string from StaticData and parses it into
 * AutoCorrectSheetData. It then replaces each item entity's raw JSON with a parsed
 * SheetStudentWork and passes everything to CorrectRecyclerView. Of the callbacks, only
 * callbackCorrectData does work: it rewrites the proof, scores and judge result of matching
 * topics, recalculates the combination bean, and saves the topics and student works to the
 * database. isProofChange records that this happened, and onBackPressed returns it to the caller.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.score.Convert
import com.xh.acldlib.score.JudgeResult
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldtch.R
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.module.answersheet.adapter.AllCorrectQuestionAdapter
import com.xh.acldtch.module.answersheet.adapter.ChoiceAdapter
import com.xh.acldtch.module.answersheet.bean.AutoCorrectSheetData
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork
import com.xh.acldtch.module.answersheet.bean.StuScanTopics
import com.xh.acldtch.utils.StaticData
import com.xh.xhcore.common.third.SystemBarTintManager
import com.xh.xhcore.common.util.JsonUtil
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import com.pelnotor.xh_handwriting.HandWritingView

class AutoCorrectSheetDetailListActivity : AppCompatActivity() {

    //修改了状态
    private var isProofChange: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        AppMethodBeat.i(3630)
        super.onCreate(savedInstanceState)
        val tintManager = SystemBarTintManager(this)
        tintManager.setStatusBarTintEnabled(true)
        tintManager.setNavigationBarTintEnabled(false)
        tintManager.setStatusBarTintResource(R.mipmap.nav_question_bank)
        // On API 19 and 20 the status bar only becomes translucent. From API 21 that flag is
        // cleared again, and the window draws its own transparent status bar with the content laid
        // out underneath it.
        if (Build.VERSION.SDK_INT >= 19) {
            val window = window
            //设置window透明状态
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
                        or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION
            )
            window.setFlags(
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            )
            //5.0以上系统状态栏透明
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.statusBarColor = Color.TRANSPARENT
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            }
        }


        setContentView(R.layout.act_auto_correct_sheet_detail_list)


        // StaticData holds a single shared value. It is cleared when the activity finishes, so a
        // recreated activity reads the same list again. A non-String value leaves the list empty.
        val data = StaticData.getData()
        // Any value that is not a String, including null, skips parsing entirely. The list then
        // stays empty and only the back button does anything.
        val json = if (data is String) data else null
        json?.let {
            // If parsing yields null, the list is likewise never set up.
            val autoCorrectData = JsonUtil.parseObject(
                json,
                AutoCorrectSheetData::class.java
            )
            // Holds only the works that parsed. These are the same objects stored back into the
            // item entities, so edits made in callbackCorrectData are also what the list shows.
            val tempStuList = mutableListOf<SheetStudentWork>()
            if (autoCorrectData != null) {
                autoCorrectData.itemEntities?.forEach { itemEntity ->
                    val stuWorkStr =
                        itemEntity.data as? String
                    val sheetStudentWork =
                        JsonUtil.parseObject(
                            stuWorkStr,
                            SheetStudentWork::class.java
                        )
                    sheetStudentWork?.let {
                        tempStuList.add(sheetStudentWork)
                    }
                    // The raw JSON is replaced by whatever parseObject returned, possibly null, so
                    // the list receives parsed works rather than text.
                    itemEntity.data = sheetStudentWork


                }
                // Name clicks, detail requests, handwriting saves, recordings, answer updates and
                // blank corrections are all ignored on this screen.
                findViewById<com.xh.acldtch.module.answersheet.ui.impl.CorrectRecyclerView>(R.id.rv_content).setData(
                    autoCorrectData.combinationBeanMap,
                    autoCorrectData.isEnableWriteScore,
                    autoCorrectData.sheetQuestionType,
                    autoCorrectData.topicBean,
                    autoCorrectData.itemEntities,
                    autoCorrectData.isSurportSmallTopic, object : ChoiceAdapter.OnCorrectNameClickListener {
                        override fun onCallbackName(workId: String?, studentId: Long?, studentName: String?) {
                        }

                        override fun onDetails(sheetStudentWorks: MutableList<SheetStudentWork>?) {
                        }

                    },
                    autoCorrectData.handWidth,
                    autoCorrectData.level,
                    autoCorrectData.point,
                    autoCorrectData.isListenWrite,
                    autoCorrectData.answer,
                    false,
                    object : AllCorrectQuestionAdapter.OnCallbackCorrectDataListener {
                        override fun onItemClick(scanTopics: StuScanTopics, workIndex: Int) {
                            AppMethodBeat.i(3668)
                            AppMethodBeat.o(3668)
                        }
                        override fun callbackSaveData(topicNo: Int, kId: Int, workId: Int, hwView: HandWritingView?) {
                        }

                        // Applies one mark to every matching topic across all loaded works. proof
                        // 1 gives full score and RIGHT, 3 gives half score and HALF, and 2 gives
                        // zero and ERROR. Any other value gives zero and NONE.
                        override fun callbackCorrectData(proof: Int, topicNo: Int, workId: Int) {
                            AppMethodBeat.i(3656)
                            // Set before any topic is checked, so the caller is told data changed
                            // even when nothing matches.
                            isProofChange = true
                            tempStuList?.forEachIndexed { index, studentWork ->
                                //修改全部批改
                                val userId = studentWork.studentWorkId
                                // A topic matches when its topicNo equals topicNo and its userId
                                // equals the workId argument. Every match in every work is
                                // updated, not just the first.
                                studentWork.studentScanWorkBeanList.forEachIndexed { index1, topics ->
                                    if (topics.topicNo == topicNo && topics.userId == workId) {
                                        //取出大题布局
                                        val correctCombinationBean = autoCorrectData.combinationBeanMap.get(userId)
                                        val answer = correctCombinationBean?.firstQuestionBean?.stuReply
                                        // The proof is copied as the empty-reply mark only when
                                        // the first question's reply exists and is blank.
                                        if (answer != null && answer.isBlank()) {
                                            //如果学生回答为空，则紧紧改变改变学生回答为空批阅值
                                            correctCombinationBean?.firstQuestionBean?.emptyStuReplyProof = proof
                                        }

                                        // An ARTS topic other than index 0, when small topics are
                                        // not supported, keeps its old mark. Its combination bean
                                        // is still recalculated and its work saved.
                                        if (topics.systemType == SheetQuestionType.ARTS.value
                                            && (autoCorrectData?.isSurportSmallTopic == false && topics.index != 0)
                                        ) {
                                        } else {
                                            topics.proof = proof
                                            if (topics.stuAnswer.isNullOrBlank()) {
                                                topics.emptyStuReplyProof = proof
                                            }
                                            // A missing question bean counts as score 0. Half
                                            // marks use Long division, so a score of 15 gives 7.
                                            val topicScore = topics.sheetQuestionBean?.score ?: 0L
                                            val changeScore = when (proof) {
                                                1 -> topicScore
                                                3 -> topicScore / 2
                                                2 -> 0L
                                                else -> 0L
                                            }
                                            //更新分数
                                            topics.writeCorrect =
                                                NumberUtil.get1PointDouble(Convert.format(changeScore) * 1.0 / 10000)
                                                    .toString()
                                            // writeScore keeps the formatted score, and
                                            // writeCorrect holds that value divided by 10000 as a
                                            // string.
                                            topics.writeScore = Convert.format(changeScore)


                                            // With small topics supported, the empty-reply mark,
                                            // both scores and a JudgeResult are also copied onto
                                            // the topic's question bean.
                                            if(autoCorrectData?.isSurportSmallTopic==true){
                                                topics.sheetQuestionBean.emptyStuReplyProof = proof
                                                topics.sheetQuestionBean.writeScore = topics.writeScore
                                                topics.sheetQuestionBean.writeCorrect = topics.writeCorrect
                                                val judgeResult = when (proof) {
                                                    1 -> JudgeResult.RIGHT
                                                    3 -> JudgeResult.HALF
                                                    2 -> JudgeResult.ERROR
                                                    else -> JudgeResult.NONE
                                                }
                                                topics.sheetQuestionBean.judgeResult = judgeResult

                                            }
                                            // Each changed topic is saved and logged under its
                                            // workId at once, before its work is saved.
                                            DBUtil.getStudentScanTopicsService().insertOrUpdate(topics)
                                            LogManager.getInstance().write(
                                                topics.workId,
                                                "批改分数，题目id：${topics.key}${topics.studentName}-----${topics.writeCorrect}-----${topics.teaCorrect ?: ""}"
                                            )
                                        }

                                        //重新计算
                                        correctCombinationBean?.handleData()
                                        // Runs once per matching topic, so a work with several
                                        // matches is saved several times, each time after
                                        // handleData.
                                        DBUtil.getSheetStudentWorkService().insertOrUpdate(studentWork)
                                    }
                                }
                            }

                            AppMethodBeat.o(3656)
                        }

                        override fun onPlayRecording(bean: SheetQuestionBean?, path: String?) {
                        }

                        override fun callbackUpdateAnswer(
                            isAnswer: Boolean?,
                            topicNo: Int,
                            type: Int,
                            kId: Int,
                            workId: Int,
                            uploadImg: String?) {

                        }

                        override fun callbackBlankCorrectData(
                            proof: Int,
                            topicNo: Int,
                            position: Int,
                            sonPosition: Int,
                            workId: Int,
                            tempSMWList: MutableList<SheetStudentWork>,
                            close: Boolean) {
                        }

                    }, null)
            }
        }
        // The back icon goes through onBackPressed so the change flag is returned.
        findViewById<ImageView>(R.id.ivBack).shakeClickNoMsg {
            AppMethodBeat.i(3654)
            onBackPressed()
            AppMethodBeat.o(3654)
        }


        AppMethodBeat.o(3630)
    }

    override fun onDestroy() {
        if (isFinishing) {
            StaticData.setData(null)
        }
        super.onDestroy()
    }

    /**
     * Always finishes with RESULT_OK and sends isProofChange as data_change, so the caller can
     * tell whether any mark was edited. super.onBackPressed is not called.
     */
    override fun onBackPressed() {
        AppMethodBeat.i(3634)
        val intent = Intent()
        intent.putExtra("data_change", isProofChange)
        setResult(Activity.RESULT_OK, intent)
        finish()
        AppMethodBeat.o(3634)
    }

    /**
     * Reports window focus changes to AppMethodBeat.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        AppMethodBeat.at(this, hasFocus)
    }
}
