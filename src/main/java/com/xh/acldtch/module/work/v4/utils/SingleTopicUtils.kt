/*
 * Snapshots the stem, answer area, four correction-filter buttons and student-list icon of a
 * single-question correction view, so they can be detached from their layout and later put back
 * with their original parents, layout params and styling. saveStatus must run first, while the
 * views still sit in their original places, because it records the current parents and looks.
 * removeByQtTopic then detaches them, and recoveryView reattaches and restyles them. clear drops
 * every reference without touching the view tree. The class also filters the scene's student list
 * against its ignored ids and builds a count label from whichever filter button is selected.
 */
package com.xh.acldtch.module.work.v4.utils

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.questiontype.correct.QTStuInfo
import com.xh.questiontype.multitype.QTRecyclerView
import com.pribelio.widget.question.api.view.SingleTopicCorrectQuestionView
import com.pribelio.widget.question.scene.CorrectSingleQuestionScene
import com.pelnotor.xh_handwriting.HandWritingView

/**
 * description : 单题批改涉及到View来回切换获取属性等封装类
 */
class SingleTopicUtils {

    /**
     * Views taken from qtTopic and its scene in saveStatus; all stay null until that call and
     * again after clear.
     */
    private var stemView: View? = null
    private var answerView: View? = null
    private var singleQuestionScene: CorrectSingleQuestionScene? = null
    private var qtTopic: SingleTopicCorrectQuestionView? = null

    /**
     * Parents recorded at save time; removeByQtTopic removes from them and recoveryView adds back
     * into them.
     */
    private var stemParentView: ViewGroup? = null
    private var answerParentView: ViewGroup? = null
    private var correctParentView: ViewGroup? = null
    private var stuInfoParentView: ViewGroup? = null

    private var unCorrectBtn: Button? = null
    private var rightBtn: Button? = null
    private var wrongBtn: Button? = null
    private var blankBtn: Button? = null
    private var mHwStuInfoListClickIv: ImageView? = null

    /**
     * Layout params captured before any removal, so recoveryView can restore the original sizing
     * even if another container changed them.
     */
    private var stemViewLayoutParams: ViewGroup.LayoutParams? = null
    private var answerViewLayoutParams: ViewGroup.LayoutParams? = null
    private var unCorrectBtnLayoutParams: ViewGroup.LayoutParams? = null
    private var rightBtnLayoutParams: ViewGroup.LayoutParams? = null
    private var wrongBtnLayoutParams: ViewGroup.LayoutParams? = null
    private var blankBtnLayoutParams: ViewGroup.LayoutParams? = null
    private var stuInfoLayoutParams: ViewGroup.LayoutParams? = null

    /**
     * Backgrounds and text colors saved so recoveryView can undo any restyling done while the
     * views were hosted elsewhere.
     */
    private var unCorrectBg: Drawable? = null
    private var rightBg: Drawable? = null
    private var wrongBg: Drawable? = null
    private var blankBg: Drawable? = null
    private var stuInfoBg: Drawable? = null

    private var unCorrectColorList: ColorStateList? = null
    private var rightColorList: ColorStateList? = null
    private var wrongColorList: ColorStateList? = null
    private var blankColorList: ColorStateList? = null

    /**
     * Pixel size read from unCorrectBtn only and reapplied to all four buttons with
     * COMPLEX_UNIT_PX; stays null if unCorrectBtn was null at save time.
     */
    private var btnTextSize: Float? = null
    private var mQTRv: QTRecyclerView? = null

    fun getStemView(): View? {
        return stemView
    }

    fun getAnswerView(): View? {
        return answerView
    }

    fun getSingleQuestionScene(): CorrectSingleQuestionScene? {
        return singleQuestionScene
    }

    fun getUnCorrectBtn(): Button? {
        return unCorrectBtn
    }

    fun getRightBtn(): Button? {
        return rightBtn
    }

    fun getWrongBtn(): Button? {
        return wrongBtn
    }

    fun getBlankBtn(): Button? {
        return blankBtn
    }

    fun getMCorrectHeader(): View? {
        return mCorrectHeader
    }

    /**
     * Set from the scene in saveStatus and exposed through its getter; this class never detaches
     * or reattaches it.
     */
    private var mCorrectHeader: View? = null

