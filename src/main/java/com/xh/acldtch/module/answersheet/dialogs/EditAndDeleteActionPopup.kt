/*
 * Builds the long-press action popup for a question item on an answer sheet. Edit, delete and the
 * answer-state action report through a callback interface. The other actions (adding items,
 * recording, playing or deleting a parsing) are set up by the caller through setUpView and the
 * init methods, and each closes the popup before its lambda runs. editAndDeleteEnum is read on
 * each show, so it must be set before showing. show(view) pins the arrows and lets the base class
 * place the popup, while show(view, x, y) measures the content later, picks above or below, and
 * places it at a touch point.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.sheet.SheetTopicLevelEnum
import com.xh.acldlib.utils.PopupWindowUtil
import com.xh.acldtch.R

/**
 * Implements View.OnClickListener only for edit, delete and state; the other actions get their own
 * listeners in initAction.
 */
class EditAndDeleteActionPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {

    /**
     * Each method is called only after the popup has been dismissed.
     */
    interface OnEditAndDeleteActionCallback {
        fun onEditQuestionItem()
        fun onDeleteQuestionItem()

        /** The question's answer state was switched; [doNot] is its new "not answered" flag. */
        fun onStateQuestionItem(doNot: Boolean)
    }

    /**
     * ALL shows both actions with the divider line between them; EDIT or DELETE shows just one and
     * hides the divider.
     */
    enum class EditAndDeleteEnum {
        ALL,
        EDIT,
        DELETE
    }

    /**
     * When null, taps on edit, delete or state still dismiss the popup but report nothing.
     */
    var onEditAndDeleteActionCallback: OnEditAndDeleteActionCallback? = null
    var editAndDeleteEnum = EditAndDeleteEnum.ALL

    override fun getLayoutResId(): Int = R.layout.popup_edit_and_delete_action

    /**
     * The two arrow views are passed to the base class through getUpArrowImage and
     * getDownArrowImage below.
     */
    internal var ivUpArrow: ImageView? = null
    private var viewLine: View? = null
    internal var ivDownArrow: ImageView? = null
    private var tvEdit: TextView? = null
    private var tvDelete: TextView? = null
    private var tvState: TextView? = null
    private var tvAddQuestion: TextView? = null
    private var tvAddSonQuestion: TextView? = null
    private var tvAddEmptyQuestion: TextView? = null
    private var tvAddFourQuestion: TextView? = null
    private var tvRecord: TextView? = null
    private var tvPlay: TextView? = null
    private var tvDeleteParsing: TextView? = null

    /** The long-pressed question is set to "not answered"; the state action offers the opposite. */
    var isDoNot = false
        set(value) {
            field = value
            // For example, isDoNot = true shows the "do" text, and a tap then reports false in
            // onClick. Before initPopupView runs, tvState is null and no text is set.
            tvState?.setText(if (value) R.string.sheet_question_state_do else R.string.sheet_question_state_do_not)
        }

    /** A listen-and-write sheet: its questions are all answered, so the state action is hidden. */
    var listenWrite = false
        set(value) {
            field = value
            // GONE rather than INVISIBLE, so the hidden action takes no room in the menu.
            tvState?.visibility = if (value) View.GONE else View.VISIBLE
        }

    /**
     * Runs with the inflated content; each view is looked up once and kept in a field that the
     * other methods use through safe calls.
     */
    override fun initPopupView(rootView: View) {
        setAlphaBackground(true)

        ivUpArrow = rootView.findViewById(R.id.ivUpArrow)
        viewLine = rootView.findViewById(R.id.viewLine)
        ivDownArrow = rootView.findViewById(R.id.ivDownArrow)
        tvEdit = rootView.findViewById(R.id.tvEdit)
        tvDelete = rootView.findViewById(R.id.tvDelete)
        tvEdit?.setOnClickListener(this)
        tvDelete?.setOnClickListener(this)
        tvState = rootView.findViewById(R.id.tvState)
        tvAddQuestion = rootView.findViewById(R.id.tvAddQuestion)
        tvAddSonQuestion = rootView.findViewById(R.id.tvAddSonQuestion)
        tvAddEmptyQuestion = rootView.findViewById(R.id.tvAddEmptyQuestion)
        tvAddFourQuestion = rootView.findViewById(R.id.tvAddFourQuestion)
        tvRecord = rootView.findViewById(R.id.tvRecord)
        tvPlay = rootView.findViewById(R.id.tvPlay)
        tvDeleteParsing = rootView.findViewById(R.id.tvDeleteParsing)
        tvState?.setOnClickListener(this)

    }

    /**
     * Lets the caller set up the question's extra actions (state, adding, parsing) before show;
     * the content is inflated first so the actions' views exist.
     */
    fun setUpView(call: (EditAndDeleteActionPopup) -> Unit) {
        // The action fields are set only in initPopupView; before that, every safe call in the
        // init methods would do nothing.
        ensureRootView()
        call(this)
    }

    /** Adding a question after this one; every level of item offers it. */
    fun initAddQuestion(level: Int, click: () -> Unit) {
        // For example, a level equal to LEVEL_TOPIC_FIRST's level or any higher value shows the
        // action, and a lower value hides it.
        initAction(tvAddQuestion, level >= SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level, click)
    }

