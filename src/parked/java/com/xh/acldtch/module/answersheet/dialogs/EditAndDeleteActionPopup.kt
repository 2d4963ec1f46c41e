package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.utils.PopupWindowUtil
import com.xh.acldtch.R

class EditAndDeleteActionPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {

    interface OnEditAndDeleteActionCallback {
        fun onEditQuestionItem()
        fun onDeleteQuestionItem()
    }

    enum class EditAndDeleteEnum {
        ALL,
        EDIT,
        DELETE
    }

    var onEditAndDeleteActionCallback: OnEditAndDeleteActionCallback? = null
    /**
     * Shows both actions unless set before show.
     */
    var editAndDeleteEnum = EditAndDeleteEnum.ALL

    override fun getLayoutResId(): Int = R.layout.popup_edit_and_delete_action

    internal var ivUpArrow: ImageView? = null
    private var viewLine: View? = null
    internal var ivDownArrow: ImageView? = null
    private var tvEdit: TextView? = null
    private var tvDelete: TextView? = null

    override fun initPopupView(rootView: View) {
        setAlphaBackground(true)

        ivUpArrow = rootView.findViewById(R.id.ivUpArrow)
        viewLine = rootView.findViewById(R.id.viewLine)
        ivDownArrow = rootView.findViewById(R.id.ivDownArrow)
        tvEdit = rootView.findViewById(R.id.tvEdit)
        tvDelete = rootView.findViewById(R.id.tvDelete)
        tvEdit?.setOnClickListener(this)
        tvDelete?.setOnClickListener(this)

    }

    override fun getUpArrowImage(): ImageView? = ivUpArrow
    override fun getDownArrowImage(): ImageView? = ivDownArrow

    override fun show(view: View) {
        // Visibility is reset on every show because the popup may be reused with a different mode.
        // The divider appears only when both actions are visible.
        when (editAndDeleteEnum) {
            EditAndDeleteEnum.ALL -> {
                tvEdit?.visibility = View.VISIBLE
                viewLine?.visibility = View.VISIBLE
                tvDelete?.visibility = View.VISIBLE
            }
            EditAndDeleteEnum.EDIT -> {
                tvEdit?.visibility = View.VISIBLE
                viewLine?.visibility = View.GONE
                tvDelete?.visibility = View.GONE
            }
            EditAndDeleteEnum.DELETE -> {
                tvEdit?.visibility = View.GONE
                viewLine?.visibility = View.GONE
                tvDelete?.visibility = View.VISIBLE
            }
            else -> {
            }
        }

        //上箭头靠左，下箭头靠右
        val ivUpArrowLayoutParams = ivUpArrow?.layoutParams as RelativeLayout.LayoutParams
        // Anchor-based show: the up arrow sits flush left, while the down arrow below sits right
        // with a 20 dp inset.
        ivUpArrowLayoutParams?.apply {
            leftMargin = 0
            rightMargin = 0
            // removeRule exists only from API 17. On older versions, adding the rule with 0 clears
            // it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            } else {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
            }
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        ivUpArrow?.layoutParams = ivUpArrowLayoutParams

        val ivDownArrowLayoutParams = ivDownArrow?.layoutParams as RelativeLayout.LayoutParams
        ivDownArrowLayoutParams?.apply {
            leftMargin = 0
            rightMargin = context.resources.getDimensionPixelOffset(R.dimen.dp_20)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
            } else {
                addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
            }
            addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        }
        ivDownArrow?.layoutParams = ivDownArrowLayoutParams

        showAutoAdjustContentViewPosition(view)
    }

    fun show(view: View, x: Int, y: Int) {
        when (editAndDeleteEnum) {
            EditAndDeleteEnum.ALL -> {
                tvEdit?.visibility = View.VISIBLE
                viewLine?.visibility = View.VISIBLE
                tvDelete?.visibility = View.VISIBLE
            }
            EditAndDeleteEnum.EDIT -> {
                tvEdit?.visibility = View.VISIBLE
                viewLine?.visibility = View.GONE
                tvDelete?.visibility = View.GONE
            }
            EditAndDeleteEnum.DELETE -> {
                tvEdit?.visibility = View.GONE
                viewLine?.visibility = View.GONE
                tvDelete?.visibility = View.VISIBLE
            }
            else -> {
            }
        }

        if (mRootView == null) {
            return
        }
        // Deferred with post, so the anchor's height and the popup size are read later on the UI
        // thread, not during this call.
        view.post(object : Runnable {
            override fun run() {
                // Checked again because the posted block runs later than the check above.
                if (mRootView == null) return
                // Measuring with 0, 0 (unspecified in both directions) yields the content's
                // natural size. The width and height set here must be in place before the offsets
                // below read them.
                mRootView?.measure(0, 0)
                width = mRootView?.measuredWidth!!
                height = mRootView?.measuredHeight!!

                mRootView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        mRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    }
                })

                // Puts the popup's right edge at x. Example: x 500 with a 200 px wide popup gives
                // xOffset 300.
                var xOffset = x - this@EditAndDeleteActionPopup.width
                var yOffset = y

                // 自动适配
                val h = view.height - yOffset
                // The popup goes above only when the util says so and the anchor is shorter than
                // the popup. Then only the down arrow is shown, right-aligned.
                if (PopupWindowUtil.isShowUp(view, mRootView) && view.height < this@EditAndDeleteActionPopup.height) {
                    // Shown above the anchor: the distance is floored at 27, so any h below 27
                    // becomes 27.
                    yOffset = if (h < 27) {
                        27
                    } else {
                        h
                    }
                    animationStyle = R.style.PopupAnimationUp
                    ivUpArrow?.visibility = View.GONE
                    ivDownArrow?.visibility = View.VISIBLE

                    val ivArrowLayoutParamsForTestDown = ivDownArrow?.layoutParams as RelativeLayout.LayoutParams
                    ivArrowLayoutParamsForTestDown?.apply {
                        leftMargin = 0
                        rightMargin = context.resources.getDimensionPixelOffset(R.dimen.dp_20)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        } else {
                            addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                        }
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    }
                    ivDownArrow?.layoutParams = ivArrowLayoutParamsForTestDown
                } else {
                    // Shown below the anchor: the distance is floored at 35 instead.
                    yOffset = if (h < 35) {
                        35
                    } else {
                        h
                    }
                    animationStyle = R.style.PopupAnimationDown
                    ivUpArrow?.visibility = View.VISIBLE
                    val ivArrowLayoutParamsForTestUp = ivUpArrow?.layoutParams as RelativeLayout.LayoutParams
                    ivArrowLayoutParamsForTestUp?.apply {
                        leftMargin = 0
                        rightMargin = context.resources.getDimensionPixelOffset(R.dimen.dp_20)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                            removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        } else {
                            addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                        }
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    }
                    ivUpArrow?.layoutParams = ivArrowLayoutParamsForTestUp
                    ivDownArrow?.visibility = View.GONE
                }
                // Net effect is yOffset = -yOffset, since the two height terms cancel. Example:
                // view.height 100, y 40 gives h 60, so the popup is dropped with a vertical offset
                // of -60 from the anchor's bottom.
                yOffset = this@EditAndDeleteActionPopup.height - yOffset - this@EditAndDeleteActionPopup.height
                showAsDropDown(view, xOffset, yOffset)
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvEdit -> {
                // The popup closes before the callback runs.
                dismiss()
                onEditAndDeleteActionCallback?.onEditQuestionItem()
            }
            R.id.tvDelete -> {
                dismiss()
                onEditAndDeleteActionCallback?.onDeleteQuestionItem()
            }
        }
    }
}
