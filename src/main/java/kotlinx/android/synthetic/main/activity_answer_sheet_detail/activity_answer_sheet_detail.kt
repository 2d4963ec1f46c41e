// Views of layout activity_answer_sheet_detail, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.activity_answer_sheet_detail.*" gives AnswerSheetDetailActivity.
package kotlinx.android.synthetic.main.activity_answer_sheet_detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.acldtch.R

/**
 * The pairs with a View receiver let code that holds a view, not the activity, find these buttons
 * by the same name, searching only that view's subtree.
 */
val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)
val View.ivBack: ImageView get() = findViewById(R.id.ivBack)
val Activity.ivShare: ImageView get() = findViewById(R.id.ivShare)
val View.ivShare: ImageView get() = findViewById(R.id.ivShare)
val Activity.llBottomAction: LinearLayout get() = findViewById(R.id.llBottomAction)
/**
 * rclSheetList is typed as the library's SheetRecyclerView, so the layout must place that class,
 * or a subclass, under this id.
 */
val Activity.rclSheetList: com.xh.acldlib.sheet.SheetRecyclerView get() = findViewById(R.id.rclSheetList)
val Activity.srlRefresh: SwipeRefreshLayout get() = findViewById(R.id.srlRefresh)
val Activity.tvArrangeSheet: TextView get() = findViewById(R.id.tvArrangeSheet)
val View.tvArrangeSheet: TextView get() = findViewById(R.id.tvArrangeSheet)
/**
 * Each read of these properties calls findViewById again, so store the view in a local when it is
 * used repeatedly.
 */
val Activity.tvEditChange: TextView get() = findViewById(R.id.tvEditChange)
val View.tvEditChange: TextView get() = findViewById(R.id.tvEditChange)
val Activity.tvSaveScore: TextView get() = findViewById(R.id.tvSaveScore)
val View.tvSaveScore: TextView get() = findViewById(R.id.tvSaveScore)
val Activity.tvSheetTitle: TextView get() = findViewById(R.id.tvSheetTitle)
val Activity.tvTitleCount: TextView get() = findViewById(R.id.tvTitleCount)
/**
 * viewSpace is a bare View, so only View members are available on it without a cast.
 */
val Activity.viewSpace: View get() = findViewById(R.id.viewSpace)
