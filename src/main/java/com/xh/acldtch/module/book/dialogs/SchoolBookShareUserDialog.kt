/*
 * Shows a dialog of share users as single-select tags, pre-selects the user whose id matches the
 * one passed in, and reports the confirmed user through a callback. The companion's
 * showChangeDialog builds the instance, sizes it and stores the id, list, callback and dismiss
 * listener on fields before showing it. convertView reads those fields when the view is bound, so
 * they must already be set by then. The OK button starts disabled and is enabled only after a tag
 * tap leaves a selection. Dismissal is passed on to the optional listener.
 */
package com.xh.acldtch.module.book.dialogs

import android.content.DialogInterface
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import com.xh.acldtch.R
import com.xh.acldtch.common.constants.Constants
import com.xh.acldtch.module.book.bean.SchoolBookShareUserBean
import com.xh.acldtch.module.book.listener.OnSchoolBookShareUserChangedCallback
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.xh.acldtch.widget.tagflowlayout.AbstractTagAdapter
import com.xh.acldtch.widget.tagflowlayout.FlowLayout
import com.xh.acldtch.widget.tagflowlayout.TagFlowLayout
import com.xh.xhcore.common.util.XHScreenUtil

/**
 * 分享用户切换
 */
class SchoolBookShareUserDialog : BaseDialog() {

    private var tvOK: TextView? = null
    private var tvCancel: TextView? = null
    private var fllShareUserTag: TagFlowLayout? = null

    // 当前选中的成用户
    private var mCurrentSelectedShareUser: SchoolBookShareUserBean? = null
    /**
     * Compared against each user's userId in convertView to find the tag to pre-select; the
     * default 0L selects a user only if one has userId 0.
     */
    private var mSelectedShareUserId: Long = 0L
    private var mSchoolShareUserList: List<SchoolBookShareUserBean>? = null
    private var onChangedCallback: OnSchoolBookShareUserChangedCallback? = null
    private var onDismissListener: DialogInterface.OnDismissListener? = null

    override fun intLayoutId(): Int = R.layout.dialog_school_book_share_user

    /**
     * Disables OK before building the tags so that nothing can be confirmed until a selection is
     * made.
     */
    override fun convertView(holder: ViewHolder?, dialog: BaseDialog?) {
        fllShareUserTag = holder?.getView(R.id.fllShareUserTag)
        tvOK = holder?.getView(R.id.tvOk)
        tvCancel = holder?.getView(R.id.tvCancel)
        setListener()
        switchSubmitState(false)

        // With at most one selectable tag, a non-empty selectedList after a tap means the tapped
        // position is the current selection.
        fllShareUserTag?.maxSelectCount = 1
        // The adapter gets the same list as mSchoolShareUserList, so tag positions are indices
        // into that list, which the click handler relies on.
        fllShareUserTag?.adapter = object : AbstractTagAdapter<SchoolBookShareUserBean>(mSchoolShareUserList) {
            override fun getView(parent: FlowLayout?, position: Int, t: SchoolBookShareUserBean?): View {
                val view = LayoutInflater.from(context).inflate(R.layout.item_select_dialog_tag, parent, false)
                // If the inflated root is not a TextView, the tag is shown without a name.
                if (view is TextView) {
                    view.text = t?.name
                }
                return view
            }
        }

        // 标签设置选中监听
        fllShareUserTag?.setOnTagClickListener { _, position, _ ->

            // 切换提交按钮的状态
            switchSubmitState(false)

            // A size of 0 means the tap cleared the only selection, so the current user is reset
            // and OK stays disabled.
            val size = fllShareUserTag?.selectedList?.size ?: 0
            if (size > 0) {
                mCurrentSelectedShareUser = mSchoolShareUserList?.get(position)
                switchSubmitState(true)
                return@setOnTagClickListener true
            } else {
                mCurrentSelectedShareUser = null
            }
            return@setOnTagClickListener true
        }

        // Stays -1 when no user matches mSelectedShareUserId, so no tag is shown selected
        // while mCurrentSelectedShareUser stays null.
        var selectPosition = -1
        mSchoolShareUserList?.let {
            for ((index, item) in it.withIndex()) {
                if (item.userId == mSelectedShareUserId) {
                    selectPosition = index
                    mCurrentSelectedShareUser = item
                    break
                }
            }
        }
        if (selectPosition >= 0) {
            fllShareUserTag?.setSelected(selectPosition)
        }
    }

    private fun setListener() {
        // Because of the let, the callback and the dismiss run only when a user is selected.
        tvOK?.setOnClickListener {
            mCurrentSelectedShareUser?.let {
                onChangedCallback?.onSchoolbookShareUserChanged(it)
                dismiss()
            }
        }
        tvCancel?.setOnClickListener { dismiss() }
    }

    /**
     * 切换提交按钮的状态
     */
    private fun switchSubmitState(isOK: Boolean) {
        // Changes the text colour and also clickable/enabled, so a disabled OK both looks inactive
        // and ignores taps.
        tvOK?.let {
            it.setTextColor(
                ContextCompat.getColor(
                    it.context, if (isOK) R.color.question_pool else R.color.color_line_drivier
                )
            )
            it.isClickable = isOK
            it.isEnabled = isOK
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.onDismiss(dialog)
    }

    /**
     * The portrait height is half the longer screen side and the landscape height is 0.6 of the
     * shorter side. For example, on 1080x1920 portrait gives 960 and landscape gives 648.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        //横竖屏适配
        val multiple: Float
        val base: Int
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            multiple = 0.5f
            base = maxOf(XHScreenUtil.getScreenWidth(), XHScreenUtil.getScreenHeight())
        } else {
            multiple = 0.6f
            base = minOf(XHScreenUtil.getScreenWidth(), XHScreenUtil.getScreenHeight())
        }
        val height = (base * multiple).toInt()

        // Only the height is replaced; the width set in newInstance is kept.
        dialog?.window?.apply {
            val params: WindowManager.LayoutParams = attributes
            params.height = height
            attributes = params
        }
    }


    companion object {

        /**
         * This is the only public entry point. It builds the dialog with newInstance and shows it
         * on the given manager.
         */
        fun showChangeDialog(
            manager: FragmentManager,
            selectedShareUserId: Long,
            schoolShareUserList: List<SchoolBookShareUserBean>?,
            callback: OnSchoolBookShareUserChangedCallback?,
            dismissListener: DialogInterface.OnDismissListener?
        ) {
            newInstance(
                selectedShareUserId, schoolShareUserList, callback, dismissListener
            ).show(manager)
        }

        private fun newInstance(
            selectedShareUserId: Long,
            schoolShareUserList: List<SchoolBookShareUserBean>?,
            callback: OnSchoolBookShareUserChangedCallback?,
            dismissListener: DialogInterface.OnDismissListener?
        ): SchoolBookShareUserDialog {
            val dialog = SchoolBookShareUserDialog()
            val width = Constants.LARGE_TANCHUANG_WIDTH
            // The height is half the screen height at creation, for example 960 for a
            // 1920-pixel-high screen. It is recomputed in onConfigurationChanged.
            val height = (XHScreenUtil.getScreenHeight() * 0.5f).toInt()

            dialog.setHeight(height)
            dialog.setWidth(width)
            dialog.mSelectedShareUserId = selectedShareUserId
            dialog.mSchoolShareUserList = schoolShareUserList
            dialog.onChangedCallback = callback
            dialog.onDismissListener = dismissListener
            return dialog
        }
    }
}
