// Views of layout act_edit_answer_sheet, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.act_edit_answer_sheet.*" gives EditAnswerSheetAct.
package kotlinx.android.synthetic.main.act_edit_answer_sheet

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.xh.acldtch.R

/**
 * Each id has an Activity form, which searches the window content, and a View form, which searches
 * one view and its descendants. Both repeat the lookup on every read, so hold the result when it
 * is used often.
 */
val Activity.questionNumSetting: TextView get() = findViewById(R.id.questionNumSetting)
val View.questionNumSetting: TextView get() = findViewById(R.id.questionNumSetting)
val Activity.tvBatchSplitSpace: TextView get() = findViewById(R.id.tvBatchSplitSpace)
val View.tvBatchSplitSpace: TextView get() = findViewById(R.id.tvBatchSplitSpace)
val Activity.tvMoveOptions: TextView get() = findViewById(R.id.tvMoveOptions)
val View.tvMoveOptions: TextView get() = findViewById(R.id.tvMoveOptions)
