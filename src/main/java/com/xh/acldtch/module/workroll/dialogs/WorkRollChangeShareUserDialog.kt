/*
 * Shows the school's share users as single-select tags and reports the chosen one through a
 * callback. showChangeDialog builds the dialog through newInstance, which stores the current share
 * user id, the list and the callback before the view exists. convertView later binds the views,
 * preselects the tag whose teacherId matches that id, and wires the clicks. The tag listener and
 * the OK button share mCurrentSelectedShareUser, and switchSubmitState enables OK only after a tag
 * click leaves a selection. Each AppMethodBeat.i call is paired with an AppMethodBeat.o call using
 * the same id, including on early returns.
 */
package com.xh.acldtch.module.workroll.dialogs

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.module.workroll.bean.WorkRollShareUserListBean
import com.xh.acldtch.module.workroll.listeners.OnSchoolCatalogShareUserChangedCallback
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter
import com.xh.acldtch.widget.tagflowlayout.FlowLayout
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout
import com.xh.xhcore.common.util.XHScreenUtil

// Lets the user pick one share user out of the school's share user list
class WorkRollChangeShareUserDialog : BaseDialog() {
    /**
     * Compared against each item's teacherId in convertView to find the tag to preselect; it stays
     * 0L until newInstance sets it.
     */
    private var mSelectedShareUserId: Long = 0L
    private var mSchoolShareUserList: List<WorkRollShareUserListBean>? = null
    /**
     * This is the item the OK button passes to the callback; while it is null, OK does nothing.
     */
    private var mCurrentSelectedShareUser: WorkRollShareUserListBean? = null

    private var fllShareUserTag: TagFlowLayout? = null
    private var tvOK: TextView? = null
    private var tvCancel: TextView? = null
    private var onChangedCallback: OnSchoolCatalogShareUserChangedCallback? = null

    companion object {
        fun showChangeDialog(
            manager: FragmentManager,
            selectedShareUserId: Long,
            schoolShareUserList: List<WorkRollShareUserListBean>?,
            callback: OnSchoolCatalogShareUserChangedCallback?
        ) {
            AppMethodBeat.i(11743)
            val dialog = newInstance(selectedShareUserId, schoolShareUserList, callback)
            dialog.show(manager)
            AppMethodBeat.o(11743)
        }

        private fun newInstance(
            selectedShareUserId: Long,
            schoolShareUserList: List<WorkRollShareUserListBean>?,
            callback: OnSchoolCatalogShareUserChangedCallback?
        ): WorkRollChangeShareUserDialog {
            AppMethodBeat.i(11745)
            val dialog = WorkRollChangeShareUserDialog()
            // Initial height is 60% of the screen height, so a 1920 px screen gives 1152 px;
            // onConfigurationChanged recomputes it on rotation.
            dialog.setHeight((XHScreenUtil.getScreenHeight() * 0.6f).toInt())
            dialog.setWidth(Constants.LARGE_TANCHUANG_WIDTH)
            dialog.mSelectedShareUserId = selectedShareUserId
            dialog.mSchoolShareUserList = schoolShareUserList
            dialog.onChangedCallback = callback
            AppMethodBeat.o(11745)
            return dialog
        }
    }

