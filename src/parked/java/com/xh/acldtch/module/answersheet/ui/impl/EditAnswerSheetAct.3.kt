package com.xh.acldtch.module.answersheet.ui.impl

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldlib.paints.PaintsView
import com.xh.acldlib.score.Convert
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldlib.utils.NumberUtil
import com.xh.acldlib.widget.AttachView
import com.xh.acldtch.R
import com.xh.acldtch.base.BaseActivity
import com.xh.acldtch.module.answersheet.dialogs.AddSheetListenWriteQuestionTypePopup
import com.xh.acldtch.module.answersheet.dialogs.AddSheetQuestionTypePopup
import com.xh.acldtch.module.answersheet.dialogs.DeleteAttachMentPopup
import com.xh.acldtch.module.answersheet.dialogs.EditItemSheetQuestionPopup
import com.xh.acldtch.module.answersheet.presenter.impl.EditAnswerSheetPresenter
import com.xh.acldtch.module.answersheet.ui.IEditAnswerSheetView
import com.xh.acldtch.module.work.widget.ScoreUtil
import com.xh.questiontype.ext.ViewExt
import com.xh.xhcore.common.util.XHSPUtil
import com.pribelio.component.base.helper.HtmlUrlHelper
import com.pribelio.component.base.wrapper.shakeClickNoMsg

