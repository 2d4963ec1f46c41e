/*
 * Shows a small popup offering edit and/or delete for a question item, and reports the tapped
 * action through OnEditAndDeleteActionCallback after calling dismiss. The views are looked up from
 * popup_edit_and_delete_action in initPopupView, and the view fields stay null until that has run.
 * Each show overload first reads editAndDeleteEnum to choose which buttons and which divider are
 * visible. The one-argument show fixes the arrow alignment and leaves placement to the base class.
 * The three-argument show measures the content itself and places it above or below a point inside
 * the anchor, with only the matching arrow visible.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.os.Build
import androidx.annotation.RequiresApi
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.utils.PopupWindowUtil
import com.xh.acldtch.R

/**
 * FileName: AnswerEditAndDeleteActionPopup
 * Description: 作业题目编辑或删除动作显示的popupWindow
 */
class AnswerEditAndDeleteActionPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {

    /**
     * The two arrow images are handed to the base class through getUpArrowImage and
     * getDownArrowImage.
     */
    internal var ivUpArrow: ImageView? = null
    internal var ivDownArrow: ImageView? = null
    private var tvEdit: TextView? = null
    private var tvDelete: TextView? = null
    private var viewLine: View? = null
    internal var llContent: LinearLayout? = null
    /**
     * 显示分类
     * 0 编辑和删除
     * 1 编辑
     * 2 删除
     */
    var editAndDeleteEnum = EditAndDeleteEnum.ALL

    /**
     * Called from onClick for the tapped button, after dismiss() has already been called.
     */
    interface OnEditAndDeleteActionCallback {

        fun onEditQuestionItem()//编辑按钮点击

        fun onDeleteQuestionItem()//删除按钮点击
    }

    /**
     * Read only when a show overload runs, so changing editAndDeleteEnum while the popup is open
     * has no effect until the next show.
     */
    enum class EditAndDeleteEnum {

        ALL,//编辑和删除

        EDIT,//编辑

        DELETE//删除
    }

    /**
     * May be left null; taps then only dismiss the popup.
     */
    var onEditAndDeleteActionCallback: OnEditAndDeleteActionCallback? = null

    override
    fun getLayoutResId(): Int {
        return R.layout.popup_edit_and_delete_action
    }

    override fun initPopupView(rootView: View) {
        setAlphaBackground(true)
        ivUpArrow = rootView.findViewById(R.id.ivUpArrow)
        viewLine = rootView.findViewById(R.id.viewLine)
        ivDownArrow = rootView.findViewById(R.id.ivDownArrow)
        tvEdit = rootView.findViewById(R.id.tvEdit)
        tvDelete = rootView.findViewById(R.id.tvDelete)
        llContent = rootView.findViewById(R.id.llContent)
        // Both buttons share onClick, which tells them apart by view id.
        tvEdit?.setOnClickListener(this)
        tvDelete?.setOnClickListener(this)
    }

    override fun getUpArrowImage(): ImageView? {
        return ivUpArrow
    }

    override fun getDownArrowImage(): ImageView? {
        return ivDownArrow
    }

