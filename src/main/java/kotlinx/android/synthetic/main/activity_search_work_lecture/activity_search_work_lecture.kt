// Views of layout activity_search_work_lecture, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.activity_search_work_lecture.*" gives SearchWorkLectureActivity.
package kotlinx.android.synthetic.main.activity_search_work_lecture

import android.app.Activity
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldtch.R

/**
 * Each getter runs findViewById again on every read and keeps no reference, so code that reads the
 * same view many times in one pass searches the tree each time. The back property in the
 * activity_wrong_ti_ku_new package uses the same id constant, so a file that star-imports both
 * packages gets an ambiguous reference.
 */
val Activity.back: TextView get() = findViewById(R.id.back)
/**
 * The View receiver searches only that view and its descendants. This lets the same id be read
 * from an inflated sub-layout or a dialog's root instead of the activity's content view.
 */
val View.back: TextView get() = findViewById(R.id.back)
val Activity.bt_search: TextView get() = findViewById(R.id.bt_search)
val View.bt_search: TextView get() = findViewById(R.id.bt_search)
val Activity.empty_view: FrameLayout get() = findViewById(R.id.empty_view)
val Activity.icon_clear: ImageView get() = findViewById(R.id.icon_clear)
val Activity.icon_content: ImageView get() = findViewById(R.id.icon_content)
val View.icon_content: ImageView get() = findViewById(R.id.icon_content)
val Activity.iv_close: ImageView get() = findViewById(R.id.iv_close)
val View.iv_close: ImageView get() = findViewById(R.id.iv_close)
val Activity.result_list: RecyclerView get() = findViewById(R.id.result_list)
val Activity.rl_description: RelativeLayout get() = findViewById(R.id.rl_description)
/**
 * The declared type fixes the generic result of findViewById. If the view under this id is of
 * another class, the read fails with a class cast error.
 */
val Activity.search_content: EditText get() = findViewById(R.id.search_content)
val Activity.search_exam: TextView get() = findViewById(R.id.search_exam)
val View.search_exam: TextView get() = findViewById(R.id.search_exam)
val Activity.search_lecture: TextView get() = findViewById(R.id.search_lecture)
val View.search_lecture: TextView get() = findViewById(R.id.search_lecture)
val Activity.search_question: TextView get() = findViewById(R.id.search_question)
val View.search_question: TextView get() = findViewById(R.id.search_question)
val Activity.search_tip: RelativeLayout get() = findViewById(R.id.search_tip)
val Activity.search_work: TextView get() = findViewById(R.id.search_work)
val View.search_work: TextView get() = findViewById(R.id.search_work)
