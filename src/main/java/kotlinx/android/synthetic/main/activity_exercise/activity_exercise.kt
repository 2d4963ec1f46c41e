// Views of layout activity_exercise, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.activity_exercise.*" gives ExerciseActivity.
// Parked until com.xh.acldtch.module.answersheet.view.ViewCatalogue is in the build; then move it to src/main/java at the same path.
package kotlinx.android.synthetic.main.activity_exercise

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.acldtch.R
import com.xh.acldtch.module.answersheet.view.ViewCatalogue

val Activity.catalogs: ViewCatalogue get() = findViewById(R.id.catalogs)
val Activity.close: TextView get() = findViewById(R.id.close)
val Activity.empty: TextView get() = findViewById(R.id.empty)
val Activity.exercises: RecyclerView get() = findViewById(R.id.exercises)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.recycleView: RecyclerView get() = findViewById(R.id.recycleView)
val Activity.root: DrawerLayout get() = findViewById(R.id.root)
val Activity.srlRefresh: SwipeRefreshLayout get() = findViewById(R.id.srlRefresh)
val Activity.tv_name: TextView get() = findViewById(R.id.tv_name)
val Activity.tvTitle: TextView get() = findViewById(R.id.tvTitle)
val Activity.view1: View get() = findViewById(R.id.view1)
