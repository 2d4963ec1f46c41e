// Views of layout act_work_list_detail, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.act_work_list_detail.*" gives WorkListDetailAct.
package kotlinx.android.synthetic.main.act_work_list_detail

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldtch.R

/**
 * flScore has only the Activity form, so it is looked up in the window content on every read.
 */
val Activity.flScore: FrameLayout get() = findViewById(R.id.flScore)
val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)
/**
 * The View forms search the given view and its descendants, so a dialog or inflated bar that holds
 * the same id can be reached by the same name.
 */
val View.ivBack: ImageView get() = findViewById(R.id.ivBack)
val Activity.ivWorkInfo: ImageView get() = findViewById(R.id.ivWorkInfo)
val View.ivWorkInfo: ImageView get() = findViewById(R.id.ivWorkInfo)
val Activity.rvContent: RecyclerView get() = findViewById(R.id.rvContent)
/**
 * The cancel, save and set-score buttons each have both forms. Which lookup runs follows from the
 * receiver's static type, Activity or View.
 */
val Activity.tvCancelSetScore: TextView get() = findViewById(R.id.tvCancelSetScore)
val View.tvCancelSetScore: TextView get() = findViewById(R.id.tvCancelSetScore)
val Activity.tvSaveScore: TextView get() = findViewById(R.id.tvSaveScore)
val View.tvSaveScore: TextView get() = findViewById(R.id.tvSaveScore)
val Activity.tvSetScore: TextView get() = findViewById(R.id.tvSetScore)
val View.tvSetScore: TextView get() = findViewById(R.id.tvSetScore)
/**
 * The header texts have plain Activity lookups, which are repeated on each read and never cached.
 */
val Activity.tvSetScoreTitle: TextView get() = findViewById(R.id.tvSetScoreTitle)
val Activity.tvTopicCount: TextView get() = findViewById(R.id.tvTopicCount)
val Activity.tvTopicScore: TextView get() = findViewById(R.id.tvTopicScore)
val Activity.tvWorkName: TextView get() = findViewById(R.id.tvWorkName)