    override fun convertView(holder: ViewHolder?, dialog: BaseDialog?) {
        AppMethodBeat.i(11775)
        fllShareUserTag = holder?.getView(R.id.fllShareUserTag)
        tvOK = holder?.getView(R.id.tvOk)
        tvCancel = holder?.getView(R.id.tvCancel)

        // Listeners are set after the views are looked up, because setListener uses tvOK and
        // tvCancel.
        setListener()
        var defaultSlected = 0
        // OK starts disabled even when a matching user is preselected below, and is enabled only
        // by a later tag click.
        switchSubmitState(false)

        // At most one tag can be selected, so the selected list holds zero or one entry.
        fllShareUserTag?.setMaxSelectCount(1)
        fllShareUserTag?.setAdapter(object :
            AbstractTagAdapter<WorkRollShareUserListBean?>(mSchoolShareUserList) {
            override fun getView(
                parent: FlowLayout?,
                position: Int,
                t: WorkRollShareUserListBean?
            ): View {
                AppMethodBeat.i(11742)
                val tv = LayoutInflater.from(context).inflate(
                    R.layout.item_select_dialog_tag,
                    parent as ViewGroup?, false
                )
                // Text is set only when the inflated root is a TextView; otherwise the view is
                // returned without a name.
                if (tv is TextView) {
                    tv.text = t?.teacherName
                }
                AppMethodBeat.o(11742)
                return tv
            }
        })
        fllShareUserTag?.setOnTagClickListener { view, position, parent ->
            AppMethodBeat.i(11790)
            switchSubmitState(false)
            // An empty selected list means this click deselected the only tag, so the choice is
            // cleared and OK stays disabled.
            if ((fllShareUserTag?.getSelectedList()?.size ?: 0) <= 0) {
                mCurrentSelectedShareUser = null
                AppMethodBeat.o(11790)
                return@setOnTagClickListener true
            }
            // position indexes the same list the adapter was built from.
            mCurrentSelectedShareUser = mSchoolShareUserList?.get(position)
            switchSubmitState(true)
            AppMethodBeat.o(11790)
            true
        }
        // The loop stops at the first teacherId match. If nothing matches, defaultSlected stays 0,
        // so index 0 is passed to setSelected while mCurrentSelectedShareUser stays null.
        mSchoolShareUserList?.let {
            for ((index, workRollShareUserListBean) in it.withIndex()) {
                if (workRollShareUserListBean.teacherId == mSelectedShareUserId) {
                    defaultSlected = index
                    mCurrentSelectedShareUser = workRollShareUserListBean
                    break
                }
            }
        }
        fllShareUserTag?.setSelected(defaultSlected)
        AppMethodBeat.o(11775)
    }

    private fun setListener() {
        AppMethodBeat.i(11779)
        tvOK?.setOnClickListener(fun(v: View) {
            AppMethodBeat.i(11792)
            // With nothing chosen, the dialog stays open; with a choice, it notifies the callback,
            // if one is set, and then dismisses.
            if (mCurrentSelectedShareUser != null) {
                onChangedCallback?.onSchoolCatalogShareUserChanged(mCurrentSelectedShareUser!!)
                dismiss()
            }
            AppMethodBeat.o(11792)
        })
        tvCancel?.setOnClickListener(fun(v: View) {
            AppMethodBeat.i(11793)
            dismiss()
            AppMethodBeat.o(11793)
        })
        AppMethodBeat.o(11779)
    }

    override fun intLayoutId(): Int {
        return R.layout.dialog_change_and_share_user
    }

    /**
     * Text color, clickability and enabled state change together, so a disabled OK also ignores
     * clicks.
     */
    private fun switchSubmitState(isValid: Boolean) {
        AppMethodBeat.i(11782)
        tvOK?.let {
            it.setTextColor(
                ContextCompat.getColor(
                    it.context,
                    if (isValid) R.color.question_pool
                    else R.color.color_line_drivier
                )
            )
            it.isClickable = isValid
            it.isEnabled = isValid
        }
        AppMethodBeat.o(11782)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        AppMethodBeat.i(11786)
        super.onConfigurationChanged(newConfig)
        val screenWidth = XHScreenUtil.getScreenWidth()
        val heightPixel = XHScreenUtil.getScreenHeight()
        // Portrait uses the longer side and landscape the shorter, both at 60%. On a 1080×1920
        // screen that gives 1152 px in portrait and 648 px in landscape, whichever order the width
        // and height are reported in.
        val height: Int = if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            (heightPixel.coerceAtLeast(screenWidth) * 0.6f).toInt()
        } else {
            (heightPixel.coerceAtMost(screenWidth) * 0.6f).toInt()
        }
        // Only the height is written back to the window attributes; the width set in newInstance
        // is left unchanged.
        dialog?.let {
            it.window?.let {
                val attributes = it.attributes
                attributes.height = height
                it.attributes = attributes
            }
        }
        AppMethodBeat.o(11786)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(11797)
        super.onDestroyView()
        AppMethodBeat.o(11797)
    }
}
