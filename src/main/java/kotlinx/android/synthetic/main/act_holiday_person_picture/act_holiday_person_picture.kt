// Views of layout act_holiday_person_picture, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.act_holiday_person_picture.*" gives HolidayPersonPictureActivity.
// Parked until com.xh.acldtch.module.work.v4.widget.CorrectWidget is in the build; then move it to src/main/java at the same path.
package kotlinx.android.synthetic.main.act_holiday_person_picture

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.xh.acldtch.R
import com.xh.acldtch.module.work.v4.widget.CorrectWidget

val Activity.correctWidget: CorrectWidget get() = findViewById(R.id.correctWidget)
val Activity.first: FrameLayout get() = findViewById(R.id.first)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.pager: ViewPager get() = findViewById(R.id.pager)
val Activity.second: TextView get() = findViewById(R.id.second)
val Activity.toggle: View get() = findViewById(R.id.toggle)
val Activity.tv_name: TextView get() = findViewById(R.id.tv_name)
val Activity.tv_save: TextView get() = findViewById(R.id.tv_save)
val Activity.tv_score: TextView get() = findViewById(R.id.tv_score)
