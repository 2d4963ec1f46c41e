// Views of layout activity_archive, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.activity_archive.*" gives ArchiveActivity.
package kotlinx.android.synthetic.main.activity_archive

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.xh.acldtch.R

/**
 * Every lookup here takes an Activity receiver and runs findViewById again on every read, so
 * nothing is cached between accesses.
 */
val Activity.iv_archive: ImageView get() = findViewById(R.id.iv_archive)
val Activity.iv_back: ImageView get() = findViewById(R.id.iv_back)
val Activity.tv_archive: TextView get() = findViewById(R.id.tv_archive)
val Activity.tv_archived: TextView get() = findViewById(R.id.tv_archived)
val Activity.tv_custom: TextView get() = findViewById(R.id.tv_custom)
/**
 * Here tv_mode has only the Activity form, while another layout package declares the same name
 * with a View form too. The import chosen decides which forms exist.
 */
val Activity.tv_mode: TextView get() = findViewById(R.id.tv_mode)
val Activity.tv_semester: TextView get() = findViewById(R.id.tv_semester)
val Activity.tv_total: TextView get() = findViewById(R.id.tv_total)
val Activity.tv_year: TextView get() = findViewById(R.id.tv_year)
/**
 * Here vpPager is a classic ViewPager, not a ViewPager2.
 */
val Activity.vpPager: ViewPager get() = findViewById(R.id.vpPager)
