// Views of layout act_show_topic_board_layout, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.act_show_topic_board_layout.*" gives ShowTopicBoardAct.
package kotlinx.android.synthetic.main.act_show_topic_board_layout

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.xh.acldtch.R

/**
 * These are Activity-only lookups, and each one is repeated on every read.
 */
val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)
val Activity.ivMore: ImageView get() = findViewById(R.id.ivMore)
val Activity.llTab: LinearLayout get() = findViewById(R.id.llTab)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.tvViewTitle: TextView get() = findViewById(R.id.tvViewTitle)
/**
 * Here vpPager is a ViewPager2, which takes a RecyclerView adapter rather than a PagerAdapter.
 * Importing this package rather than another one whose vpPager has a different type changes what
 * the getter casts to.
 */
val Activity.vpPager: ViewPager2 get() = findViewById(R.id.vpPager)