class EditAnswerSheetAct : BaseActivity(), IEditAnswerSheetView, View.OnClickListener, Runnable,
    EditItemSheetQuestionPopup.OnEditItemSheetQuestionCallback {
    //是否开启批量编辑
    private var isEditMode = false

    private var mTitleIndexSet: MutableSet<Int>? = null
    private var mQuestionIdSet: MutableSet<String>? = null

    var listenWrite = false
    private var addSheetQuestionTypePopup: AddSheetQuestionTypePopup? = null
    private var addSheetQuestionTypePopup2: AddSheetListenWriteQuestionTypePopup? = null
    private var editItemSheetQuestionPopup: EditItemSheetQuestionPopup? = null

    /**
     * 至少输入1个答案弹窗
     */
    private var isDisableTips = false
    private var isDisableTipsForSP = false

    /**
     * 刷新附件列表，每行最多3个
     */
    override fun notifyAttachs() {
        findViewById<LinearLayout>(R.id.ll_attachs).removeAllViews()
        var ll: LinearLayout? = LinearLayout(this)
        ll!!.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        ll.orientation = LinearLayout.HORIZONTAL
        val attachMents = (presenter as EditAnswerSheetPresenter).attachMents
        // The list is the presenter's own, so the null is added to the presenter's data. With
        // fewer than 10 attachments a null entry is appended as the "add" tile, which means at
        // most 10 tiles are shown.
        if (attachMents.size < 10) {
            attachMents.add(null)
        }
        for (data in attachMents) {
            val attachView = AttachView(this)
            // A null entry is the "add" tile and opens the resource center. A real attachment
            // opens a delete confirmation instead.
            attachView.setData(data) { attachData ->
                if (attachData == null) {
                    HtmlUrlHelper.useResourceCenter { }
                } else {
                    val deleteAttachMentPopup = DeleteAttachMentPopup(this)
                    // Deleting removes the item from the presenter's list and then rebuilds every
                    // row from that list.
                    deleteAttachMentPopup.block = {
                        attachMents.remove(attachData)
                        notifyAttachs()
                    }
                    deleteAttachMentPopup.show(attachView)
                }

            }
            attachView.shakeClickNoMsg { }

            // Each row holds at most 3 tiles. A full row is attached and a fresh one started
            // before the next tile is added. For example, 4 attachments plus the add tile give
            // rows of 3 and 2.
            if (ll.childCount == 3) {

                findViewById<LinearLayout>(R.id.ll_attachs).addView(ll)

                ll = LinearLayout(this)
                ll.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                ll.orientation = LinearLayout.HORIZONTAL
            }
            ll.addView(attachView)

        }
        // The list always has at least one entry here, because either it already holds 10 or more
        // or the null tile was just appended. So this last row is never empty.
        findViewById<LinearLayout>(R.id.ll_attachs).addView(ll)
        findViewById<LinearLayout>(R.id.ll_attachs).invalidate()
    }



    override fun setTitleName(titleName: String) {
        ViewExt.visible(findViewById<TextView>(R.id.tvTitleName))
        ViewExt.gone(findViewById<LinearLayout>(R.id.ll_title))
        findViewById<TextView>(R.id.tvTitleName).text = titleName
    }


    override fun setSheetName(titleName: String, topics: Int, scores: Long) {
        ViewExt.gone(findViewById<TextView>(R.id.tvTitleName))
        ViewExt.visible(findViewById<LinearLayout>(R.id.ll_title))
        findViewById<TextView>(R.id.tvSheetTitle).text = titleName
        // This uses the same score conversion chain as setTotalTopicsAndScores. Keep both in step
        // so the header and footer totals match.
        val totalScore = NumberUtil.getDoubleValue(NumberUtil.get1PointDouble(ScoreUtil.makeScoreToOrginDouble(Convert.format(scores))))
        val content = resources.getString(R.string.total_topics_and_scores, topics, totalScore)
        findViewById<TextView>(R.id.tvTitleCount).text = content
    }


    override fun setCheckedCountTitleName(checkedCount: Int) {

        // The checked count only replaces the title in batch edit mode. A count of 0 falls back to
        // the plain edit title.
        if (isEditMode) {
            if (checkedCount > 0) {
                val titleName = getString(R.string.edit_answer_sheet_checked_count, checkedCount)
                setTitleName(titleName)
            } else {
                val titleName = getString(R.string.edit_answer_sheet)
                setTitleName(titleName)
            }

        }
    }

    /**
     * 显示或者隐藏至少输入1个答案弹窗
     */
    override fun setEnterAnswerTips() {
        // Shared preferences are read only on the first call. Later calls reuse the cached
        // isDisableTips, which closeEnterAnswerTips keeps current when it saves.
        if (!isDisableTipsForSP) {
            isDisableTipsForSP = true
            isDisableTips = XHSPUtil.getBoolean("ShowEnterAnswerTips")
        }
        closeEnterAnswerTips(isDisableTips)
    }

    /**
     * 显示或者隐藏至少输入1个答案弹窗
     */
    override fun closeEnterAnswerTips(close: Boolean, save: Boolean) {
        findViewById<LinearLayout>(R.id.llEnterAnswerTips).visibility = if (close) View.GONE else View.VISIBLE
        // Saving stores true for good, so the tip stays hidden on later launches as well.
        if (save) {
            XHSPUtil.put("ShowEnterAnswerTips", true)
            isDisableTips = true
        }
    }


    override fun setTotalTopicsAndScores(topics: Int, scores: Long) {
        val totalScore = NumberUtil.getDoubleValue(NumberUtil.get1PointDouble(ScoreUtil.makeScoreToOrginDouble(Convert.format(scores))))
        val content = resources.getString(R.string.total_topics_and_scores, topics, totalScore)
        findViewById<TextView>(R.id.tvTotalTopicsAndScore).text = content
    }

    //显示创建模式或者编辑模式
    override fun showViewCreateOrEditMode(editMode: Boolean) {
        isEditMode = editMode
        // The selection sets are dropped on every mode switch, so a new edit session never starts
        // with stale selections.
        mTitleIndexSet = null
        mQuestionIdSet = null
        if (editMode) {


            setTitleName(resources.getString(R.string.edit_answer_sheet))
            findViewById<SheetRecyclerView>(R.id.rlSheetList).setEdit(true)
            findViewById<LinearLayout>(R.id.llEnterAnswerTips).visibility = View.GONE
            findViewById<ImageView>(R.id.ivBack).visibility = View.GONE
            findViewById<PaintsView>(R.id.pvPaintView).visibility = View.GONE
            findViewById<ImageView>(R.id.ivAddMore).visibility = View.GONE
            findViewById<TextView>(R.id.tvComplete).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llCreateModeActionBar).visibility = View.GONE
            findViewById<LinearLayout>(R.id.rlEditModeActionBar).visibility = View.VISIBLE

            // Edit mode starts with nothing selected, so every batch action starts disabled.
            setDeleteButtonEnable(false)
            setBatchEditButtonEnable(false)
            setDoAndNotEnable(false)
            setMoveButtonEnable(false)

            ViewExt.gone(findViewById<TextView>(R.id.tvTotalTopicsAndScore))


        } else {
            setTopicCountAndScoreToView()
            findViewById<SheetRecyclerView>(R.id.rlSheetList).setEdit(false)
            setEnterAnswerTips()
            findViewById<ImageView>(R.id.ivBack).visibility = View.VISIBLE
            findViewById<PaintsView>(R.id.pvPaintView).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.ivAddMore).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvComplete).visibility = View.GONE
            findViewById<LinearLayout>(R.id.llCreateModeActionBar).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.rlEditModeActionBar).visibility = View.GONE

            // The batch option and space buttons only make sense while editing, so they are hidden
            // again when leaving edit mode.
            findViewById<TextView>(R.id.tvBatchEditOptions).visibility = View.GONE
            findViewById<TextView>(R.id.tvBatchSplitSpace).visibility = View.GONE

            ViewExt.visible(findViewById<TextView>(R.id.tvTotalTopicsAndScore))
        }
    }

    /**
     * 设置删除 按钮是否可用
     */
    override fun setDeleteButtonEnable(enable: Boolean) {
        findViewById<TextView>(R.id.tvDelete).isEnabled = enable
        // Clear answers follows the delete button, since both need a selection.
        setClearAnswerButtonEnable(enable)
    }

    /**
     * 设置批量编辑按钮是否可以点击
     */
    override fun setBatchEditButtonEnable(enable: Boolean) {
        findViewById<TextView>(R.id.tvSheetBatchEdit).isEnabled = enable
    }

    private fun setMoveButtonEnable(enable: Boolean) {
        findViewById<TextView>(R.id.tvMoveOptions).isEnabled = enable
    }

    fun setDoAndNotEnable(enable: Boolean) {
        findViewById<TextView>(R.id.tvnotdo).isEnabled = enable
        findViewById<TextView>(R.id.tvdo).isEnabled = enable

    }


    /**
     * 设置批量清空答案 按钮是否可用
     */
    override fun setClearAnswerButtonEnable(enable: Boolean) {
        findViewById<TextView>(R.id.tvSheetClearEdit).isEnabled = enable
    }

    fun setBatchSplitText(text: String) {
        findViewById<TextView>(R.id.tvBatchSplitSpace).text = text
    }

    fun setOptionsOrSplitButton(isShowEditOptions: Boolean, isShowEditSpace: Boolean) {
        findViewById<TextView>(R.id.tvBatchEditOptions).visibility = if (isShowEditOptions) View.VISIBLE else View.GONE
        setSplitButtonEnable(isShowEditSpace)
    }

    /**
     * 设置批量编辑空格按钮是否可见
     */
    fun setSplitButtonEnable(isShowEditSpace: Boolean) {
        // Despite the name, this only switches visibility. It does not touch isEnabled.
        findViewById<TextView>(R.id.tvBatchSplitSpace).visibility = if (isShowEditSpace) View.VISIBLE else View.GONE
    }

    /**
     * 显示题目类型选择界面
     */
    override fun showAddSheetQuestionTypePopup(v: View) {
        //显示听写作业类型
        if (listenWrite) {
            if (addSheetQuestionTypePopup2 == null) {
                addSheetQuestionTypePopup2 = AddSheetListenWriteQuestionTypePopup(this)
            }


            // The popup instance is reused, but its callback is set again on every show. A null
            // first argument to onAddQuestion marks an addition that is not tied to an existing
            // question.
            addSheetQuestionTypePopup2?.setOnAddSheetQuestionTypeCallback {
                onAddQuestion(null, it)
            }

            addSheetQuestionTypePopup2?.showWithNoAnimation(v)
        } else {
            if (addSheetQuestionTypePopup == null) {
                addSheetQuestionTypePopup = AddSheetQuestionTypePopup(this)
            }


            addSheetQuestionTypePopup?.setOnAddSheetQuestionTypeCallback { type ->
                onAddQuestion(null, type)
            }

            addSheetQuestionTypePopup?.showWithNoAnimation(v)
        }
    }

    /**
     * 关闭题目类型弹窗
     */
    override fun hideAddSheetQuestionTypePopup() {
        // Either popup may be the one showing, so both are checked and only a showing popup is
        // dismissed.
        if (addSheetQuestionTypePopup != null && addSheetQuestionTypePopup!!.isShowing) {
            addSheetQuestionTypePopup!!.dismiss()
        }
        if (addSheetQuestionTypePopup2 != null && addSheetQuestionTypePopup2!!.isShowing) {
            addSheetQuestionTypePopup2!!.dismiss()
        }
    }

    /**
     * 显示题目重置弹窗
     */
    override fun showEditItemSheetQuestionPopup(v: View, title: SheetTitleBean) {
        // A new popup is built for every call, so the earlier instance is replaced rather than
        // reused.
        editItemSheetQuestionPopup = EditItemSheetQuestionPopup(this)

        editItemSheetQuestionPopup?.let {
            it.setOnEditItemSheetQuestionCallback(this)
            it.setTitle(title)
            val isFromFileCrate = (presenter as EditAnswerSheetPresenter).isFromFileCrate
            val systemType = title.systemType

            // Inside this lambda, `it` is the lambda's own argument, the chosen type, and not the
            // popup. The popup is dismissed before the type change is applied to the question at
            // title.titleIndex.
            it.updateFileCrate(v, isFromFileCrate, systemType) {
                editItemSheetQuestionPopup?.dismiss()
                modifyQuestionType(title.titleIndex, it)
            }

            it.setAlphaBackground(false)
            it.showWithNoAnimation(v)
        }

    }



}