    fun getMQTRv(): QTRecyclerView? {
        return mQTRv
    }

    /**
     * Parents and params are read from the views' current state, so calling this after the views
     * have moved would record the new host instead. If the scene is null, every button, icon and
     * style field stays null.
     */
    fun saveStatus(qtTopic: SingleTopicCorrectQuestionView) {
        AppMethodBeat.i(11569)
        this.qtTopic = qtTopic
        stemView = qtTopic.getQTStemView()
        singleQuestionScene = qtTopic.getQTScene()
        stemParentView = stemView?.parent as ViewGroup?
        answerView = qtTopic.getSceneRoot(singleQuestionScene)
        answerParentView = answerView?.parent as ViewGroup?
        stemViewLayoutParams = stemView?.layoutParams
        answerViewLayoutParams = answerView?.layoutParams
        unCorrectBtn = singleQuestionScene?.getUnCorrectBtn()
        mCorrectHeader = singleQuestionScene?.getMCorrectHeader()
        mQTRv = singleQuestionScene?.getMQTRv()
        rightBtn = singleQuestionScene?.getRightBtn()
        wrongBtn = singleQuestionScene?.getWrongBtn()
        blankBtn = singleQuestionScene?.getBlankBtn()
        mHwStuInfoListClickIv = singleQuestionScene?.getHwStuInfoListClickIv()

        // Only unCorrectBtn's parent is recorded, and the other three buttons are removed from and
        // added to that same group.
        correctParentView = unCorrectBtn?.parent as ViewGroup?
        stuInfoParentView = mHwStuInfoListClickIv?.parent as ViewGroup?
        unCorrectBtnLayoutParams = unCorrectBtn?.layoutParams
        rightBtnLayoutParams = rightBtn?.layoutParams
        wrongBtnLayoutParams = wrongBtn?.layoutParams
        blankBtnLayoutParams = blankBtn?.layoutParams
        stuInfoLayoutParams = mHwStuInfoListClickIv?.layoutParams

        unCorrectBg = unCorrectBtn?.background
        rightBg = rightBtn?.background
        wrongBg = wrongBtn?.background
        blankBg = blankBtn?.background

        unCorrectColorList = unCorrectBtn?.textColors
        rightColorList = rightBtn?.textColors
        wrongColorList = wrongBtn?.textColors
        blankColorList = blankBtn?.textColors

        btnTextSize = unCorrectBtn?.getTextSize()
        stuInfoBg = mHwStuInfoListClickIv?.background
        AppMethodBeat.o(11569)
    }

    /**
     * Returns 0 when no scene has been saved or after clear.
     */
    fun getItemCount(): Int {
        AppMethodBeat.i(11570)
        val itemCount = singleQuestionScene?.getItemCount() ?: 0
        AppMethodBeat.o(11570)
        return itemCount

    }

    /**
     * Hides the correction header first, then removes each view from the parent recorded at save
     * time, not from whatever parent currently holds it.
     */
    fun removeByQtTopic() {
        AppMethodBeat.i(11573)
        qtTopic?.setCorrectHeaderVisibility(singleQuestionScene, false)
        stemParentView?.removeView(stemView)
        answerParentView?.removeView(answerView)
        correctParentView?.removeView(unCorrectBtn)
        correctParentView?.removeView(rightBtn)
        correctParentView?.removeView(wrongBtn)
        correctParentView?.removeView(blankBtn)
        stuInfoParentView?.removeView(mHwStuInfoListClickIv)

        AppMethodBeat.o(11573)
    }

