/*
 * Shows a dialog whose body text comes from a string resource id, and tapping the "more" text view
 * dismisses it and then runs the supplied callback. newInstance builds the dialog, sets its title,
 * padding, button labels and colours, listener and show type, then calls showDialog before
 * returning it.
 */
package com.xh.acldtch.module.answersheet.dialogs

import android.content.Context
import android.view.View
import android.widget.TextView
import com.xh.acldtch.R
import com.pribelio.component.base.dialogs.BaseCustomDialog
import com.pribelio.component.base.wrapper.shakeClickNoMsg
import kotlin.jvm.JvmStatic

class StatisticPromptDialog(
    context: Context,
    private val contentId: Int,
    private val block: () -> Unit
) : BaseCustomDialog(context) {

    private var tvContent: TextView? = null
    private var tvMore: TextView? = null

    /**
     * When no body view is supplied, the dialog dismisses itself and skips binding, so the
     * callback can never be attached.
     */
    override fun initBodyData(view: View?) {
        if (view == null) {
            this.dismiss()
            return
        }
        tvContent = view.findViewById(R.id.tv_content)
        tvMore = view.findViewById(R.id.tv_more)
        tvContent?.setText(contentId)
        // dismiss is called before block, so the callback runs after the dialog has been asked to
        // close.
        tvMore.shakeClickNoMsg {
            dismiss()
            block()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(
            context: Context,
            titleId: Int,
            contentId: Int,
            block: () -> Unit,
            dialogCommonListener: BaseCustomDialog.DialogCommonListener
        ): StatisticPromptDialog {
            // The title is not a constructor argument; it is assigned to titleNameId after
            // construction.
            val dialog = StatisticPromptDialog(context, contentId, block)
            dialog.titleNameId = titleId
            dialog.setMainBodyLayoutPadding(0)
            dialog.postiveTextId = R.string.ok
            dialog.setPositiveButtonTextColor(R.color.green_light)
            dialog.negativeTextId = R.string.cancel
            // The colour setter returns the dialog, which lets the listener and show type be
            // chained onto it.
            dialog.setNegativeButtonTextColor(R.color.gray).setDialogCommonListener(dialogCommonListener)
                .setShowType(BaseCustomDialog.DialogShowType.DEFAULT_SHOW)
            dialog.showDialog()
            return dialog
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_statistic_prompt
    }
}
