// Views of layout activity_answer_sheet_share_detail, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.activity_answer_sheet_share_detail.*" gives AnswerSheetShareDetailAct.
package kotlinx.android.synthetic.main.activity_answer_sheet_share_detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.acldtch.R

/**
 * ivClose has both Activity and View forms. All the other properties here are Activity-only and
 * search the window content.
 */
val Activity.ivClose: ImageView get() = findViewById(R.id.ivClose)
val View.ivClose: ImageView get() = findViewById(R.id.ivClose)
/**
 * The property is typed as SheetRecyclerView, so the view under this id must be that class or a
 * subclass.
 */
val Activity.rclSheetList: com.xh.acldlib.sheet.SheetRecyclerView get() = findViewById(R.id.rclSheetList)
val Activity.srlRefresh: SwipeRefreshLayout get() = findViewById(R.id.srlRefresh)
/**
 * The save-and-use and save actions are separate TextViews with their own ids, each looked up anew
 * on every read.
 */
val Activity.tvSaveAndUseSheet: TextView get() = findViewById(R.id.tvSaveAndUseSheet)
val Activity.tvSaveSheet: TextView get() = findViewById(R.id.tvSaveSheet)
val Activity.tvSheetTitle: TextView get() = findViewById(R.id.tvSheetTitle)
val Activity.tvTitleCount: TextView get() = findViewById(R.id.tvTitleCount)
