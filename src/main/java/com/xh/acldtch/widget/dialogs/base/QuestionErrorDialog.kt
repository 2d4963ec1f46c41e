/*
 * Shows a confirm-only dialog with no title whose body is the dialog_question_error layout. Both
 * constructors call initDialogInfo right after the BaseCustomDialog superclass constructor, so the
 * settings apply whichever one is used. newInstance wraps the one-argument constructor.
 */
package com.xh.acldtch.widget.dialogs.base

import android.content.Context
import android.view.View
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.pribelio.component.base.dialogs.BaseCustomDialog

class QuestionErrorDialog : BaseCustomDialog {
    companion object {
        fun newInstance(context: Context): QuestionErrorDialog {
            AppMethodBeat.i(13892)
            val out = QuestionErrorDialog(context)
            AppMethodBeat.o(13892)
            return out
        }
    }

    constructor(context: Context): super(context) {
        AppMethodBeat.i(13829)
        initDialogInfo()
        AppMethodBeat.o(13829)
    }
    constructor(context: Context, themeResId: Int): super(context, themeResId) {
        AppMethodBeat.i(13830)
        initDialogInfo()
        AppMethodBeat.o(13830)
    }

    /**
     * Sets the positive button to R.string.I_got_it in green_light, hides the rule title and sets
     * the body padding to 0 so the layout fills the body edge to edge.
     */
    private fun initDialogInfo() {
        AppMethodBeat.i(13831)
        postiveTextId = R.string.I_got_it
        positiveButtonTextColor = R.color.green_light
        showType = BaseCustomDialog.DialogShowType.ONLY_CONFIRM_HIDE_TITLE
        setShowRuleTitle(false)
        setMainBodyLayoutPadding(0)
        AppMethodBeat.o(13831)
    }

    override fun getLayoutRes(): Int {
        return R.layout.dialog_question_error
    }

    override fun initBodyData(view: View?) {

    }
}
