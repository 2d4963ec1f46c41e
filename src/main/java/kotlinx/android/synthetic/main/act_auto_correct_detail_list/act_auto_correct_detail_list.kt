// Views of layout act_auto_correct_detail_list, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.act_auto_correct_detail_list.*" gives AutoCorrectDetailListActivity.
package kotlinx.android.synthetic.main.act_auto_correct_detail_list

import android.app.Activity
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldtch.R

val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)
val Activity.rv_content: RecyclerView get() = findViewById(R.id.rv_content)
