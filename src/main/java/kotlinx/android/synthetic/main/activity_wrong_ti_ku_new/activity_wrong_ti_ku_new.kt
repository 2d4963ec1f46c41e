// Views of layout activity_wrong_ti_ku_new, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.activity_wrong_ti_ku_new.*" gives WrongTiKuActivity.
package kotlinx.android.synthetic.main.activity_wrong_ti_ku_new

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldtch.R
import com.xh.acldtch.widget.AbiSlideMenu
import com.xh.acldtch.widget.MyRelativeLayout
import com.xh.acldtch.widget.WarpLinearLayout

/**
 * Each getter repeats the id lookup on every access. back, header_back and tv_clear are also
 * declared in other layout packages over the same id constants. A file that star-imports two such
 * packages gets an ambiguous reference and has to choose one by explicit import.
 */
val Activity.back: TextView get() = findViewById(R.id.back)
val Activity.bookAllCount: TextView get() = findViewById(R.id.bookAllCount)
val Activity.bookListCount: TextView get() = findViewById(R.id.bookListCount)
val Activity.classRecyclerView: RecyclerView get() = findViewById(R.id.classRecyclerView)
val Activity.filterChoose: TextView get() = findViewById(R.id.filterChoose)
val Activity.fragment_tiku_rv: RecyclerView get() = findViewById(R.id.fragment_tiku_rv)
val Activity.header_back: ImageView get() = findViewById(R.id.header_back)
val Activity.icon: TextView get() = findViewById(R.id.icon)
val Activity.iv_arrow: ImageView get() = findViewById(R.id.iv_arrow)
val Activity.iv_query: ImageView get() = findViewById(R.id.iv_query)
val Activity.iv_sousuo: ImageView get() = findViewById(R.id.iv_sousuo)
val Activity.layout_null_content: LinearLayout get() = findViewById(R.id.layout_null_content)
val Activity.ll_empty: LinearLayout get() = findViewById(R.id.ll_empty)
val Activity.ll_sousuo: LinearLayout get() = findViewById(R.id.ll_sousuo)
val Activity.ll_submit: LinearLayout get() = findViewById(R.id.ll_submit)
val Activity.ll_time_select: LinearLayout get() = findViewById(R.id.ll_time_select)
val Activity.ll_work: LinearLayout get() = findViewById(R.id.ll_work)
val Activity.mask: TextView get() = findViewById(R.id.mask)
val Activity.QuestionPoolLayout: LinearLayout get() = findViewById(R.id.QuestionPoolLayout)
val Activity.recyclerMainView: RecyclerView get() = findViewById(R.id.recyclerMainView)
val Activity.rl_wrong_head: RelativeLayout get() = findViewById(R.id.rl_wrong_head)
val Activity.shoppingCard: TextView get() = findViewById(R.id.shoppingCard)
val Activity.slideButton: ImageView get() = findViewById(R.id.slideButton)
/**
 * slidemenu and slidemenu_content are cast to the app's AbiSlideMenu and MyRelativeLayout. The
 * layout has to declare those exact classes under these ids, or reading them fails with a class
 * cast error.
 */
val Activity.slidemenu: AbiSlideMenu get() = findViewById(R.id.slidemenu)
val Activity.slidemenu_content: MyRelativeLayout get() = findViewById(R.id.slidemenu_content)
val Activity.studentRecycleView: RecyclerView get() = findViewById(R.id.studentRecycleView)
val Activity.submit: TextView get() = findViewById(R.id.submit)
val Activity.submitSum: TextView get() = findViewById(R.id.submitSum)
val Activity.tv_add: TextView get() = findViewById(R.id.tv_add)
/**
 * The ids typed CheckBox here and below give callers isChecked and checked-change listeners
 * directly. Others with the same tv_ prefix, such as tv_class_num, stay plain TextView, so using a
 * property with the wrong type for an id fails at the cast.
 */
val Activity.tv_appoint: CheckBox get() = findViewById(R.id.tv_appoint)
val Activity.tv_brush: CheckBox get() = findViewById(R.id.tv_brush)
/**
 * Only tv_brush, tv_error, tv_marking and tv_xzl also have View-receiver versions, which search a
 * given view's subtree. The other check boxes can be reached only through the activity.
 */
val View.tv_brush: CheckBox get() = findViewById(R.id.tv_brush)
val Activity.tv_class_num: TextView get() = findViewById(R.id.tv_class_num)
val Activity.tv_class_select: TextView get() = findViewById(R.id.tv_class_select)
val Activity.tv_clear: TextView get() = findViewById(R.id.tv_clear)
val Activity.tv_cloud: CheckBox get() = findViewById(R.id.tv_cloud)
val Activity.tv_end_time: TextView get() = findViewById(R.id.tv_end_time)
val Activity.tv_error: CheckBox get() = findViewById(R.id.tv_error)
val View.tv_error: CheckBox get() = findViewById(R.id.tv_error)
val Activity.tv_marking: CheckBox get() = findViewById(R.id.tv_marking)
val View.tv_marking: CheckBox get() = findViewById(R.id.tv_marking)
/**
 * tv_month, tv_term, tv_thirty_day, tv_two_week and tv_week are each looked up as a separate
 * CheckBox. Nothing here links their checked states, so any one-at-a-time choice has to come from
 * the code that uses them.
 */
val Activity.tv_month: CheckBox get() = findViewById(R.id.tv_month)
val Activity.tv_operate: TextView get() = findViewById(R.id.tv_operate)
val Activity.tv_select: TextView get() = findViewById(R.id.tv_select)
val Activity.tv_sousuo: TextView get() = findViewById(R.id.tv_sousuo)
val Activity.tv_space: TextView get() = findViewById(R.id.tv_space)
val Activity.tv_start_time: TextView get() = findViewById(R.id.tv_start_time)
val Activity.tv_students: TextView get() = findViewById(R.id.tv_students)
val Activity.tv_subject: TextView get() = findViewById(R.id.tv_subject)
val Activity.tv_term: CheckBox get() = findViewById(R.id.tv_term)
val Activity.tv_thirty_day: CheckBox get() = findViewById(R.id.tv_thirty_day)
val Activity.tv_time: TextView get() = findViewById(R.id.tv_time)
val Activity.tv_two_week: CheckBox get() = findViewById(R.id.tv_two_week)
val Activity.tv_week: CheckBox get() = findViewById(R.id.tv_week)
val Activity.tv_xzl: CheckBox get() = findViewById(R.id.tv_xzl)
val View.tv_xzl: CheckBox get() = findViewById(R.id.tv_xzl)
val Activity.tvAffiliatedQues: TextView get() = findViewById(R.id.tvAffiliatedQues)
/**
 * wrapLayout is cast to the app's WarpLinearLayout. As with the other custom widgets, the layout
 * must use that class for this id.
 */
val Activity.wrapLayout: WarpLinearLayout get() = findViewById(R.id.wrapLayout)
