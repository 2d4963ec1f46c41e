// Views of layout activity_exam_help_explain, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.activity_exam_help_explain.*" gives ExamHelpExplainActivity.
package kotlinx.android.synthetic.main.activity_exam_help_explain

import android.app.Activity
import android.widget.LinearLayout
import com.xh.acldtch.R

val Activity.ll_title: LinearLayout get() = findViewById(R.id.ll_title)
