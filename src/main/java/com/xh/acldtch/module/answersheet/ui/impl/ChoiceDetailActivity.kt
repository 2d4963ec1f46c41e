/*
 * Shows how students answered one choice question, with a per-option breakdown, in a full-screen
 * window, and lets the teacher edit that question's correct answer. ChoiceDetailPresenterImpl
 * drives the data and calls back through IChoiceDetailView: initIntentData builds the option row,
 * updateChoiceData fills the list and updateShowText sets the count label. The change-answer
 * button has two modes. The first tap opens the edit panel, and the presenter then calls
 * initChangeOption. The second tap joins the chosen options and sends them to the presenter, whose
 * updateLocalPoof callback leaves edit mode and posts an EventBus event. currentRightAnswerSet is
 * the state shared between the edit panel's option callback and that save tap.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.xh.acldlib.utils.ToastHelper
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.eventbus.UpdateSheetChoiseAnswerEvent
import com.xh.acldtch.module.answersheet.adapter.ChoiceAdapter
import com.xh.acldtch.module.answersheet.bean.SheetStudentWork
import com.xh.acldtch.module.answersheet.bean.StudentOptionBean
import com.xh.acldtch.module.answersheet.presenter.impl.ChoiceDetailPresenterImpl
import com.xh.acldtch.module.answersheet.ui.IChoiceDetailView
import com.xh.acldtch.module.work.utils.RecyclerViewUtils
import com.xh.acldtch.widget.OptionSelectView
import com.xh.xhcore.common.util.XHScreenUtil

import org.greenrobot.eventbus.EventBus

class ChoiceDetailActivity : BaseActivity<IChoiceDetailView, ChoiceDetailPresenterImpl>(), IChoiceDetailView, ChoiceAdapter.OnCorrectNameClickListener {

    var choiceAdapter: ChoiceAdapter? = null
    /**
     * Option set being edited in the change panel. initChangeOption sets it, the panel's option
     * callback updates it, and the save tap reads it. While it is null, the save tap sees an empty
     * answer and refuses to save.
     */
    var currentRightAnswerSet: MutableSet<String>? = null

    override fun getLayoutResId(): Int {
        return R.layout.activity_choice_detail
    }

    override fun initPresenter(): ChoiceDetailPresenterImpl {
        return ChoiceDetailPresenterImpl(intent)
    }

    /**
     * The window is made MATCH_PARENT in both directions, with its decor padding cleared, before
     * super.onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val window = window
        window.decorView.setPadding(0, 0, 0, 0)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        findViewById<TextView>(R.id.close).setOnClickListener {
            finish()
        }

        // Both arrows leave edit mode first, so the next question opens in the normal view; false
        // asks the presenter for the previous question and true for the next.
        findViewById<ImageView>(R.id.preChoiceQuetsion).setOnClickListener {
            hideChangeAnswerView()
            presenter.nextOrPreData(false)
        }

        findViewById<ImageView>(R.id.nextChoiceQuetsion).setOnClickListener {
            hideChangeAnswerView()
            presenter.nextOrPreData(true)
        }

        findViewById<TextView>(R.id.tv_change_answer).setOnClickListener {
            // The visibility of ll_normal tells the mode apart: when it is visible nothing is
            // being edited, so the tap enters edit mode, and otherwise the tap saves.
            if (findViewById<LinearLayout>(R.id.ll_normal).visibility == View.VISIBLE) {
                showChangeAnswerView()
                presenter.initChangeAnswer()
            } else {
                val realAnswer = getRealAnswer(currentRightAnswerSet)
                // An empty joined answer, from a null or empty set, shows a toast and stops before
                // the presenter is called.
                if (TextUtils.isEmpty(realAnswer)) {
                    ToastHelper.showShort("正确答案不能为空")
                    return@setOnClickListener
                }
                presenter.changeLocalStuPoof(realAnswer)
            }
        }
        initData()
        // ll_parent gets the shorter screen side, so 1920x1080 gives 1080 in either orientation.
        // ll_root covers the whole screen and closes the page when a tap lands outside ll_content.
        findViewById<LinearLayout>(R.id.ll_parent)?.layoutParams?.width =
            XHScreenUtil.getScreenWidth().coerceAtMost(XHScreenUtil.getScreenHeight())
        findViewById<LinearLayout>(R.id.ll_root)?.layoutParams?.width =
            XHScreenUtil.getScreenWidth()
        findViewById<LinearLayout>(R.id.ll_root)?.layoutParams?.height =
            XHScreenUtil.getScreenHeight()
        findViewById<LinearLayout>(R.id.ll_root).setOnClickListener {
            finish()
        }

        // Swallow clicks on the content so they don't reach ll_root and close the page
        findViewById<LinearLayout>(R.id.ll_content).setOnClickListener {

        }
    }

    private fun showChangeAnswerView() {
        findViewById<LinearLayout>(R.id.ll_normal).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.rl_change).visibility =
            View.VISIBLE
        findViewById<TextView>(R.id.tv_change_answer).text = "保存修改"
    }

    /**
     * The changes run through runOnUiThread, so callers off the main thread can use this; on the
     * main thread they run at once.
     */
    private fun hideChangeAnswerView() {
        val activity = this
        runOnUiThread {
            activity.findViewById<LinearLayout>(R.id.ll_normal).visibility = View.VISIBLE
            activity.findViewById<RelativeLayout>(R.id.rl_change).visibility = View.GONE
            activity.findViewById<TextView>(R.id.tv_change_answer).text = "修改答案"
        }
    }

    fun initData() {
        presenter.initData()
        RecyclerViewUtils.configVertical(findViewById<RecyclerView>(R.id.choiceContentRecycler), null)
        if (null == choiceAdapter) {
            // The adapter is created only once and starts empty; updateChoiceData later replaces
            // its data.
            choiceAdapter = ChoiceAdapter(this, R.layout.item_choice_adapter, ArrayList())
            choiceAdapter?.setOnCorrectNameClickListener(this)
        }

        findViewById<RecyclerView>(R.id.choiceContentRecycler).adapter = choiceAdapter
        choiceAdapter?.notifyDataSetChanged()
    }

    /**
     * Sets the triangle's left margin so its centre sits at the given x offset: an offset of 200
     * with a 40-pixel-wide triangle gives a leftMargin of 180. Before measurement measuredWidth is
     * 0, so the margin equals the offset.
     */
    private fun updateTriAngleMargin(optionIndex: Int) {
        val layoutParams = findViewById<ImageView>(R.id.bottomTriangle).layoutParams as FrameLayout.LayoutParams
        layoutParams.leftMargin = optionIndex - findViewById<ImageView>(R.id.bottomTriangle).measuredWidth / 2
        findViewById<ImageView>(R.id.bottomTriangle).layoutParams = layoutParams
    }

    override fun initIntentData(
        optionNumber: Int,
        rightOptionSet: MutableSet<String>?,
        currentTopicNo: Int,
        stuAnswer: HashMap<String, Int>
    ) {
        // Uses the presenter's mapped number when the map has an entry, otherwise the 1-based
        // index, so index 4 with no entry shows 5.
        val topicStr = presenter?.reallyTopicNoMap?.get(currentTopicNo)
            ?: (currentTopicNo + 1).toString()
        findViewById<TextView>(R.id.titleText).text = "第 $topicStr 题"
        // The warning appears only for a non-null empty set; a null set skips it.
        if (rightOptionSet?.isEmpty() == true) {
            ToastHelper.showShort("请检查题目，该题正确答案为空")
        }
        findViewById<OptionSelectView>(R.id.optionView).initOptions(
            optionNumber,
            rightOptionSet,
            stuAnswer,
            presenter.handIn
        )
        findViewById<OptionSelectView>(R.id.optionView).setOnCallbackOptionSelect { choice, bottomTriPposition ->
            updateTriAngleMargin(bottomTriPposition)
            presenter.dealStuAnswer(choice)
        }
        // Starts with option A's students loaded. The triangle update is posted so that it runs
        // after layout, when defaultMargin and the triangle's measured width are known.
        presenter.dealStuAnswer("A")
        findViewById<OptionSelectView>(R.id.optionView).post {
            updateTriAngleMargin(findViewById<OptionSelectView>(R.id.optionView).defaultMargin)
        }
    }

    override fun onCallbackName(workId: String, studentId: Long, studentName: String) {

    }

    override fun updateChoiceData(list: List<StudentOptionBean>) {
        choiceAdapter?.setNewData(list.toMutableList())
        choiceAdapter?.notifyDataSetChanged()
    }

    override fun updateShowText(right: Boolean, studentRightNum: Int, studentWrongNum: Int) {
        // Only one count is shown, chosen by right: the right count when it is true, the wrong
        // count otherwise.
        if (right) {
            findViewById<TextView>(R.id.wrongNum).text = "对$studentRightNum" + "人"
        } else {
            findViewById<TextView>(R.id.wrongNum).text = "错$studentWrongNum" + "人"
        }
    }

    override fun initChangeOption(
        optionNumber: Int,
        rightOptionSet: MutableSet<String>?,
        currentTopicNo: Int,
        stuAnswer: HashMap<String, Int>
    ) {
        // The edit panel is given 0 where the main view is given presenter.handIn.
        currentRightAnswerSet = rightOptionSet
        findViewById<OptionSelectView>(R.id.optionView_change).initOptions(
            optionNumber,
            rightOptionSet,
            stuAnswer,
            0
        )
        findViewById<OptionSelectView>(R.id.optionView_change).setOnCallbackOptionSelect { choice, bottomTriPposition ->
            if (choice != null) {
                if (rightOptionSet?.contains(choice)!!) {
                    rightOptionSet?.remove(choice)
                } else {
                    rightOptionSet?.add(choice)
                }
                currentRightAnswerSet = rightOptionSet
                findViewById<OptionSelectView>(R.id.optionView_change).initOptions(
                    optionNumber,
                    rightOptionSet,
                    stuAnswer,
                    0
                )
            }
        }
    }

    /**
     * Called once the presenter has accepted a new answer. The event carries the question path
     * indices together with the joined answer string, for other subscribers to apply.
     */
    override fun updateLocalPoof(
        currentTopicNo: Int,
        sonQuestionIndex: Int,
        threeIndex: Int,
        fourIndex: Int,
        realAnswer: String
    ) {
        hideChangeAnswerView()
        EventBus.getDefault().post(
            UpdateSheetChoiseAnswerEvent(
                currentTopicNo,
                sonQuestionIndex,
                threeIndex,
                fourIndex,
                realAnswer
            )
        )
    }

    private fun getRealAnswer(
        rightAnswerSet: MutableSet<String>?
    ): String {
        if (rightAnswerSet == null) {
            return ""
        }
        // Orders the options by their first character and then concatenates them, so {"C","A"}
        // becomes "AC".
        val sortAnswerSet = rightAnswerSet.sortedBy {
            it.first()
        }
        val realAnswer = StringBuffer()
        for (answer in sortAnswerSet) {
            realAnswer.append(answer)
        }
        return realAnswer.toString()
    }

    /**
     * The screen's width and height swap on rotation, so the window size and the ll_parent and
     * ll_root dimensions are set again here the same way as at startup.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val layoutParams = window.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = layoutParams
        findViewById<LinearLayout>(R.id.ll_parent)?.layoutParams?.width =
            XHScreenUtil.getScreenWidth().coerceAtMost(XHScreenUtil.getScreenHeight())
        findViewById<LinearLayout>(R.id.ll_root)?.layoutParams?.width =
            XHScreenUtil.getScreenWidth()
        findViewById<LinearLayout>(R.id.ll_root)?.layoutParams?.height =
            XHScreenUtil.getScreenHeight()
    }

    override fun onDetails(sheetStudentWorks: List<SheetStudentWork>) {

    }

}
