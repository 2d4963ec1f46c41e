/*
 * Shows a dialog listing subjects as single-select tags and reports the subject confirmed with OK
 * to a callback. The companion builds and sizes the dialog and hands it the list, the preselected
 * id and the callback before it is shown. convertView then binds the views and listeners, fills
 * the tag layout and preselects a tag. Tag clicks keep mCurrentSelectedSubject and the OK button's
 * state in step with the selection. onConfigurationChanged recomputes the window height whenever
 * orientation changes.
 */
package com.xh.acldtch.module.workroll.dialogs

import android.app.Dialog
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager

import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.R
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.module.workroll.listeners.OnMyCatalogSubjectChangedCallback
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter
import com.xh.acldtch.widget.tagflowlayout.FlowLayout
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout
import com.xh.xhcore.common.util.XHScreenUtil

class WorkRollChangeSubjectDialog: BaseDialog() {

    companion object {
        fun showChangeDialog(
            manager: FragmentManager,
            selectedSubjectId: Int,
            subjectList: MutableList<AllRelationBean>?,
            callback: OnMyCatalogSubjectChangedCallback?
        ) {
            AppMethodBeat.i(11770)
            val dialog = newInstance(selectedSubjectId, subjectList, callback)
            dialog.show(manager)
            AppMethodBeat.o(11770)
        }

        /**
         * Height is half the current screen height, e.g. 1920 px gives 960 px; width is a fixed
         * constant.
         */
        private fun newInstance(
            selectedSubjectId: Int,
            subjectList: MutableList<AllRelationBean>?,
            callback: OnMyCatalogSubjectChangedCallback?
        ): WorkRollChangeSubjectDialog {
            AppMethodBeat.i(11772)
            val dialog = WorkRollChangeSubjectDialog()
            val width = Constants.LARGE_TANCHUANG_WIDTH
            val height = (XHScreenUtil.getScreenHeight() * 0.5f).toInt()
            dialog.setHeight(height)
            dialog.setWidth(width)
            // These fields must be set before show(), since convertView reads them when it builds
            // the tags.
            dialog.mSelectedSubjectId = selectedSubjectId
            dialog.mSubjectList = subjectList
            dialog.onChangedCallback = callback
            AppMethodBeat.o(11772)
            return dialog
        }
    }

    private var fllSubjectTag: TagFlowLayout? = null
    private var tvOK: TextView? = null
    private var tvCancel: TextView? = null

    private var mSubjectList: MutableList<AllRelationBean>? = null
    private var mSelectedSubjectId: Int = 0
    private var onChangedCallback: OnMyCatalogSubjectChangedCallback? = null
    /**
     * Subject the OK button will report; null while no tag is selected.
     */
    private var mCurrentSelectedSubject: AllRelationBean? = null

    override fun intLayoutId(): Int {
        return R.layout.dialog_change_subject
    }