    override fun show(view: View) {
        // In EDIT and DELETE modes the divider is hidden along with the missing button, so a
        // single action has no stray line beside it.
        when(editAndDeleteEnum){
            EditAndDeleteEnum.ALL->{
                tvEdit?.visibility = View.VISIBLE
                viewLine?.visibility = View.VISIBLE
                tvDelete?.visibility = View.VISIBLE
            }
            EditAndDeleteEnum.EDIT->{
                tvEdit?.visibility = View.VISIBLE
                viewLine?.visibility = View.GONE
                tvDelete?.visibility = View.GONE
            }
            EditAndDeleteEnum.DELETE->{
                tvEdit?.visibility = View.GONE
                viewLine?.visibility = View.GONE
                tvDelete?.visibility = View.VISIBLE
            }
        }
        // Pins the up arrow to the left edge with no margins, and clears the opposite alignment
        // first so that the left and right alignments cannot both apply.
        var layoutParams = ivUpArrow?.layoutParams as RelativeLayout.LayoutParams
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = 0
        // removeRule exists only from API 17; on older versions, adding the rule with an anchor of
        // 0 clears it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0)
        }
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
        ivUpArrow?.layoutParams = layoutParams
        // This is the mirror case: the down arrow is aligned right and inset from the right edge
        // by dp_20.
        layoutParams = ivDownArrow?.layoutParams as RelativeLayout.LayoutParams
        layoutParams?.leftMargin = 0
        layoutParams?.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.dp_20)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
        } else {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
        }
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        ivDownArrow?.layoutParams = layoutParams
        // The base class does the actual placement once the arrow layout is set.
        showAutoAdjustContentViewPosition(view)
    }

    /**
     * The x and y values are measured from the anchor's left and top edges. The popup's right edge
     * lands on x: with x = 300 and a popup width of 120, the horizontal offset is 180.
     */
    fun show(view: View, x: Int, y: Int) {
        when(editAndDeleteEnum){
            EditAndDeleteEnum.ALL->{
                tvEdit?.visibility = View.VISIBLE
                viewLine?.visibility = View.VISIBLE
                tvDelete?.visibility = View.VISIBLE
            }
            EditAndDeleteEnum.EDIT->{
                tvEdit?.visibility = View.VISIBLE
                viewLine?.visibility = View.GONE
                tvDelete?.visibility = View.GONE
            }
            EditAndDeleteEnum.DELETE->{
                tvEdit?.visibility = View.GONE
                viewLine?.visibility = View.GONE
                tvDelete?.visibility = View.VISIBLE
            }
        }
        // With no root view there is nothing to measure, so nothing is shown. The posted task
        // repeats this check because it runs later.
        if (mRootView == null) {
            return
        }
        // Runs on a later turn of the UI thread, which gives the anchor a chance to be laid out so
        // that view.height is set.
        view.post(object : Runnable {
            override fun run() {
                if (mRootView == null) {
                    return
                }
                // UNSPECIFIED lets the content take its natural size, and that size becomes the
                // popup's width and height before it is positioned.
                mRootView?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                width = mRootView?.measuredWidth!!
                height = mRootView?.measuredHeight!!
                // This listener runs once, because it removes itself on the first layout pass; in
                // DELETE mode it also clears the padding of llContent.
                mRootView?.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
                    override fun onGlobalLayout() {
                        mRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                        if(editAndDeleteEnum == EditAndDeleteEnum.DELETE){
                            llContent?.setPadding(0, 0, 0, 0)
                        }
                    }
                })
                val contentViewWidth = width
                // This local is the distance from the point down to the anchor's bottom edge: an
                // anchor 200 tall with y = 150 gives 50. It shadows the popup's height property,
                // which is why the measured popup height is read through this@ below.
                var height = view.height - y
                val viewHeight = view.height
                val contentViewHeight = this@AnswerEditAndDeleteActionPopup.height
                // When isShowUp is true, the popup opens above the point with its bottom edge at
                // the point. With a popup 80 tall and a distance of 50, the offset is -80 - 50 =
                // -130, so the popup's top lands at 70 and its bottom at 150.
                if (PopupWindowUtil.isShowUp(view, mRootView)) {
                    // A point closer than 27 to the anchor's bottom is treated as 27 above it; for
                    // example, y = 190 in a 200-tall anchor gives 10, which is raised to 27.
                    if(height<27){
                        height = 27
                    }
                    animationStyle = R.style.PopupAnimationUp
                    ivUpArrow?.visibility = View.GONE
                    ivDownArrow?.visibility = View.VISIBLE
                    //满足两个条件:距离顶部高度小于popupwindow高度,不满足向下显示
                    val layoutParams = ivDownArrow?.layoutParams
                            as RelativeLayout.LayoutParams
                    layoutParams?.leftMargin = 0
                    layoutParams?.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.dp_20)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        layoutParams?.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    } else {
                        layoutParams?.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                    }
                    layoutParams?.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    ivDownArrow?.layoutParams = layoutParams
                    this@AnswerEditAndDeleteActionPopup.showAsDropDown(
                            view, x - width, - contentViewHeight - height)
                } else {
                    // Below the point the minimum distance is 35. The offset reduces to -height,
                    // so the popup's top sits at the point: y = 150 in a 200-tall anchor gives an
                    // offset of -50.
                    if(height<35){
                        height = 35
                    }
                    animationStyle = R.style.PopupAnimationDown
                    ivUpArrow?.visibility = View.VISIBLE
                    //满足两个条件:距离底部高度小于popupwindow高度,不满足向上显示
                    val layoutParams = ivUpArrow?.layoutParams
                            as RelativeLayout.LayoutParams
                    layoutParams?.leftMargin = 0
                    layoutParams?.rightMargin = context.resources.getDimensionPixelOffset(R.dimen.dp_20)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        layoutParams?.removeRule(RelativeLayout.ALIGN_PARENT_LEFT)
                    } else {
                        layoutParams?.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0)
                    }
                    layoutParams?.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                    ivUpArrow?.layoutParams = layoutParams
                    ivDownArrow?.visibility = View.GONE
                    this@AnswerEditAndDeleteActionPopup.showAsDropDown(
                            view, x - width, contentViewHeight - height - contentViewHeight)
                }
            }
        })
    }

    /**
     * Both buttons call dismiss before their callback fires; clicks on any other view id do
     * nothing.
     */
    override fun onClick(v: View?) {
        when(v?.id){
            R.id.tvEdit->{
                this.dismiss()
                onEditAndDeleteActionCallback?.onEditQuestionItem()
            }
            R.id.tvDelete->{
                this.dismiss()
                onEditAndDeleteActionCallback?.onDeleteQuestionItem()
            }
        }
    }
}
