/*
 * Shows a popup with three tappable rows, each pairing a label with a count. The caller drives the
 * display: setCheckedFilter highlights one row, and setTopicsCount fills in the numbers. The text
 * views are bound in initPopupView, and both setters do nothing until then. A tap dismisses the
 * popup and reports the matching enum value. Tapping never changes the highlight itself, so the
 * caller must call setCheckedFilter again afterwards.
 */
package com.xh.acldtch.module.work.v5.popups

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldtch.R
import com.xh.acldtch.module.work.common.FilterCorrectTypeEnum

/**
 * @description: 批改题目筛选弹窗（全部 / 已订正 / 错题）
 */
class FilterCorrectTopicPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {

    /**
     * Null until initPopupView binds them; the safe calls below rely on this.
     */
    private var tvAllTopic: TextView? = null
    private var tvAllTopicCount: TextView? = null
    private var tvRevisedTopic: TextView? = null
    private var tvRevisedTopicCount: TextView? = null
    private var tvWrongTopic: TextView? = null
    private var tvWrongTopicCount: TextView? = null
    /**
     * Optional; when it is null, a tap only dismisses the popup.
     */
    var onFilterChangedCallback: OnFilterChangedCallback? = null

    override fun getLayoutResId() = R.layout.popup_filter_correct

    override fun initPopupView(rootView: View) {
        val llAllTopic = rootView.findViewById<LinearLayout>(R.id.llAllTopic)
        val llRevisedTopic = rootView.findViewById<LinearLayout>(R.id.llRevisedTopic)
        val llWrongTopic = rootView.findViewById<LinearLayout>(R.id.llWrongTopic)
        tvAllTopic = rootView.findViewById<TextView>(R.id.tvAllTopic)
        tvAllTopicCount = rootView.findViewById<TextView>(R.id.tvAllTopicCount)
        tvRevisedTopic = rootView.findViewById<TextView>(R.id.tvRevisedTopic)
        tvRevisedTopicCount = rootView.findViewById<TextView>(R.id.tvRevisedTopicCount)
        tvWrongTopic = rootView.findViewById<TextView>(R.id.tvWrongTopic)
        tvWrongTopicCount = rootView.findViewById<TextView>(R.id.tvWrongTopicCount)

        llAllTopic.setOnClickListener(this)
        llRevisedTopic.setOnClickListener(this)
        llWrongTopic.setOnClickListener(this)

        // On a PopupWindow, an animation style of 0 turns off show and dismiss animations.
        animationStyle = 0
    }

    /**
     * Each branch selects one row and clears the other two, so exactly one pair looks selected;
     * for example, REVISED_TOPIC leaves only the revised label and count selected.
     */
    fun setCheckedFilter(filterType: FilterCorrectTypeEnum) {
        when (filterType) {
            FilterCorrectTypeEnum.ALL_TOPIC -> {
                setAllTopicChecked(true)
                setRevisedTopicChecked(false)
                setWrongTopicChecked(false)
            }

            FilterCorrectTypeEnum.REVISED_TOPIC -> {
                setAllTopicChecked(false)
                setRevisedTopicChecked(true)
                setWrongTopicChecked(false)
            }

            FilterCorrectTypeEnum.WRONG_TOPIC -> {
                setAllTopicChecked(false)
                setRevisedTopicChecked(false)
                setWrongTopicChecked(true)
            }
        }
    }

    /**
     * Each count is shown as a plain decimal string with no formatting or clamping, so 12 becomes
     * "12".
     */
    fun setTopicsCount(allTopicCount: Int, revisedCount: Int, wrongCount: Int) {
        tvAllTopicCount?.text = allTopicCount.toString()
        tvRevisedTopicCount?.text = revisedCount.toString()
        tvWrongTopicCount?.text = wrongCount.toString()
    }

    /**
     * Sets the label and count together so any selected-state styling changes on both at once.
     */
    private fun setAllTopicChecked(checked: Boolean) {
        tvAllTopic?.isSelected = checked
        tvAllTopicCount?.isSelected = checked
    }

    private fun setRevisedTopicChecked(checked: Boolean) {
        tvRevisedTopic?.isSelected = checked
        tvRevisedTopicCount?.isSelected = checked
    }

    private fun setWrongTopicChecked(checked: Boolean) {
        tvWrongTopic?.isSelected = checked
        tvWrongTopicCount?.isSelected = checked
    }

    /**
     * The popup is dismissed before the callback runs; clicks from any other view id are ignored.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.llAllTopic -> {
                dismiss()
                onFilterChangedCallback?.onFilterChanged(FilterCorrectTypeEnum.ALL_TOPIC)
            }

            R.id.llRevisedTopic -> {
                dismiss()
                onFilterChangedCallback?.onFilterChanged(FilterCorrectTypeEnum.REVISED_TOPIC)
            }

            R.id.llWrongTopic -> {
                dismiss()
                onFilterChangedCallback?.onFilterChanged(FilterCorrectTypeEnum.WRONG_TOPIC)
            }
        }
    }

    /**
     * Receives the filter the user tapped, after the popup has been dismissed.
     */
    interface OnFilterChangedCallback {
        fun onFilterChanged(filterType: FilterCorrectTypeEnum)
    }
}
