// Views of layout fragment_homework_volume, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.fragment_homework_volume.*" gives HomeWorkVolumeFragment.
package kotlinx.android.synthetic.main.fragment_homework_volume

import android.view.View
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.xh.acldtch.R

val Fragment.srlRefresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.srlRefresh)
val View.srlRefresh: SwipeRefreshLayout get() = findViewById(R.id.srlRefresh)
