// Views of layout activity_look_search_question, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.activity_look_search_question.*" gives LookSearchQuestionActivity.
package kotlinx.android.synthetic.main.activity_look_search_question

import android.app.Activity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldtch.R

val Activity.data_list: RecyclerView get() = findViewById(R.id.data_list)
val Activity.header_back: ImageView get() = findViewById(R.id.header_back)
val Activity.ll_question_pool: LinearLayout get() = findViewById(R.id.ll_question_pool)
val Activity.tv_question_pool: TextView get() = findViewById(R.id.tv_question_pool)
