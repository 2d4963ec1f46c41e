// Views of layout activity_exam_detail, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.activity_exam_detail.*" gives ExaminDetailActivity.
package kotlinx.android.synthetic.main.activity_exam_detail

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.xh.acldtch.R

/**
 * Most ids have both forms, and the View form searches a given view and its descendants.
 * correctLayout, correctReviseLayout and examDetailLayout are typed CardView, so their layout
 * entries must be CardView or a subclass.
 */
val Activity.correctLayout: CardView get() = findViewById(R.id.correctLayout)
val View.correctLayout: CardView get() = findViewById(R.id.correctLayout)
val Activity.correctNum: TextView get() = findViewById(R.id.correctNum)
val View.correctNum: TextView get() = findViewById(R.id.correctNum)
val Activity.correctReviseLayout: CardView get() = findViewById(R.id.correctReviseLayout)
val View.correctReviseLayout: CardView get() = findViewById(R.id.correctReviseLayout)
/**
 * correctText has only the Activity form, so it can't be reached through a View receiver by this
 * name.
 */
val Activity.correctText: TextView get() = findViewById(R.id.correctText)
val Activity.examDetailLayout: CardView get() = findViewById(R.id.examDetailLayout)
val View.examDetailLayout: CardView get() = findViewById(R.id.examDetailLayout)
val Activity.examName: TextView get() = findViewById(R.id.examName)
val View.examName: TextView get() = findViewById(R.id.examName)
val Activity.inviteEnroll: LinearLayout get() = findViewById(R.id.inviteEnroll)
val View.inviteEnroll: LinearLayout get() = findViewById(R.id.inviteEnroll)
val Activity.inviteName: TextView get() = findViewById(R.id.inviteName)
val View.inviteName: TextView get() = findViewById(R.id.inviteName)
/**
 * The no-revise container and its count are typed LinearLayout and TextView, unlike the
 * CardView-typed revise layout above.
 */
val Activity.noCorrectReviseLayout: LinearLayout get() = findViewById(R.id.noCorrectReviseLayout)
val View.noCorrectReviseLayout: LinearLayout get() = findViewById(R.id.noCorrectReviseLayout)
val Activity.noCorrectReviseNum: TextView get() = findViewById(R.id.noCorrectReviseNum)
val View.noCorrectReviseNum: TextView get() = findViewById(R.id.noCorrectReviseNum)
/**
 * Each read calls findViewById again, so hold the view in a local when it is set repeatedly.
 */
val Activity.titleName: TextView get() = findViewById(R.id.titleName)
val View.titleName: TextView get() = findViewById(R.id.titleName)
