// Views of layout act_exercise_main, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.act_exercise_main.*" gives ExerciseMainAct.
package kotlinx.android.synthetic.main.act_exercise_main

import android.app.Activity
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.acldtch.R

/**
 * Only Activity forms exist here, so these views can't be reached from a View receiver by these
 * names. Each read repeats findViewById.
 */
val Activity.iv_title_back: ImageView get() = findViewById(R.id.iv_title_back)
val Activity.rlList: RecyclerView get() = findViewById(R.id.rlList)
/**
 * Here srlRefresh is the plain androidx SwipeRefreshLayout, while other layout packages bind the
 * same name to another type. The chosen import decides the returned type.
 */
val Activity.srlRefresh: SwipeRefreshLayout get() = findViewById(R.id.srlRefresh)
val Activity.tv_filter: TextView get() = findViewById(R.id.tv_filter)
val Activity.v_filter: RelativeLayout get() = findViewById(R.id.v_filter)
