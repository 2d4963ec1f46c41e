// Views of layout activity_more_sheet, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.activity_more_sheet.*" gives MoreSheetActivity.
package kotlinx.android.synthetic.main.activity_more_sheet

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.acldtch.R

val Activity.header_back: ImageView get() = findViewById(R.id.header_back)
val Activity.moreSheetRecycler: RecyclerView get() = findViewById(R.id.moreSheetRecycler)
val Activity.moreSheetSwipe: SwipeRefreshLayout get() = findViewById(R.id.moreSheetSwipe)
val View.moreSheetSwipe: SwipeRefreshLayout get() = findViewById(R.id.moreSheetSwipe)
