/*
 * Shows one true/false question of an answer sheet: a title, a per-option tally of students, the
 * list of students behind the selected option, and an edit mode for changing the question's
 * correct answer. The JudgeQuestionPreImpl presenter, built from the launching intent, loads the
 * data and pushes it back through the IJudgeQuestionView methods. The change-answer button toggles
 * two panels, judge_ll_normal for statistics and rl_judge_change for editing, and
 * currentRightAnswer holds the draft answer between them. Saving goes through the presenter, and
 * updateLocalPoof then leaves edit mode and broadcasts an UpdateSheetChoiseAnswerEvent.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.acldlib.sheet.bean.JudgeType
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.eventbus.UpdateSheetChoiseAnswerEvent
import com.xh.acldtch.module.answersheet.adapter.JudgeQuestionAdapter
import com.xh.acldtch.module.answersheet.bean.StudentOptionBean
import com.xh.acldtch.module.answersheet.presenter.impl.JudgeQuestionPreImpl
import com.xh.acldtch.module.answersheet.ui.IJudgeQuestionView
import com.xh.acldtch.module.work.utils.RecyclerViewUtils
import com.xh.acldtch.widget.JudgeResultShowView
import com.xh.xhcore.common.util.XHScreenUtil

import org.greenrobot.eventbus.EventBus

class JudgeQuestionAct: BaseActivity<IJudgeQuestionView, JudgeQuestionPreImpl>(),IJudgeQuestionView, JudgeResultShowView.OnCallbackJudgeOptionSelect {

    override fun initPresenter(): JudgeQuestionPreImpl {
        return JudgeQuestionPreImpl(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Decor padding is cleared and the window stretched to MATCH_PARENT before super.onCreate,
        // so the content fills the whole window; onConfigurationChanged repeats the resize.
        this.window.decorView.setPadding(0, 0, 0, 0)

        var lp = this.window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        this.window.attributes = lp

        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        initListener()
        initData()
    }

    fun initListener() {
        findViewById<TextView>(R.id.close).setOnClickListener {
            this.finish()
        }

        // Previous and next first leave edit mode, so an unsaved edit panel is not left showing
        // for another question; false steps back and true steps forward.
        findViewById<ImageView>(R.id.preJudgeQuetsion).setOnClickListener {
            hideChangeAnswerView()
            presenter?.nextOrPreData(false)
        }

        findViewById<ImageView>(R.id.nextJudgeQuetsion).setOnClickListener {
            hideChangeAnswerView()
            presenter?.nextOrPreData(true)
        }

        // One button does two jobs: with the normal panel visible it opens edit mode and asks the
        // presenter for the current answer with the edit flag true; otherwise it saves the draft
        // answer.
        findViewById<TextView>(R.id.judge_tv_change_answer).setOnClickListener {
            if(findViewById<LinearLayout>(R.id.judge_ll_normal).visibility == View.VISIBLE){
                showChangeAnswerView()
                presenter?.getCurrrentTopicStuAnswer(true)
            }else{
                // TextUtils.isEmpty is also true for null, so the !! below only runs with a
                // non-empty draft.
                if (TextUtils.isEmpty(currentRightAnswer)){
                    ToastHelper.showShort("正确答案不能为空")
                    return@setOnClickListener
                }
                presenter?.changeLocalStuAnswer(currentRightAnswer!!)
            }
        }

        // The panel width is the shorter screen side, e.g. 1080 on a 1920x1080 screen, while
        // ll_root covers the whole screen and closes the page when tapped outside ll_content.
        findViewById<LinearLayout>(R.id.judge_ll_root)?.layoutParams?.width = Math.min(XHScreenUtil.getScreenWidth(), XHScreenUtil.getScreenHeight())
        findViewById<LinearLayout>(R.id.ll_root)?.layoutParams?.width = XHScreenUtil.getScreenWidth()
        findViewById<LinearLayout>(R.id.ll_root)?.layoutParams?.height = XHScreenUtil.getScreenHeight()
        findViewById<LinearLayout>(R.id.ll_root).setOnClickListener {
            finish()
        }
        // Swallow clicks on the content so they don't reach ll_root and close the page
        findViewById<LinearLayout>(R.id.ll_content).setOnClickListener {
        }
    }

    fun initData() {
        // The presenter is asked for the current question with the edit flag false, which fills
        // the normal panel.
        presenter?.getCurrrentTopicStuAnswer(false)
        RecyclerViewUtils.configVertical(findViewById(R.id.judgeRecycler), null)

        // The adapter is created once and reused if initData runs again.
        if (null == judgeAdapter) {
            judgeAdapter = JudgeQuestionAdapter(R.layout.item_choice_adapter, null)
        }
        findViewById<RecyclerView>(R.id.judgeRecycler)?.adapter = judgeAdapter
        judgeAdapter?.notifyDataSetChanged()
    }

    override fun dealAnswerRowData(dataList: MutableList<StudentOptionBean>) {
        judgeAdapter?.setNewData(dataList)
    }

    /**
     * The label counts people for the selected option: with right true it shows the matching count
     * alone; with right false it adds stuEmptyNum, e.g. studentRightNum 10 and stuEmptyNum 3 give
     * "做错13人".
     */
    override fun updateShowText(selection: String, right: Boolean, studentRightNum: Int, studentWrongNum: Int, stuEmptyNum: Int) {
        if (TextUtils.equals(selection, JudgeType.RIGHT.value)) {
            findViewById<TextView>(R.id.judge_wrongNum).setText(if (right) "做对" + studentRightNum + "人" else "做错" + (studentRightNum + stuEmptyNum) + "人")
        } else {
            findViewById<TextView>(R.id.judge_wrongNum).setText(if (right) "做对" + studentWrongNum + "人" else "做错" + (studentWrongNum + stuEmptyNum) + "人")
        }
    }

    private fun showChangeAnswerView(){

        // runOnUiThread lets this be called from any thread; on the main thread it runs at once.
        runOnUiThread {
            findViewById<LinearLayout>(R.id.judge_ll_normal).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.rl_judge_change).visibility = View.VISIBLE
            findViewById<TextView>(R.id.judge_tv_change_answer).setText("保存修改")
        }
    }

    private fun hideChangeAnswerView(){

        runOnUiThread {
            findViewById<LinearLayout>(R.id.judge_ll_normal).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.rl_judge_change).visibility = View.GONE
            findViewById<TextView>(R.id.judge_tv_change_answer).setText("修改答案")
        }
    }

    override fun initOptionSelectData(topicAnswer: String?, currentTopicNo: Int, stuAnswer: MutableMap<Boolean, Int>)  {
        // The title prefers the presenter's reallyTopicNoMap entry and falls back to the 1-based
        // index, so currentTopicNo 4 with no entry reads "第5题".
        var tNo = presenter?.reallyTopicNoMap?.get(currentTopicNo)
        if (null == tNo){
            tNo = "${currentTopicNo+1}"
        }
        findViewById<TextView>(R.id.judge_titleText)?.text =  "第${tNo}题"
        findViewById<JudgeResultShowView>(R.id.judgeResultShow)?.setStatisticData(
            TextUtils.equals(topicAnswer, JudgeType.RIGHT.value),
            stuAnswer,
            presenter.handIn)

        findViewById<JudgeResultShowView>(R.id.judgeResultShow)?.callbackSelect = this
        // The RIGHT option's student list is loaded first, before the user selects anything.
        presenter?.getStuAnswer(JudgeType.RIGHT.value)


        // The 100 ms delay gives the views time to lay out, so the triangle's measured width and
        // the default margin are available when it is placed.
        findViewById<JudgeResultShowView>(R.id.judgeResultShow)?.postDelayed({
            updateTriAngleMargin(findViewById<JudgeResultShowView>(R.id.judgeResultShow).getDefaultMarginData())
        },100)

    }

    /**
     * Draft correct answer for edit mode: set from changeAnswerData and changed by taps on the
     * edit panel; null until edit mode has been opened.
     */
    var currentRightAnswer:String?=null
    override fun changeAnswerData(topicAnswer: String?, currentTopicNo: Int, stuAnswer: MutableMap<Boolean, Int>)  {
        this.currentRightAnswer = topicAnswer
        // The edit panel gets 0 as its third statistic argument, where the normal panel gets
        // presenter.handIn.
        findViewById<JudgeResultShowView>(R.id.judgeResult_change)?.setStatisticData(TextUtils.equals(topicAnswer , JudgeType.RIGHT.value), stuAnswer, 0)
        findViewById<JudgeResultShowView>(R.id.judgeResult_change)?.callbackSelect = (object :
            JudgeResultShowView.OnCallbackJudgeOptionSelect {
            // Taps in the edit panel only change the draft and redraw that panel; they neither
            // move the triangle nor reload the student list.
            override fun callbackSelect(selectOption: Boolean, leftMargin: Int) {
                currentRightAnswer = if (selectOption) JudgeType.RIGHT.value else JudgeType.WRONG.value
                findViewById<JudgeResultShowView>(R.id.judgeResult_change)?.setStatisticData(selectOption, stuAnswer, 0)
            }
        })
    }

    /**
     * Taps in the normal panel move the pointer under the tapped option and load that option's
     * students.
     */
    override fun callbackSelect(selectOption: Boolean,leftMargin: Int) {
        updateTriAngleMargin(leftMargin)
        presenter?.getStuAnswer(if (selectOption) JudgeType.RIGHT.value else JudgeType.WRONG.value)
    }

    private fun updateTriAngleMargin(leftMargin:Int){
        val layoutParams = findViewById<ImageView>(R.id.judge_bottomTriangle).layoutParams as FrameLayout.LayoutParams
        // Subtracting half the triangle's width centres it on leftMargin: 300 with a 40 px
        // triangle gives 280. The cast requires the triangle's parent to be a FrameLayout.
        layoutParams.leftMargin = leftMargin-findViewById<ImageView>(R.id.judge_bottomTriangle).measuredWidth/2
        findViewById<ImageView>(R.id.judge_bottomTriangle).layoutParams = layoutParams
    }

    override fun updateLocalPoof(currentTopicNo: Int, sonQuestionIndex: Int, threeIndex: Int, fourIndex: Int,  realAnswer:String?)  {
        // Called once the answer has been changed locally: edit mode closes and the event carries
        // the question indexes, the new answer and true.
        hideChangeAnswerView()
        EventBus.getDefault().post(UpdateSheetChoiseAnswerEvent(currentTopicNo, sonQuestionIndex, threeIndex, fourIndex, realAnswer,true))
    }

    var judgeAdapter: JudgeQuestionAdapter?=null

    override fun onConfigurationChanged(newConfig: Configuration) {
        // On rotation the screen sides swap, so the full-window size and both root widths are
        // computed again from the new screen size.
        super.onConfigurationChanged(newConfig)
        var lp = this.window.attributes
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.MATCH_PARENT
        this.window.attributes = lp

        findViewById<LinearLayout>(R.id.judge_ll_root)?.layoutParams?.width = Math.min(XHScreenUtil.getScreenWidth(), XHScreenUtil.getScreenHeight())
        findViewById<LinearLayout>(R.id.ll_root)?.layoutParams?.width = XHScreenUtil.getScreenWidth()
        findViewById<LinearLayout>(R.id.ll_root)?.layoutParams?.height = XHScreenUtil.getScreenHeight()
    }

    override fun getLayoutResId() = R.layout.act_judge_question
}
