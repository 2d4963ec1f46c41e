// Views of layout act_recycle_list, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.act_recycle_list.*" gives RecycleListActivity.
package kotlinx.android.synthetic.main.act_recycle_list

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.xh.acldtch.R

val Activity.tv_mode: TextView get() = findViewById(R.id.tv_mode)
val View.tv_mode: TextView get() = findViewById(R.id.tv_mode)
