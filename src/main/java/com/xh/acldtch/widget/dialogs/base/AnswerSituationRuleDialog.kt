/*
 * Shows a confirm-only dialog with no title whose body is the dialog_answer_situation_rule layout.
 * Both constructors run initDialogInfo right after the BaseCustomDialog superclass constructor, so
 * the button and layout settings are in place before the dialog is used. newInstance just wraps
 * the one-argument constructor.
 */
package com.xh.acldtch.widget.dialogs.base

import android.content.Context
import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.pribelio.component.base.dialogs.BaseCustomDialog

class AnswerSituationRuleDialog : BaseCustomDialog {
    companion object {
        fun newInstance(context: Context): AnswerSituationRuleDialog {
            AppMethodBeat.i(13825)
            val out = AnswerSituationRuleDialog(context)
            AppMethodBeat.o(13825)
            return out
        }
    }

    constructor(context: Context): super(context) {
        AppMethodBeat.i(13822)
        initDialogInfo()
        AppMethodBeat.o(13822)
    }
    constructor(context: Context, themeResId: Int): super(context, themeResId) {
        AppMethodBeat.i(13824)
        initDialogInfo()
        AppMethodBeat.o(13824)
    }

    /**
     * Sets the positive button to R.string.I_got_it in green_light, hides the rule title and sets
     * the body padding to 0 so the layout sits flush inside the dialog.
     */
    private fun initDialogInfo() {
        AppMethodBeat.i(13827)
        postiveTextId = R.string.I_got_it
        positiveButtonTextColor = R.color.green_light
        showType = BaseCustomDialog.DialogShowType.ONLY_CONFIRM_HIDE_TITLE
        setShowRuleTitle(false)
        setMainBodyLayoutPadding(0)
        AppMethodBeat.o(13827)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_answer_situation_rule
    }

    override fun initBodyData(view: View?) {

    }
}
