// Views of layout act_answer_sheet_list, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.act_answer_sheet_list.*" gives AnswerSheetListAct.
package kotlinx.android.synthetic.main.act_answer_sheet_list

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.xh.acldtch.R

/**
 * Each getter below runs findViewById again on every read and caches nothing, so code that touches
 * a view many times should keep it in a local. The generic result type is inferred from the
 * declared property type.
 */
val Activity.appBarLayout: AppBarLayout get() = findViewById(R.id.appBarLayout)
val Activity.cdl_coordinator: View get() = findViewById(R.id.cdl_coordinator)
/**
 * The Activity and View forms share one id. The View form searches only that view and its
 * descendants, so it reaches a view inside an inflated subtree. The Activity form searches the
 * whole window content.
 */
val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)
val View.ivBack: ImageView get() = findViewById(R.id.ivBack)
val Activity.ivSheetHelp: ImageView get() = findViewById(R.id.ivSheetHelp)
val View.ivSheetHelp: ImageView get() = findViewById(R.id.ivSheetHelp)
val Activity.ll_bottomLayout: LinearLayout get() = findViewById(R.id.ll_bottomLayout)
val Activity.rlvTemplateItemList: RecyclerView get() = findViewById(R.id.rlvTemplateItemList)
/**
 * The property is typed as the app's AdvanceSwipeRefreshLayout, so the view under this id in the
 * layout must be that class or a subclass.
 */
val Activity.srlRefresh: com.xh.acldtch.widget.AdvanceSwipeRefreshLayout get() = findViewById(R.id.srlRefresh)
val Activity.tabLayout: TabLayout get() = findViewById(R.id.tabLayout)
val Activity.tv_batch_del: TextView get() = findViewById(R.id.tv_batch_del)
val View.tv_batch_del: TextView get() = findViewById(R.id.tv_batch_del)
val Activity.tv_batch_top: TextView get() = findViewById(R.id.tv_batch_top)
val View.tv_batch_top: TextView get() = findViewById(R.id.tv_batch_top)
val Activity.tvEdit: TextView get() = findViewById(R.id.tvEdit)
val View.tvEdit: TextView get() = findViewById(R.id.tvEdit)
val Activity.tvMoreTemplate: TextView get() = findViewById(R.id.tvMoreTemplate)
val View.tvMoreTemplate: TextView get() = findViewById(R.id.tvMoreTemplate)
val Activity.vpPager: com.pribelio.component.base.widget.XhViewPager get() = findViewById(R.id.vpPager)
