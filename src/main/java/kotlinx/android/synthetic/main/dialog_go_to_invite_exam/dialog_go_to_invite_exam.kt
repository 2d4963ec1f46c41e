// Views of layout dialog_go_to_invite_exam, looked up by id: what the kotlinx.android.synthetic import
// "kotlinx.android.synthetic.main.dialog_go_to_invite_exam.*" gives GoToInviteTchDialog.
package kotlinx.android.synthetic.main.dialog_go_to_invite_exam

import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.xh.acldtch.R

val Fragment.isViewingTopics: ImageView get() = requireView().findViewById(R.id.isViewingTopics)
