package com.xh.acldlib.badquestion

import android.content.Context

/** Shows the notice that questions of the work were found faulty and amended. */
interface IBadQuestionNoticeDialog {
    fun showBadQuestionNoticeDialog(context: Context)
}