    override fun convertView(holder: ViewHolder?, dialog: BaseDialog?) {
        AppMethodBeat.i(11811)

        fllSubjectTag = holder?.getView(R.id.fllSubjectTag)
        tvOK = holder?.getView(R.id.tvOk)
        tvCancel = holder?.getView(R.id.tvCancel)
        // setOnClickListener makes a view clickable, so the OK listener must be attached before
        // switchSubmitState(false) turns clickability off.
        setListener()
        switchSubmitState(false)

        // With at most one selectable tag, selectedList holds zero or one entry, so its size tells
        // selected from deselected.
        fllSubjectTag?.setMaxSelectCount(1)
        fllSubjectTag?.adapter = object : AbstractTagAdapter<AllRelationBean>(mSubjectList) {
            override fun getView(
                parent: FlowLayout,
                position: Int,
                t: AllRelationBean?
            ): View {
                AppMethodBeat.i(11777)
                // attachToRoot is false because the tag layout adds the returned view itself.
                val tvTag = LayoutInflater.from(context).inflate(R.layout.item_select_dialog_tag,
                    parent, false)
                // The name is set only when the item layout's root is a TextView.
                if (tvTag is TextView) {
                    tvTag.text = t?.subjectName
                }
                AppMethodBeat.o(11777)
                return tvTag
            }
        }
        fllSubjectTag?.setOnTagClickListener { view, position, parent ->
            AppMethodBeat.i(11819)
            switchSubmitState(false)
            val selectedCount = fllSubjectTag?.selectedList?.size ?: 0
            // Tapping the selected tag again clears the selection, so the stored subject is
            // dropped and OK stays disabled.
            if (selectedCount <= 0) {
                mCurrentSelectedSubject = null
                AppMethodBeat.o(11819)
                true
            } else {
                // The tag position is used as an index into mSubjectList, so the adapter must be
                // given that same list.
                mCurrentSelectedSubject = mSubjectList?.get(position)
                switchSubmitState(true)
                AppMethodBeat.o(11819)
                true
            }
        }
        // Preselect the first subject matching the given id
        var selectedIndex = 0
        // return@loop leaves the whole run block at the first match, e.g. ids [3, 7, 7] with id 7
        // gives index 1.
        run loop@{
            mSubjectList?.forEachIndexed { index, it ->
                if (it.subjectId == mSelectedSubjectId) {
                    mCurrentSelectedSubject = it
                    selectedIndex = index
                    return@loop
                }
            }
        }
        // If no id matches, selectedIndex stays 0 and the first tag is selected while
        // mCurrentSelectedSubject remains null.
        fllSubjectTag?.setSelected(selectedIndex)
        AppMethodBeat.o(11811)
    }

    private fun setListener() {
        AppMethodBeat.i(11812)
        tvOK?.setOnClickListener { 
            AppMethodBeat.i(11820)
            // If onChangedCallback is null, OK still dismisses the dialog without reporting.
            if (mCurrentSelectedSubject != null) {
                onChangedCallback?.onMyCatalogChanged(mCurrentSelectedSubject!!)
                dismiss()
            }
            AppMethodBeat.o(11820)
        }

        tvCancel?.setOnClickListener {
            AppMethodBeat.i(11821)
            dismiss()
            AppMethodBeat.o(11821)
        }
        AppMethodBeat.o(11812)
    }

    private fun switchSubmitState(hasSelected: Boolean) {
        AppMethodBeat.i(11813)
        tvOK?.apply {
            // Colour, clickable and enabled all follow the same flag, so OK looks and acts
            // disabled together.
            val textColor = if (hasSelected) R.color.question_pool else R.color.color_line_drivier
            this.setTextColor(ContextCompat.getColor(this.context, textColor))
            this.isClickable = hasSelected
            this.isEnabled = hasSelected
        }
        AppMethodBeat.o(11813)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        AppMethodBeat.i(11815)
        super.onConfigurationChanged(newConfig)

        val heightRatio: Float
        val widthOrHeight: Int
        // Portrait takes the longer screen side times 0.5 and landscape the shorter side times
        // 0.6, so on 1080×1920 the height is 960 in portrait and 648 in landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            heightRatio = 0.5f
            widthOrHeight = XHScreenUtil.getScreenWidth().coerceAtLeast(XHScreenUtil.getScreenHeight())
        } else {
            heightRatio = 0.6f
            widthOrHeight = XHScreenUtil.getScreenWidth().coerceAtMost(XHScreenUtil.getScreenHeight())
        }

        val height = (widthOrHeight * heightRatio).toInt()
        val d = dialog
        if (d != null) {
            val w = d.window
            if (w != null) {
                // Only the height attribute is rewritten; the window keeps its current width.
                val wl = w.attributes
                wl.height = height
                w.attributes = wl
            }
        }
        AppMethodBeat.o(11815)
    }

    override fun onDestroyView() {
        AppMethodBeat.i(11830)
        super.onDestroyView()
        AppMethodBeat.o(11830)
    }
}