    /**
     * Does nothing before saveStatus or after clear. Each early return still closes the
     * AppMethodBeat.i call with a matching o.
     */
    fun recoveryView() {
        AppMethodBeat.i(11590)
        if (qtTopic == null) {
            AppMethodBeat.o(11590)
            return
        }
        val viewList = mutableListOf<View?>()
        viewList.add(stemView)
        viewList.add(answerView)
        viewList.add(unCorrectBtn)
        viewList.add(rightBtn)
        viewList.add(wrongBtn)
        viewList.add(blankBtn)
        viewList.add(mHwStuInfoListClickIv)
        // Detaches each view from its current parent, which may be a different host, because
        // addView throws IllegalStateException for a child that already has a parent.
        for (mView in viewList) {
            if (mView == null || mView.parent == null) continue
            val parent = mView.parent
            (parent as ViewGroup).removeView(mView)
        }

        // Stem padding is forced to zero instead of restored to a saved value.
        stemView?.setPadding(0, 0, 0, 0)
        // The stem goes back at index 0, ahead of its siblings; the answer view is appended at the
        // end.
        stemParentView?.addView(stemView, 0, stemViewLayoutParams)
        answerParentView?.addView(answerView, answerViewLayoutParams)
        mHwStuInfoListClickIv?.background = stuInfoBg
        unCorrectBtn?.background = unCorrectBg
        rightBtn?.background = rightBg
        wrongBtn?.background = wrongBg
        blankBtn?.background = blankBg

        unCorrectBtn?.setTextColor(unCorrectColorList)
        rightBtn?.setTextColor(rightColorList)
        wrongBtn?.setTextColor(wrongColorList)
        blankBtn?.setTextColor(blankColorList)

        // A null saved size becomes 0 px.
        unCorrectBtn?.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize ?: 0F)
        rightBtn?.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize ?: 0F)
        blankBtn?.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize ?: 0F)
        wrongBtn?.setTextSize(TypedValue.COMPLEX_UNIT_PX, btnTextSize ?: 0F)

        // minWidth is reset to 0 rather than to a saved value.
        unCorrectBtn?.minWidth = 0
        rightBtn?.minWidth = 0
        wrongBtn?.minWidth = 0
        blankBtn?.minWidth = 0
        // The buttons are appended after any existing children in the fixed order uncorrected,
        // right, wrong, blank.
        correctParentView?.addView(unCorrectBtn, unCorrectBtnLayoutParams)
        correctParentView?.addView(rightBtn, rightBtnLayoutParams)
        correctParentView?.addView(wrongBtn, wrongBtnLayoutParams)
        correctParentView?.addView(blankBtn, blankBtnLayoutParams)
        stuInfoParentView?.addView(mHwStuInfoListClickIv, stuInfoLayoutParams)
        // Shows the correction header again only after every view is back in place.
        qtTopic?.setCorrectHeaderVisibility(singleQuestionScene, true)
        AppMethodBeat.o(11590)
    }

    fun getmHwStuInfoListClickIv(): ImageView? {
        return mHwStuInfoListClickIv
    }

    fun switchScoreStyle(isHandWrite: Boolean) {
        AppMethodBeat.i(11594)
        singleQuestionScene?.switchScoreStyle(isHandWrite)
        AppMethodBeat.o(11594)
    }

    /**
     * 获取当前批改类型的QTStuInfo
     * @return List
     */
    fun getCurCorrectTypeQTStuInfoList(): List<QTStuInfo>? {
        // Returns the scene's list unchanged when Utils.isListEmpty reports it or the ignore list
        // empty; otherwise builds a new list.
        AppMethodBeat.i(11635)
        val curCorrectTypeQTStuInfoList = singleQuestionScene?.getCurCorrectTypeQTStuInfoList()
        // 处理忽略掉的学生信息,筛选掉忽略掉的学生
        if (Utils.isListEmpty(curCorrectTypeQTStuInfoList)) {
            AppMethodBeat.o(11635)
            return curCorrectTypeQTStuInfoList
        }
        val hwIgnoreStuIds = singleQuestionScene?.getHwIgnoreStuIds()
        if (Utils.isListEmpty(hwIgnoreStuIds)) {
            AppMethodBeat.o(11635)
            return curCorrectTypeQTStuInfoList
        }

        // Keeps the original order and drops entries whose stuId is in hwIgnoreStuIds. For
        // example, ids 1, 2, 3 with ignored id 2 give 1, 3.
        val qtStuList = mutableListOf<com.xh.questiontype.correct.QTStuInfo>()
        curCorrectTypeQTStuInfoList?.forEach {
            var isIgnoreStu = false
            if (hwIgnoreStuIds?.contains(it.stuId) == true) {
                isIgnoreStu = true
            }
            if (isIgnoreStu.not()) {
                qtStuList.add(it)
            }
        }
        AppMethodBeat.o(11635)
        return qtStuList
    }

    /**
     * 获取当前批改类型个数字符串
     *获取批改类型(未批\对\错\未答)+学生个数如 : 对20人,未批2人,错3人,未答1人
     * @return String
     */
    fun getStuNumStr(): String {
        // Uses the filtered list. when(true) takes the first button whose isSelected is true,
        // checking uncorrected, right, wrong, blank in that order, and a null button never
        // matches. With the right button selected and 20 students left after filtering, the result
        // is "对20人"; with none selected it is "".
        AppMethodBeat.i(11639)
        val curCorrectTypeQTStuInfoList = getCurCorrectTypeQTStuInfoList()
        val correctStr = when (true) {
            unCorrectBtn?.isSelected -> "未批${curCorrectTypeQTStuInfoList?.size ?: 0}人"
            rightBtn?.isSelected -> "对${curCorrectTypeQTStuInfoList?.size ?: 0}人"
            wrongBtn?.isSelected -> "错${curCorrectTypeQTStuInfoList?.size ?: 0}人"
            blankBtn?.isSelected -> "未答${curCorrectTypeQTStuInfoList?.size ?: 0}人"
            else -> ""
        }
        AppMethodBeat.o(11639)
        return correctStr
    }

    /**
     * 获取当前批改类型个数字符串
     *获取批改类型(未批\对\错\未答)+学生个数如 : 对20人,未批2人,错3人,未答1人
     * @return String
     */
    fun getStuNumStr(curCorrectTypeQTStuInfoList: List<com.xh.questiontype.correct.QTStuInfo>?): String {
        // Same label rules, but counts the caller's list as given, with no ignore filtering; a
        // null list counts as 0.
        AppMethodBeat.i(11646)
        val correctStr = when (true) {
            unCorrectBtn?.isSelected -> "未批${curCorrectTypeQTStuInfoList?.size ?: 0}人"
            rightBtn?.isSelected -> "对${curCorrectTypeQTStuInfoList?.size ?: 0}人"
            wrongBtn?.isSelected -> "错${curCorrectTypeQTStuInfoList?.size ?: 0}人"
            blankBtn?.isSelected -> "未答${curCorrectTypeQTStuInfoList?.size ?: 0}人"
            else -> ""
        }
        AppMethodBeat.o(11646)
        return correctStr
    }

    /**
     * Updates the scene's selected button first, then calls change with -1 and the same index.
     */
    fun updateIndex(selectIndex: Int) {
        // 把当前页面批改类型跟选中的批改类型同步
        AppMethodBeat.i(11648)
        singleQuestionScene?.updateRecIndexBtn(selectIndex)
        singleQuestionScene?.change(-1, selectIndex)
        AppMethodBeat.o(11648)
    }

    /**
     * Params captured at save time, not the view's current ones; null before saveStatus or after
     * clear.
     */
    fun getStemLayoutParams(): ViewGroup.LayoutParams? {
        return stemViewLayoutParams
    }

    fun getAnswerLayoutParams(): ViewGroup.LayoutParams? {
        return answerViewLayoutParams
    }

    /**
     * Only drops references and leaves the view tree unchanged, so call recoveryView first if the
     * views should be reattached. Afterward recoveryView returns early and the getters return
     * null.
     */
    fun clear() {
        qtTopic = null
        stemView = null
        answerView = null
        singleQuestionScene = null
        stemParentView = null
        answerParentView = null
        correctParentView = null
        stuInfoParentView = null
        unCorrectBtn = null
        rightBtn = null
        wrongBtn = null
        blankBtn = null
        mHwStuInfoListClickIv = null
        unCorrectBg = null
        rightBg = null
        wrongBg = null
        blankBg = null
        unCorrectColorList = null
        rightColorList = null
        wrongColorList = null
        blankColorList = null

        stemViewLayoutParams = null
        answerViewLayoutParams = null
        unCorrectBtnLayoutParams = null
        rightBtnLayoutParams = null
        wrongBtnLayoutParams = null
        blankBtnLayoutParams = null
        stuInfoLayoutParams = null
        stuInfoBg = null
        mCorrectHeader = null
        mQTRv = null
    }

    /**
     * Saves the geometry of the handwriting view with id qt_stem_hw inside the stem; does nothing
     * if the stem or that child is missing.
     */
    fun saveStem() {
        AppMethodBeat.i(11652)
        stemView?.findViewById<HandWritingView>(R.id.qt_stem_hw)?.saveGeometryView()
        AppMethodBeat.o(11652)
    }

}
