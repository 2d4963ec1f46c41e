// Views of layout activity_sheet_single_topic_correct, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.activity_sheet_single_topic_correct.*" gives SinglePersonCorrectAct.
package kotlinx.android.synthetic.main.activity_sheet_single_topic_correct

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldtch.R

/**
 * Nothing is cached: each read of a property below runs a fresh findViewById on the activity's
 * current content view.
 */
val Activity.answerToggle: TextView get() = findViewById(R.id.answerToggle)
val Activity.countNumber: TextView get() = findViewById(R.id.countNumber)
val Activity.iv_change_hand: ImageView get() = findViewById(R.id.iv_change_hand)
val Activity.ll_change_hand: LinearLayout get() = findViewById(R.id.ll_change_hand)
val Activity.nextStu: TextView get() = findViewById(R.id.nextStu)
val Activity.preStu: TextView get() = findViewById(R.id.preStu)
/**
 * sheetList is returned as the library's SheetRecyclerView, so the layout must declare that class
 * under this id for the cast to hold.
 */
val Activity.sheetList: SheetRecyclerView get() = findViewById(R.id.sheetList)
/**
 * This overload looks under a given view, for callers that hold an inflated view containing the
 * list rather than the activity.
 */
val View.sheetList: SheetRecyclerView get() = findViewById(R.id.sheetList)
val Activity.stuName: TextView get() = findViewById(R.id.stuName)
val Activity.tv_change_hand: TextView get() = findViewById(R.id.tv_change_hand)
val Activity.upload: TextView get() = findViewById(R.id.upload)
val View.upload: TextView get() = findViewById(R.id.upload)
val Activity.uploadCount: TextView get() = findViewById(R.id.uploadCount)
val Activity.workName: TextView get() = findViewById(R.id.workName)
