// Views of layout act_work_roll_share_detail, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.act_work_roll_share_detail.*" gives WorkRollShareDetailAct.
package kotlinx.android.synthetic.main.act_work_roll_share_detail

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.acldtch.R

/**
 * ivClose and tvSaveSheet can be found from either an Activity or any View that holds them. The
 * View form looks only in that view's subtree.
 */
val Activity.ivClose: ImageView get() = findViewById(R.id.ivClose)
val View.ivClose: ImageView get() = findViewById(R.id.ivClose)
val Activity.rlvList: RecyclerView get() = findViewById(R.id.rlvList)
/**
 * Here srlRefresh is the androidx SwipeRefreshLayout. Each read repeats findViewById rather than
 * reusing an earlier result.
 */
val Activity.srlRefresh: SwipeRefreshLayout get() = findViewById(R.id.srlRefresh)
val Activity.tvRollTitle: TextView get() = findViewById(R.id.tvRollTitle)
val Activity.tvSaveSheet: TextView get() = findViewById(R.id.tvSaveSheet)
val View.tvSaveSheet: TextView get() = findViewById(R.id.tvSaveSheet)
/**
 * tvTitleCount has only the Activity form, so it can't be reached through a View receiver by this
 * name.
 */
val Activity.tvTitleCount: TextView get() = findViewById(R.id.tvTitleCount)
