/*
 * Shows a popup with one tappable content area; tapping it closes the popup and then runs block.
 * show waits for a posted pass on the anchor, measures the content to size the window, and then
 * drops it from the anchor. A one-time global layout listener places the up and down arrow images
 * once the popup has been laid out.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldlib.base.BasePopupWindow
import com.xh.acldlib.utils.PopupWindowUtil
import com.xh.acldtch.R

class DeleteAttachMentPopup(context: Context) : BasePopupWindow(context), View.OnClickListener {
    /**
     * This is the action to run after the popup closes. If it is null, a tap only closes the
     * popup.
     */
    var block: (() -> Unit)? = null

    private var llContent: LinearLayout? = null

    init {
        AppMethodBeat.i(1693)
        AppMethodBeat.o(1693)
    }

    override fun initPopupView(rootView: View) {
        AppMethodBeat.i(1695)
        setAlphaBackground(true)
        llContent = rootView.findViewById(R.id.llContent)
        llContent?.setOnClickListener(this)
        AppMethodBeat.o(1695)
    }

    override fun show(view: View) {
        AppMethodBeat.i(1697)
        if (mRootView == null) {
            AppMethodBeat.o(1697)
            return
        }
        // Posting defers the work to a later pass on the anchor. mRootView is checked again inside
        // the block because the block runs later.
        view.post {
            AppMethodBeat.i(1705)
            if (mRootView == null) {
                AppMethodBeat.o(1705)
                return@post
            }
            // Measuring with UNSPECIFIED gives the content's natural size, which becomes the
            // popup's fixed width and height.
            mRootView?.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)

            width = mRootView?.measuredWidth!!
            height = mRootView?.measuredHeight!!

            val upArrowImage = getUpArrowImage()
            val downArrowImage = getDownArrowImage()

            // Arrows can be placed only after layout, when isAboveAnchor is known. The listener
            // removes itself so it runs once.
            mRootView?.viewTreeObserver?.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    AppMethodBeat.i(1663)
                    if (upArrowImage != null && downArrowImage != null) {
                        PopupWindowUtil.autoAdjustArrowPos(
                            mRootView,
                            view,
                            upArrowImage,
                            downArrowImage,
                            isAboveAnchor
                        )
                    }
                    mRootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                    AppMethodBeat.o(1663)
                }
            })

            // With zero offsets the popup lines up with the anchor's left edge, below it, or above
            // it if there is no room below.
            showAsDropDown(view, 0, 0)
            AppMethodBeat.o(1705)
        }
        AppMethodBeat.o(1697)
    }

    override fun onClick(v: View?) {
        AppMethodBeat.i(1701)
        when (v?.id) {
            // dismiss runs before block, so the popup is already closed when the action runs.
            com.xh.view.R.id.llContent -> {
                dismiss()
                block?.invoke()
            }
        }
        AppMethodBeat.o(1701)
    }

    override fun getLayoutResId(): Int {
        return R.layout.popup_delete_attachment
    }
}
