// Views of layout act_test_paper_layout, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.act_test_paper_layout.*" gives TestPaperAct.
package kotlinx.android.synthetic.main.act_test_paper_layout

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.xh.acldtch.R

/**
 * Every getter searches the activity's window content with findViewById on each read. Nothing is
 * cached, so callers that reuse a view often should keep it in a local.
 */
val Activity.head_search: ImageView get() = findViewById(R.id.head_search)
val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)
val Activity.ll_question_pool: LinearLayout get() = findViewById(R.id.ll_question_pool)
val Activity.tv_boutique: TextView get() = findViewById(R.id.tv_boutique)
val Activity.tv_head_version: TextView get() = findViewById(R.id.tv_head_version)
val Activity.tv_question_pool: TextView get() = findViewById(R.id.tv_question_pool)
val Activity.tv_work_roll: TextView get() = findViewById(R.id.tv_work_roll)
val Activity.v_head_version: LinearLayout get() = findViewById(R.id.v_head_version)
/**
 * Here vpPager is the classic androidx ViewPager, driven by a PagerAdapter, not the ViewPager2
 * that another layout binds under the same name.
 */
val Activity.vpPager: ViewPager get() = findViewById(R.id.vpPager)
