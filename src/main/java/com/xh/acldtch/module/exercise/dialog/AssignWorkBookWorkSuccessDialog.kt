/*
 * Shows a confirmation dialog after a work package is assigned, with options to open the
 * review-record screen for that package or to close. The static factory stores the id in the
 * arguments bundle before showing, and the workId getter reads it back on each access, giving an
 * empty string when it is absent.
 */
package com.xh.acldtch.module.exercise.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.xh.acldtch.R
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.widget.dialogs.base.BaseDialog
import com.pribelio.component.base.wrapper.shakeClickNoMsg

/**
 * workId is the work package id passed to the review-record screen, kept in the arguments.
 */
class AssignWorkBookWorkSuccessDialog : BaseDialog() {

    private val workId: String
        get() = arguments?.getString(WORK_ID) ?: ""

    companion object {
        private const val WORK_ID = "workId"

        /**
         * [workId] 作业包id
         */
        @JvmStatic
        fun showAssignSuccessDialog(fm: FragmentManager, workId: String) {
            val dialog = AssignWorkBookWorkSuccessDialog()
            // Keeping the id in arguments rather than a field lets the framework restore it when
            // the fragment is recreated.
            dialog.arguments = Bundle().apply { putString(WORK_ID, workId) }
            dialog.show(fm)
        }
    }

    override fun convertView(holder: ViewHolder?, dialog: BaseDialog?) {
        holder?.getView<TextView>(R.id.tvReviewRecord)?.shakeClickNoMsg {
            toReviewRecord()
        }

        holder?.getView<TextView>(R.id.tvGoOn)?.shakeClickNoMsg {
            dismiss()
        }
        holder?.getView<ImageView>(R.id.ivClose)?.shakeClickNoMsg {
            dismiss()
        }
    }

    private fun toReviewRecord() {
        // When the dialog has no context, it neither navigates nor dismisses, so it stays open.
        context?.let {
            RouteManager.toReviewWorkBookRecordAct(it, workId)
            dismiss()
        }
    }

    override fun intLayoutId(): Int {
        return R.layout.dialog_submit_work_book_work_success
    }

    /**
     * A cancel from the back button or an outside touch also calls dismiss.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        dismiss()
    }
}
