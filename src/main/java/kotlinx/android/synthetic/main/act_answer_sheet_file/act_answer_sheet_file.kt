// Views of layout act_answer_sheet_file, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.act_answer_sheet_file.*" gives AnswerSheetFileAct.
package kotlinx.android.synthetic.main.act_answer_sheet_file

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.xh.acldtch.R

val Activity.ivBack: ImageView get() = findViewById(R.id.ivBack)
val Activity.tv_rename: TextView get() = findViewById(R.id.tv_rename)
val Activity.tv_title: TextView get() = findViewById(R.id.tv_title)
