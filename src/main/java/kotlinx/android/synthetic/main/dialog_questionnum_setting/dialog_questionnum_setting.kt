// Views of layout dialog_questionnum_setting, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.dialog_questionnum_setting.*" gives SetQuestionNumAct.
package kotlinx.android.synthetic.main.dialog_questionnum_setting

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xh.acldtch.R

/**
 * continueButton, dialog_cancel, dialog_ok and noContinueButton each have both an Activity and a
 * View version. The View version searches only a given view's subtree, such as the root of a
 * dialog built from this layout, while the Activity version searches only the activity's content
 * view.
 */
val Activity.continueButton: Button get() = findViewById(R.id.continueButton)
val View.continueButton: Button get() = findViewById(R.id.continueButton)
val Activity.dialog_cancel: TextView get() = findViewById(R.id.dialog_cancel)
val View.dialog_cancel: TextView get() = findViewById(R.id.dialog_cancel)
val Activity.dialog_ok: TextView get() = findViewById(R.id.dialog_ok)
val View.dialog_ok: TextView get() = findViewById(R.id.dialog_ok)
val Activity.dialogHeadLayout: RelativeLayout get() = findViewById(R.id.dialogHeadLayout)
val Activity.noContinueButton: Button get() = findViewById(R.id.noContinueButton)
val View.noContinueButton: Button get() = findViewById(R.id.noContinueButton)
val Activity.questionTitleRecycler: RecyclerView get() = findViewById(R.id.questionTitleRecycler)
/**
 * v_continue is read as a bare View, so callers can change its visibility, layout or listeners but
 * need a further cast for anything else.
 */
val Activity.v_continue: View get() = findViewById(R.id.v_continue)
