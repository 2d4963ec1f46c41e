/*
 * Shows a zoomable answer-sheet list for one question and one student at a time, with a paint
 * layer for drawing on it and controls to judge the answer right, half right or wrong, or to enter
 * a hand-written score. ScaleSheetPresenterImpl is built from the launching intent, loads the data
 * and drives this screen through the IScaleSheetView methods here (setListData, bindHandScore,
 * setTopicNo, updateTabNum and others). Tab, arrow and check-button clicks go back to the
 * presenter. Each judged SheetQuestionBean is changed in place by updateCheckView before the
 * presenter is asked to store it. Leaving saves through the presenter and returns the current
 * topic position as the activity result.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.paints.PaintsView
import com.xh.acldlib.score.Convert
import com.xh.acldlib.score.JudgeResult
import com.xh.acldlib.sheet.bean.SheetCombinationBean
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.utils.Blocker
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.utils.SharedPreferManager
import com.xh.acldlib.utils.ToastHelper
import com.xh.acldlib.widget.ScaleSheetCorrectScoreView
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.common.constants.ScaleSheetConstants
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.adapter.ScaleSheetAdapter
import com.xh.acldtch.module.answersheet.bean.CorrectType
import com.xh.acldtch.module.answersheet.bean.ScaleStuSheetBean
import com.xh.acldtch.module.answersheet.dialogs.ExcellentPopup
import com.xh.acldtch.module.answersheet.presenter.impl.ScaleSheetPresenterImpl
import com.xh.acldtch.module.answersheet.ui.IScaleSheetView
import com.xh.acldtch.module.answersheet.utils.SheetShowBoardUtil
import com.xh.acldtch.module.work.v4.widget.CorrectWidget
import com.xh.acldtch.widget.AnswerSheetLiftPop
import com.xh.acldtch.widget.ScaleRecyclerView
import com.xh.acldlib.sheet.liftview.SheetTakeLifBeanEntity
import com.xh.acldlib.sheet.liftview.SheetTakeLiftView
import com.xh.xhcore.common.util.XHScreenUtil
import com.pribelio.component.base.utils.WindowUtil
import com.pribelio.component.base.wrapper.gone
import com.pribelio.component.base.wrapper.shakeClicksNoMsg
import com.pribelio.component.base.wrapper.visible
import com.pribelio.widget.question.scene.worker.ItemHolderClick
import com.pribelio.widget.question.scene.worker.YzyHelper
import com.chad.library.adapter.base.entity.MultiItemEntity

class ScaleSheetActivity :
    BaseActivity<IScaleSheetView, ScaleSheetPresenterImpl>(), IScaleSheetView, ItemHolderClick,
    SheetShowBoardUtil.OnSheetShowBoardCallback {

    /**
     * Rate limiter for the exhibition toggle: while block() returns true, a click only shows a
     * toast and changes nothing.
     */
    private val mBlocker = Blocker()

    override fun initPresenter(): ScaleSheetPresenterImpl {
        // The presenter reads its start data from the launching intent, so it is only valid while
        // this activity's intent holds the expected extras.
        return ScaleSheetPresenterImpl(intent)
    }

    private var adapter: ScaleSheetAdapter? = null
    /**
     * Smallest zoom of rv_content, found in onCreate as screen width over the content width, so
     * the whole sheet width fits on screen.
     */
    private var minScale = 0f
    /**
     * Order matters here: initCorrectPainView reads presenter.scene and links the paint view to
     * the list, and it runs before presenter.initView and loadSheetData. Those presenter calls may
     * come back into setListData or bindHandScore.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initWindow()
        var layoutParams = findViewById<ScaleRecyclerView>(R.id.rv_content).layoutParams
        // The list is given the fixed content width from the application, and zooming then scales
        // it to the screen.
        layoutParams.width = XhTchApplication.getXhApplication().xhWidth
        findViewById<ScaleRecyclerView>(R.id.rv_content).layoutParams = layoutParams
        // A zero content width is replaced by 1 so the division below never has a zero divisor.
        val xhpadWidth = if (XhTchApplication.getXhApplication().xhWidth == 0) {
            1
        } else {
            XhTchApplication.getXhApplication().xhWidth
        }
        // Example: screen width 1080 and content width 1440 give minScale 0.75, so maxScale
        // becomes 1.5.
        minScale = XHScreenUtil.getScreenWidth() * 1.0f / xhpadWidth
        findViewById<ScaleRecyclerView>(R.id.rv_content).setMinScale(minScale)
        findViewById<ScaleRecyclerView>(R.id.rv_content).setMaxScale(2 * minScale)
        // Pivot at the top-left corner, so zooming grows the content right and down from its
        // origin.
        findViewById<ScaleRecyclerView>(R.id.rv_content).setPivotX(0f)
        findViewById<ScaleRecyclerView>(R.id.rv_content).setPivotY(0f)
        initCorrectPainView()
        presenter?.initView()
        presenter?.loadSheetData()
        initListener()
        findViewById<ScaleRecyclerView>(R.id.rv_content).setLayoutManager(
            LinearLayoutManager(this@ScaleSheetActivity)
        )
        // Registers this activity for item clicks from the sheet holders, which reach onItemClick
        // and toggle the title bar.
        YzyHelper.setScaleSheetHolderClickListener(findViewById(R.id.rv_content), this)
    }

    /**
     * Only the share scene (scene 0) shows the exhibition toggle; in any other scene it is hidden
     * and no click listener is set.
     */
    override fun onBindExhibition(studentSheetBean: ScaleStuSheetBean) {
        val isShare = presenter?.scene == 0
        if (isShare.not()) {
            findViewById<TextView>(R.id.qt_exhibition_tv).gone()
            return
        }
        findViewById<TextView>(R.id.qt_exhibition_tv).visible()
        findViewById<TextView>(R.id.qt_exhibition_tv).isSelected = studentSheetBean.isExhibition()
        // An exhibited sheet shows its board name with no icon; a sheet that is not exhibited
        // shows the fixed label with the exhibit icon on the left.
        if (studentSheetBean.isExhibition()) {
            findViewById<TextView>(R.id.qt_exhibition_tv).text = studentSheetBean.showBoardName
            findViewById<TextView>(R.id.qt_exhibition_tv)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        } else {
            findViewById<TextView>(R.id.qt_exhibition_tv).text = "展开"
            findViewById<TextView>(R.id.qt_exhibition_tv)
                .setCompoundDrawablesWithIntrinsicBounds(
                    R.mipmap.qt_ic_zhanshi_nor, 0, 0, 0
                )
        }

        // Each bind replaces the listener, so the click always acts on the studentSheetBean bound
        // most recently.
        findViewById<TextView>(R.id.qt_exhibition_tv).setOnClickListener {
            //保存旧状态
            val oldSaveState = studentSheetBean.isExhibition()
            if (mBlocker.block()) {
                ToastHelper.showShort("点击过快")
                //还原状态
                findViewById<TextView>(R.id.qt_exhibition_tv).isSelected = oldSaveState
                studentSheetBean.isExhibition = oldSaveState
                return@setOnClickListener
            }
            // Created lazily on first click because onStop and onDestroy drop it. This activity is
            // its OnSheetShowBoardCallback, so its requests come back through saveShowBoards and
            // deleteBoards.
            if (sheetShowBoardUtil == null) sheetShowBoardUtil = SheetShowBoardUtil(this, this)
            // With no current topic number the click does nothing.
            val topicId = presenter?.currentTopicNo ?: return@setOnClickListener
            // Already exhibited: the current state and board name go straight to excellent, with
            // no popup.
            if (studentSheetBean.isExhibition()) {
                sheetShowBoardUtil?.excellent(
                    topicId.toInt(),
                    presenter?.currentSonIndex ?: 0,
                    presenter?.currentThreeIndex ?: 0,
                    presenter?.currentFourIndex ?: 0,
                    studentSheetBean.studentId.toLong(),
                    studentSheetBean.isExhibition(),
                    studentSheetBean.showBoardName,
                ) { isExhibition, showBoardName ->
                    studentSheetBean.isExhibition = isExhibition
                    studentSheetBean.showBoardName = showBoardName
                    findViewById<TextView>(R.id.qt_exhibition_tv).isSelected = isExhibition
                    findViewById<TextView>(R.id.qt_exhibition_tv).text = showBoardName
                    if (isExhibition) {
                        findViewById<TextView>(R.id.qt_exhibition_tv)
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    } else {
                        findViewById<TextView>(R.id.qt_exhibition_tv)
                            .setCompoundDrawablesWithIntrinsicBounds(
                                R.mipmap.qt_ic_zhanshi_nor, 0, 0, 0
                            )
                    }
                }
            } else {
                // Not exhibited yet: a popup first asks for the board content, and only its block
                // callback runs excellent. A null content is sent as an empty string.
                val blockPopup = ExcellentPopup(this)
                blockPopup.block = { option, content ->
                    sheetShowBoardUtil?.excellent(
                        topicId.toInt(),
                        presenter?.currentSonIndex ?: 0,
                        presenter?.currentThreeIndex ?: 0,
                        presenter?.currentFourIndex ?: 0,
                        studentSheetBean.studentId.toLong(),
                        studentSheetBean.isExhibition(),
                        content ?: ""
                    ) { isExhibition, showBoardName ->
                        studentSheetBean.isExhibition = isExhibition
                        studentSheetBean.showBoardName = showBoardName
                        findViewById<TextView>(R.id.qt_exhibition_tv).isSelected = isExhibition
                        findViewById<TextView>(R.id.qt_exhibition_tv).text = showBoardName
                        if (isExhibition) {
                            findViewById<TextView>(R.id.qt_exhibition_tv)
                                .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                        } else {
                            findViewById<TextView>(R.id.qt_exhibition_tv)
                                .setCompoundDrawablesWithIntrinsicBounds(
                                    R.mipmap.qt_ic_zhanshi_nor, 0, 0, 0
                                )
                        }
                    }
                }
                blockPopup.show(findViewById(R.id.qt_exhibition_tv))
            }

        }
    }

    /**
     * Callback from SheetShowBoardUtil; it forwards the question position, student and board name
     * to the presenter together with the block that updates the toggle.
     */
    override fun saveShowBoards(
        topicId: Int,
        sonIndex: Int,
        threeIndex: Int,
        fourIndex: Int,
        studentId: Long,
        showBoardName: String,
        block: (isExhibition: Boolean, showBoardName: String?) -> Unit
    ) {
        presenter?.saveShowBoards(
            topicId, sonIndex, threeIndex, fourIndex, studentId,
            showBoardName, block
        )
    }

    /**
     * Same forwarding as saveShowBoards, but to the presenter's delete call.
     */
    override fun deleteBoards(
        topicId: Int,
        sonIndex: Int,
        threeIndex: Int,
        fourIndex: Int,
        studentId: Long,
        showBoardName: String,
        block: (isExhibition: Boolean, showBoardName: String?) -> Unit
    ) {
        presenter?.delShowBoards(
            topicId, sonIndex, threeIndex, fourIndex, studentId,
            showBoardName, block
        )
    }

    /**
     * Sets up the pen and the correction toolbar. The pen color is stored as an Int but is turned
     * into a Float so it fits into the same float array as the thickness.
     */
    private fun initCorrectPainView() {
        val colorPen = SharedPreferManager.getInt(
            this, "pen_params", "teacher_color",
            ContextCompat.getColor(this, R.color.color_ed2424)
        ).toFloat()

        // Both pen values come from the "pen_params" preferences, with a red color and a dp2_5
        // thickness as defaults when nothing is saved.
        val thinknessPen: Float = SharedPreferManager.getFloat(
            this, "pen_params", "teacher_thinkness",
            PaintsView.getNumber(R.dimen.dp2_5)
        )

        findViewById<PaintsView>(R.id.pvPaintView).setParams(floatArrayOf(colorPen, thinknessPen))
        // The list gets the paint view so drawing and zooming work on the same surface.
        findViewById<ScaleRecyclerView>(R.id.rv_content).setPaintsView(
            findViewById(
                R.id.pvPaintView
            )
        )
        findViewById<ScaleRecyclerView>(R.id.rv_content).setItemHolderClick(this)
        // The toolbar scene type depends on presenter.scene: 102 for the share scene, 103
        // otherwise.
        val isShare = presenter?.scene == 0
        if (isShare) {
            findViewById<CorrectWidget>(R.id.correctWidget).setSceneType(102)
        } else {
            findViewById<CorrectWidget>(R.id.correctWidget).setSceneType(103)
        }
        findViewById<CorrectWidget>(R.id.correctWidget).updateMaxParams2()
        findViewById<CorrectWidget>(R.id.correctWidget).addPaints(findViewById(R.id.pvPaintView))
        findViewById<CorrectWidget>(R.id.correctWidget).setWidgetItemClick(object :
            CorrectWidget.CorrectWidgetItemClick() {
            // Next and previous on the toolbar switch the student, not the question; question
            // arrows are wired in initListener.
            override fun onNextClick() {
                super.onNextClick()
                presenter.changeStuInfo(true)
            }

            override fun onPreClick() {
                super.onPreClick()
                presenter.changeStuInfo(false)
            }

        })
    }

    /**
     * Wires the static controls. Tabs filter by CorrectType value, arrows step through questions,
     * and the three check buttons judge the bean stored in check_status_ll's tag by bindHandScore.
     */
    private fun initListener() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finishActivity()
        }

        findViewById<TextView>(R.id.tv_no_correct_tab).setOnClickListener {
            presenter?.changeTab(CorrectType.NO_CORRECT.value)
        }

        findViewById<TextView>(R.id.tv_right_tab).setOnClickListener {
            presenter?.changeTab(CorrectType.RIGHT.value)
        }

        findViewById<TextView>(R.id.tv_wrong_tab).setOnClickListener {
            presenter?.changeTab(CorrectType.WRONG.value)
        }
        findViewById<TextView>(R.id.tv_empty_tab).setOnClickListener {
            presenter?.changeTab(CorrectType.EMPTY.value)
        }

        findViewById<ImageView>(R.id.iv_pre_question).setOnClickListener {
            presenter?.changeQuestionInfo(isNext = false)
        }
        findViewById<ImageView>(R.id.iv_next_question).setOnClickListener {
            presenter?.changeQuestionInfo(isNext = true)
        }


        // Tapping either the topic number or its index text fetches the sheet's error list and
        // opens a picker anchored on the topic number.
        mutableListOf<View>(findViewById<TextView>(R.id.tv_topicNo), findViewById<TextView>(R.id.tv_num_index))
            .shakeClicksNoMsg { _, _ ->
                presenter?.getSheetErrorData(object : RequestCallback<List<MultiItemEntity>>() {
                    override fun onSuccess(entity: List<MultiItemEntity>?) {
                        super.onSuccess(entity)
                        AnswerSheetLiftPop.newInstance(this@ScaleSheetActivity, entity, object : SheetTakeLiftView.CallBack {
                            // Only SheetTakeLifBeanEntity items carry a question position. Other
                            // item types are ignored, and a chosen entry makes the presenter jump
                            // to its question, son, three and four indices.
                            override fun onItem(item: MultiItemEntity) {
                                (item as? SheetTakeLifBeanEntity)?.let {
                                    val bean = it.bean
                                    presenter?.skipToQuestion(
                                        bean.questionIndex, bean.sonIndex,
                                        bean.threeIndex, bean.fourIndex
                                    )
                                }
                            }
                        }).showWithNoAnimation(findViewById<TextView>(R.id.tv_topicNo))
                    }
                })
            }


        // updateCheckView runs first so the bean already holds the new judgeResult and score when
        // the presenter stores it. If the tag is not a SheetQuestionBean, nothing happens.
        findViewById<ImageView>(R.id.check_right).setOnClickListener {
            val sheetBean = findViewById<LinearLayout>(R.id.check_status_ll).tag
            if (sheetBean is SheetQuestionBean) {
                updateCheckView(JudgeResult.RIGHT, sheetBean)
                presenter?.updateStuScanTopicData(sheetBean.id, sheetBean)
            }
        }
        findViewById<ImageView>(R.id.check_half_right).setOnClickListener {
            val sheetBean = findViewById<LinearLayout>(R.id.check_status_ll).tag
            if (sheetBean is SheetQuestionBean) {
                updateCheckView(JudgeResult.HALF, sheetBean)
                presenter?.updateStuScanTopicData(sheetBean.id, sheetBean)
            }
        }
        findViewById<ImageView>(R.id.check_wrong).setOnClickListener {
            val sheetBean = findViewById<LinearLayout>(R.id.check_status_ll).tag
            if (sheetBean is SheetQuestionBean) {
                updateCheckView(JudgeResult.ERROR, sheetBean)
                presenter?.updateStuScanTopicData(sheetBean.id, sheetBean)
            }
        }
    }

    override fun showTitle(isShow: Boolean) {
        findViewById<LinearLayout>(R.id.ll_title).visibility =
            if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * The empty view and the content frame swap visibility here; setListData swaps them back.
     */
    override fun showEmptyData(state: ScaleSheetConstants.ScaleSheetEmptyState) {
        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.fl_content).visibility = View.GONE
        findViewById<TextView>(R.id.tv_empty).setText(state.text)
        findViewById<ImageView>(R.id.iv_empty).setImageResource(state.resId)
    }

    override fun showTab(isShow: Boolean) {
        findViewById<LinearLayout>(R.id.ll_tab).visibility =
            if (isShow) View.VISIBLE else View.GONE
    }

    /**
     * The adapter is created and attached once, then only given new data on later calls, so its
     * paint view and workId are set only from the first call.
     */
    override fun setListData(it: MutableList<out SheetQuestionBean>?) {
        findViewById<LinearLayout>(R.id.ll_empty).visibility = View.GONE
        findViewById<FrameLayout>(R.id.fl_content).visibility = View.VISIBLE

        if (adapter == null) {
            adapter = ScaleSheetAdapter()
            adapter?.setRecyclerView(findViewById(R.id.rv_content))
            adapter?.painView = findViewById(R.id.pvPaintView)
            adapter?.workId = presenter.workId
            findViewById<ScaleRecyclerView>(R.id.rv_content).adapter = adapter
        }
        adapter?.setData(it)
        // The check bar is hidden only when the first item is marked as not done and the list has
        // fewer than two items; otherwise it is shown.
        val isDoNot = it?.firstOrNull()?.isDoNot() == true
        if (isDoNot && it?.count()!! < 2) {
            findViewById<LinearLayout>(R.id.check_status_ll).gone()
        } else {
            findViewById<LinearLayout>(R.id.check_status_ll).visible()
        }
        // Posted so the zoom is reset after the new data has been laid out.
        findViewById<ScaleRecyclerView>(R.id.rv_content).post { findViewById<ScaleRecyclerView>(R.id.rv_content).restScale() }

    }

    /**
     * A null isFocus counts as not focused.
     */
    override fun setStuName(stuName: String?, isFocus: Boolean?) {
        findViewById<TextView>(R.id.tv_use_name).text = stuName
        findViewById<ImageView>(R.id.iv_use_focus).visibility =
            if (isFocus == true) View.VISIBLE else View.GONE
    }

    /**
     * Writes each count after its fixed prefix label, for example noCorrect 3 gives the first
     * label followed by " 3".
     */
    override fun updateTabNum(noCorrect: Int, right: Int, wrong: Int, empty: Int) {
        findViewById<TextView>(R.id.tv_no_correct_tab).text =
            "未批 $noCorrect"

        findViewById<TextView>(R.id.tv_right_tab).text =
            "对 $right"

        findViewById<TextView>(R.id.tv_wrong_tab).text =
            "错 $wrong"

        findViewById<TextView>(R.id.tv_empty_tab).text =
            "未答 $empty"

    }

    /**
     * All four tabs are cleared first, so at most one is selected. Half-right results highlight
     * the wrong tab, and an unknown value leaves no tab selected.
     */
    override fun setSelectTabStyle(correctType: Int) {
        findViewById<TextView>(R.id.tv_no_correct_tab).isSelected = false
        findViewById<TextView>(R.id.tv_right_tab).isSelected = false
        findViewById<TextView>(R.id.tv_wrong_tab).isSelected = false
        findViewById<TextView>(R.id.tv_empty_tab).isSelected = false
        when {
            correctType == CorrectType.NO_CORRECT.value -> {
                findViewById<TextView>(R.id.tv_no_correct_tab).isSelected = true
            }

            correctType == CorrectType.RIGHT.value -> {
                findViewById<TextView>(R.id.tv_right_tab).isSelected = true
            }

            correctType == CorrectType.HALF_RIGHT.value -> {
                findViewById<TextView>(R.id.tv_wrong_tab).isSelected = true
            }

            correctType == CorrectType.WRONG.value -> {
                findViewById<TextView>(R.id.tv_wrong_tab).isSelected = true
            }

            correctType == CorrectType.EMPTY.value -> {
                findViewById<TextView>(R.id.tv_empty_tab).isSelected = true
            }

        }
    }

    override fun setTopicNo(topicNo: String, topicNoTip: String) {
        findViewById<TextView>(R.id.tv_topicNo).text = topicNo
        findViewById<TextView>(R.id.tv_num_index).text = topicNoTip
    }


    override fun getCorrectProgress(): Boolean
        = false

    override fun getLayoutResId(): Int
        = R.layout.activity_scale_sheet

    /**
     * Two marking modes. Hand-write mode shows the score view, hides the check bar and binds the
     * first bean, and scores entered there go to the presenter. Otherwise the check bar is shown
     * and synced to the bean.
     */
    override fun bindHandScore(
        studentId: Int,
        combinationBean: SheetCombinationBean,
        isHandWrite: Boolean
    ) {
        if (isHandWrite) {
            findViewById<ScaleSheetCorrectScoreView>(R.id.correct_score_view).visibility =
                View.VISIBLE
            findViewById<LinearLayout>(R.id.check_status_ll).visibility = View.GONE
            // Cleared before binding so the previous student's score does not stay in the view.
            findViewById<ScaleSheetCorrectScoreView>(R.id.correct_score_view)?.clear()
            combinationBean.fristBean?.let { sheetQuestionBean ->
                findViewById<ScaleSheetCorrectScoreView>(R.id.correct_score_view)?.onBindData(
                    sheetQuestionBean
                ) { judgeResult, sheetQuestionBean ->
                    presenter?.updateStuScanTopicData(judgeResult, sheetQuestionBean)
                }
            }
        } else {
            findViewById<ScaleSheetCorrectScoreView>(R.id.correct_score_view).visibility =
                View.GONE
            findViewById<LinearLayout>(R.id.check_status_ll).visibility = View.VISIBLE
            // The bean's own judgeResult is passed back in, so updateCheckView only refreshes the
            // button selection and leaves the score as it is; a null result is stored as NONE.
            combinationBean.fristBean?.let { sheetQuestionBean ->
                updateCheckView(
                    sheetQuestionBean.judgeResult ?: JudgeResult.NONE,
                    sheetQuestionBean
                )
            }
            // The check-button listeners read this tag to know which bean they judge.
            findViewById<LinearLayout>(R.id.check_status_ll).tag = combinationBean.fristBean
        }
    }

    /**
     * Selects the matching check button and, only when the result differs from the stored one,
     * rewrites the bean's score. writeScore keeps the 10000-scaled form, writeCorrect the
     * scaled-down value as text. NONE and other results clear all three buttons and change no
     * score.
     */
    private fun updateCheckView(judgeResult: JudgeResult, sheetQuestionBean: SheetQuestionBean) {
        findViewById<ImageView>(R.id.check_half_right).isSelected = false
        findViewById<ImageView>(R.id.check_wrong).isSelected = false
        findViewById<ImageView>(R.id.check_right).isSelected = false
        when (judgeResult) {
            JudgeResult.HALF -> {
                findViewById<ImageView>(R.id.check_half_right).isSelected = true
                //先判断上一次是否已经是相同的结果，如果不是判断得分
                if (sheetQuestionBean.judgeResult != judgeResult) {
                    // Half credit: if Convert.format(score) gives 50000, then 50000 / 20000 = 2.5,
                    // so writeCorrect is "2.5" and writeScore is 25000.
                    val lastCorrect =
                        NumberUtil.get1PointDouble((Convert.format(sheetQuestionBean.score)) * 1.0 / 20000)
                    sheetQuestionBean.writeCorrect = "$lastCorrect"
                    sheetQuestionBean.writeScore = (lastCorrect * 10000L).toLong()
                }
            }

            JudgeResult.ERROR -> {
                findViewById<ImageView>(R.id.check_wrong).isSelected = true
                //先判断上一次是否已经是相同的结果，如果不是判断得分
                if (sheetQuestionBean.judgeResult != judgeResult) {
                    sheetQuestionBean.writeScore = 0L
                    sheetQuestionBean.writeCorrect = "0"
                }
            }

            JudgeResult.RIGHT -> {
                findViewById<ImageView>(R.id.check_right).isSelected = true
                if (sheetQuestionBean.judgeResult != judgeResult) {
                    // Full credit: if Convert.format(score) gives 50000, then writeCorrect is
                    // "5.0" and writeScore is 50000.
                    val lastCorrect =
                        NumberUtil.get1PointDouble((Convert.format(sheetQuestionBean.score)) * 1.0 / 10000)
                    sheetQuestionBean.writeCorrect = "$lastCorrect"
                    sheetQuestionBean.writeScore = Convert.format(sheetQuestionBean.score)
                }
            }

            else -> {}
        }
        // Stored last, so the comparisons above see the previous result.
        sheetQuestionBean.judgeResult = judgeResult
    }


    /**
     * Clears drawing, asks the presenter to save, then returns the current topic number, son index
     * and topic type to the caller. Missing numbers are sent as 0.
     */
    override fun finishActivity() {
        resetPaint()
        presenter?.saveData()

        val intent = Intent()
        intent.putExtra("topicNo", presenter?.currentTopicNo ?: 0)
        intent.putExtra("topicSonIndex", presenter?.currentSonIndex ?: 0)
        intent.putExtra("topicType", presenter?.currentTopicType?.value)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Resets the paint view and clears any hand-written score still shown.
     */
    override fun resetPaint() {
        findViewById<PaintsView>(R.id.pvPaintView).onReset(true)
        findViewById<ScaleSheetCorrectScoreView>(R.id.correct_score_view)?.clear()
    }

    /**
     * With the title hidden, the first back press only brings the title back; a second press
     * leaves and saves.
     */
    override fun onBackPressed() {
        if (findViewById<LinearLayout>(R.id.ll_title).visibility == View.GONE) {
            showTitle(true)
            return
        }
        finishActivity()
    }

    /**
     * Lays the content under transparent status and navigation bars, hides navigation in sticky
     * immersive mode and uses dark status-bar icons.
     */
    private fun initWindow() {
        val window: Window = window
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = Color.TRANSPARENT
            window.navigationBarColor = Color.TRANSPARENT
        }
        WindowUtil.setStatusBarDarkIcon (this, true)
    }

    /**
     * Toggles the title bar: hidden becomes shown and shown becomes hidden.
     */
    override fun onItemClick() {
        showTitle(findViewById<LinearLayout>(R.id.ll_title).visibility == View.GONE)
    }
    /**
     * Null until the first exhibition click; onStop and onDestroy remove its pending runnable and
     * drop it, so a later click builds a new one.
     */
    var sheetShowBoardUtil: SheetShowBoardUtil? = null
    override fun onStop() {
        super.onStop()
        sheetShowBoardUtil?.removeRunnable()
        sheetShowBoardUtil = null
    }
    override fun onDestroy() {
        sheetShowBoardUtil?.removeRunnable()
        sheetShowBoardUtil = null
        super.onDestroy()
    }


    /**
     * Time of the last unmatched key-718 press, or 0 once a pair has fired.
     */
    private var time: Long = 0

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Key 718 pressed twice within 500 ms while painting moves the paint view to its next button
        if (findViewById<PaintsView>(R.id.pvPaintView).getVisibility() == View.VISIBLE && event.keyCode == 718 && event.action == KeyEvent.ACTION_DOWN) {
            val last = System.currentTimeMillis()
            // Example: a press at time 1000 with time 0 only stores 1000; a press at 1300 is 300
            // ms later, so it moves to the next button and sets time back to 0, and a third press
            // starts a new pair.
            if (last - time > 500) {
                time = last
            } else {
                time = 0
                findViewById<PaintsView>(R.id.pvPaintView).toNextButton()
            }
            // Down events of this key are consumed while the paint view is visible. Up events and
            // all other keys go to the default dispatch.
            return true
        }
        return super.dispatchKeyEvent(event)
    }

}
