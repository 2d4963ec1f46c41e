// Views of layout activity_image_list, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.activity_image_list.*" gives ImageListActivity.
// Parked until com.xh.acldlib.paints.PaintsView is in the build; then move it to src/main/java at the same path.
package kotlinx.android.synthetic.main.activity_image_list

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldlib.paints.PaintsView
import com.xh.acldtch.R

val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)
val Activity.paint_view: PaintsView get() = findViewById(R.id.paint_view)
val Activity.rv_content: RecyclerView get() = findViewById(R.id.rv_content)
val Activity.tv_clear: TextView get() = findViewById(R.id.tv_clear)
val Activity.tv_save: TextView get() = findViewById(R.id.tv_save)
