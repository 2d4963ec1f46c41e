/*
 * A popup shown below an anchor view that offers one fixed choice, up to two saved answers and an
 * edit row. initPopupView binds the views and fills the two optional rows from a JSON string list
 * cached under "EXCELLENTANSWERS", using the entries at index 1 and 2. show sizes the window from
 * the measured root, then places the arrows once the window is laid out. Picking a choice
 * dismisses the popup and reports an id and text through block. The edit row opens
 * ExcellentEditDialog and rebuilds the optional rows from the list it returns.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.utils.PopupWindowUtil
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.R
import com.xh.questiontype.ext.ViewExt.gone
import com.xh.questiontype.ext.ViewExt.visible
import com.xh.xhcore.common.util.JsonUtil
import com.pribelio.component.base.manager.MMKVCacheManager

/**
 * 优秀答案弹窗
 */
class ExcellentPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {
    override fun getLayoutResId(): Int {
        return R.layout.popup_excellent
    }

    private var tvGood: TextView? = null
    private var tvOther1: TextView? = null
    private var tvOther2: TextView? = null
    private var tvMore: TextView? = null
    private var tvLine1: TextView? = null
    private var tvLine2: TextView? = null
    private var llContent: LinearLayout? = null

    override fun initPopupView(rootView: View) {
        setAlphaBackground(true)
        tvGood = rootView.findViewById(R.id.tvGood)
        tvLine1 = rootView.findViewById(R.id.tvLine1)
        tvOther1 = rootView.findViewById(R.id.tvOther1)
        tvLine2 = rootView.findViewById(R.id.tvLine2)
        tvOther2 = rootView.findViewById(R.id.tvOther2)
        tvMore = rootView.findViewById(R.id.tvMore)
        llContent = rootView.findViewById(R.id.llContent)

        tvGood?.setOnClickListener(this)
        tvOther1?.setOnClickListener(this)
        tvOther2?.setOnClickListener(this)
        tvMore?.setOnClickListener(this)

        // If the cache is empty or missing, both optional rows keep their layout state. A cached
        // list of three strings shows two rows with entries 1 and 2.
        val cacheAnswers = MMKVCacheManager.get("EXCELLENTANSWERS", "")
        if (TextUtils.isEmpty(cacheAnswers)) return
        val list = JsonUtil.parseToList<String>(cacheAnswers, object : TypeToken<List<String>>() {}.type)
        if (Utils.isListEmpty(list)) return

        // Index 0 is never shown here, so a one-element list adds no rows.
        if (list.size > 1) {
            tvLine1?.visible()
            tvOther1?.visible()
            tvOther1?.text = list[1]
        }

        if (list.size > 2) {
            tvLine2?.visible()
            tvOther2?.visible()
            tvOther2?.text = list[2]
        }
    }

    override fun show(view: View) {
        // Without an inflated root there is nothing to size or show.
        if (mRootView == null) return
        // Posting delays sizing and showAsDropDown until after the anchor's pending layout pass.
        view.post {
            if (mRootView == null) return@post
            // measure(0, 0) passes UNSPECIFIED specs, so the root reports its wrap-content size,
            // and that size becomes the window size.
            mRootView?.measure(0, 0)
            width = mRootView?.measuredWidth!!
            height = mRootView?.measuredHeight!!

            val upArrow = getUpArrowImage()
            val downArrow = getDownArrowImage()

            // Arrow placement depends on isAboveAnchor, which is known only after the window lays
            // out. The listener removes itself, so it adjusts the arrows once per show.
            mRootView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    if (upArrow != null && downArrow != null) {
                        PopupWindowUtil.autoAdjustArrowPos(
                            mRootView,
                            view,
                            upArrow,
                            downArrow,
                            isAboveAnchor
                        )
                    }
                    mRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })

            showAsDropDown(view, 0, 0)
        }
    }

    /**
     * Each choice dismisses before it invokes block, so the callback runs with the popup already
     * closed.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvGood -> {
                dismiss()
                block?.invoke(EXCELLENT, "\u4f18\u79c0\u56de\u7b54")
            }
            R.id.tvOther1 -> {
                dismiss()
                block?.invoke(OTHER1, tvOther1?.text?.toString() ?: "")
            }

            R.id.tvOther2 -> {
                dismiss()
                block?.invoke(OTHER2, tvOther2?.text?.toString() ?: "")
            }

            R.id.tvMore -> {
                // The popup stays open while editing. The callback toggles rows by list size: a
                // two-element list shows row 1 and hides row 2.
                ExcellentEditDialog.newInstance(context) {
                    if (it.size > 1) {
                        tvLine1?.visible()
                        tvOther1?.visible()
                        tvOther1?.text = it[1]
                    } else {
                        tvLine1?.gone()
                        tvOther1?.gone()
                    }

                    if (it.size > 2) {
                        tvLine2?.visible()
                        tvOther2?.visible()
                        tvOther2?.text = it[2]
                    } else {
                        tvLine2?.gone()
                        tvOther2?.gone()
                    }

                    llContent?.layoutParams?.apply {
                        height = ViewGroup.LayoutParams.WRAP_CONTENT
                    }
                    // Reassigning the same layoutParams requests a new layout with the
                    // wrap-content height.
                    llContent?.layoutParams = llContent?.layoutParams
                    // The window keeps the size measured in show, so it is measured and resized again.
                    if (isShowing) {
                        mRootView?.measure(0, 0)
                        update(mRootView?.measuredWidth!!, mRootView?.measuredHeight!!)
                    }
                }
            }
        }
    }

    /**
     * Receives one of the companion ids and the chosen text. When null, choices only dismiss the
     * popup.
     */
    var block: ((Int, String) -> Unit)? = null

    /**
     * Ids passed as the first argument of block, so the caller can tell which row was chosen.
     */
    companion object {
        const val EXCELLENT = 0
        const val OTHER1 = 1
        const val OTHER2 = 2
        const val MORE = 3
    }

}