    /** Adding a second-level item after this one, shown when [show] (the item is that deep). */
    fun initAddSonQuestion(show: Boolean, click: () -> Unit) {
        initAction(tvAddSonQuestion, show, click)
    }

    /** Adding a third-level (blank) item after this one. */
    fun initAddEmptyQuestion(show: Boolean, click: () -> Unit) {
        initAction(tvAddEmptyQuestion, show, click)
    }

    /** Adding a fourth-level item after this one. */
    fun initAddFourQuestion(show: Boolean, click: () -> Unit) {
        initAction(tvAddFourQuestion, show, click)
    }

    /** The question has no parsing yet: offers creating one. */
    fun initRecord(click: () -> Unit) {
        // Record, play and delete-parsing share the popup, and initRecord and initPlay each hide
        // the other's views. Calling one of them before a show keeps the menu consistent.
        tvPlay?.visibility = View.GONE
        tvDeleteParsing?.visibility = View.GONE
        initAction(tvRecord, true, click)
    }

    /** The question has a recorded parsing: click gets 0 to play it, 1 to delete it. */
    fun initPlay(click: (index: Int) -> Unit) {
        tvRecord?.visibility = View.GONE
        // The indices are fixed only by this method: play maps to 0 and delete to 1.
        initAction(tvPlay, true) { click(0) }
        initAction(tvDeleteParsing, true) { click(1) }
    }

    /** Shows or hides an action; a tap closes the popup before [click] runs. */
    private fun initAction(view: View?, show: Boolean, click: () -> Unit) {
        // Setting a new listener replaces the old one, so calling an init method again on a reused
        // popup binds the view to the new lambda.
        view?.visibility = if (show) View.VISIBLE else View.GONE
        view?.setOnClickListener {
            dismiss()
            click()
        }
    }

    override fun getUpArrowImage(): ImageView? = ivUpArrow
    override fun getDownArrowImage(): ImageView? = ivDownArrow

    /**
     * Sets edit and delete visibility from editAndDeleteEnum, resets the arrow rules, and then
     * hands placement to showAutoAdjustContentViewPosition.
     */
    override fun show(view: View) {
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
        // removeRule exists only from API 17 (JELLY_BEAN_MR1); below that, addRule with 0 clears
        // the rule. The opposite parent rule is cleared first so that left and right alignment
        // never apply together.
        ivUpArrowLayoutParams?.apply {
            leftMargin = 0
            rightMargin = 0
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            } else {
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
            }
            addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        }
        ivUpArrow?.layoutParams = ivUpArrowLayoutParams

        // The down arrow is right-aligned and inset dp_20 from the right edge.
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

    /**
     * x and y are a touch point measured from the anchor's left and top edges, as the offset
     * arithmetic below uses them.
     */
    fun show(view: View, x: Int, y: Int) {
        // Repeats the visibility switch from show(view), because this overload does not call it.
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

        // Without inflated content there is nothing to measure, so nothing is shown.
        if (mRootView == null) {
            return
        }
        view.post(object : Runnable {
            override fun run() {
                // Checked again because the runnable runs on a later pass of the main thread.
                if (mRootView == null) return
                // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size,
                // which becomes the popup's width and height.
                mRootView?.measure(0, 0)
                width = mRootView?.measuredWidth!!
                height = mRootView?.measuredHeight!!

                mRootView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        mRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    }
                })

                // For example, x = 500 and width = 300 give xOffset = 200, which puts the popup's
                // right edge at the touch point.
                var xOffset = x - this@EditAndDeleteActionPopup.width
                var yOffset = y

                // 自动适配
                val h = view.height - yOffset
                // Opens upward with the down arrow only when isShowUp agrees and the anchor is
                // shorter than the popup; otherwise it opens downward with the up arrow.
                if (PopupWindowUtil.isShowUp(view, mRootView) && view.height < this@EditAndDeleteActionPopup.height) {
                    // h has a floor of 27 here and 35 in the downward case, so the final offset is
                    // at most -27 or -35.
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
                    yOffset = if (h < 35) {
                        35
                    } else {
                        h
                    }
                    animationStyle = R.style.PopupAnimationDown
                    ivUpArrow?.visibility = View.VISIBLE
                    // In this downward case the up arrow is also right-aligned with the dp_20
                    // inset, unlike show(view), which pins it left.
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
                // The two height terms cancel, leaving -yOffset. showAsDropDown measures from the
                // anchor's bottom, so with h = 80 the popup's top lands 80 px above it, at the
                // touch point's level.
                yOffset = this@EditAndDeleteActionPopup.height - yOffset - this@EditAndDeleteActionPopup.height
                showAsDropDown(view, xOffset, yOffset)
            }
        })
    }

    /**
     * Only edit, delete and state reach this method, and each dismisses the popup before calling
     * back.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvEdit -> {
                dismiss()
                onEditAndDeleteActionCallback?.onEditQuestionItem()
            }
            R.id.tvDelete -> {
                dismiss()
                onEditAndDeleteActionCallback?.onDeleteQuestionItem()
            }
            R.id.tvState -> {
                dismiss()
                // Sends the flipped flag, so isDoNot = false sends true; isDoNot itself is not
                // changed here.
                onEditAndDeleteActionCallback?.onStateQuestionItem(!isDoNot)
            }
        }
    }
}
