/*
 * Turns a tap that marks or unmarks a student's answer for the show board into a callback,
 * debounced through a handler. Each call to excellent cancels any still-pending request and posts
 * a new one 50 ms later, so a burst of taps leaves only the last one to run. When the request
 * runs, marking may first show a hint dialog whose confirm stores the checkbox state. The request
 * is then handed to the callback's save or delete method together with the caller's result block.
 */
package com.xh.acldtch.module.answersheet.utils

import android.content.Context
import com.xh.acldlib.base.GlHandler
import com.xh.acldtch.R
import com.xh.acldtch.module.work.widget.dialogs.CorrectShowBoardsDialog
import com.pribelio.component.base.dialogs.BaseCustomDialog

class SheetShowBoardUtil(private val context: Context, private val callback: OnSheetShowBoardCallback?) {

    /**
     * The block passed to excellent is forwarded unchanged to whichever of these two methods runs.
     */
    interface OnSheetShowBoardCallback {
        fun deleteBoards(
            topicNo: Int,
            index: Int,
            threeIndex: Int,
            fourIndex: Int,
            studentId: Long,
            showBoardName: String,
            block: (Boolean, String?) -> Unit
        )
        fun saveShowBoards(
            topicNo: Int,
            index: Int,
            threeIndex: Int,
            fourIndex: Int,
            studentId: Long,
            showBoardName: String,
            block: (Boolean, String?) -> Unit
        )
    }

    private inner class DialogClickListener : BaseCustomDialog.DialogCommonListener() {
        override fun onClickConfirm(isCheck: Boolean) {
            CorrectShowBoardsDialog.save(isCheck)
            correctShowBoardsDialog?.dismiss()
        }
    }
    private var correctShowBoardsDialog: BaseCustomDialog? = null

    private var mExcellentRunnable: ClickExcellentRunnable? = null
    private var mHandler: GlHandler<SheetShowBoardUtil>? = null

    fun excellent(
        topicNo: Int,
        index: Int,
        threeIndex: Int,
        fourIndex: Int,
        studentId: Long,
        isShow: Boolean,
        showBoardName: String,
        block: (Boolean, String?) -> Unit
    ) {
        // isShow is inverted before use: true leads to deleteBoards, false to saveShowBoards.
        val runnable = getRunnable(topicNo,index, threeIndex, fourIndex,studentId,
            !isShow , showBoardName, block
        )
        runnable?.let {
            getHandler()?.postDelayed(it, 50)
        }
    }

    private fun showBoardsDialog(
        topicNo: Int,
        index: Int,
        threeIndex: Int,
        fourIndex: Int,
        studentId: Long,
        isExcellent: Boolean,
        showBoardName: String,
        block: (Boolean, String?) -> Unit
    ) {
        // Unmarking never shows the dialog, and neither does marking once
        // CorrectShowBoardsDialog.isShowDialog() returns false; both go straight to the callback.
        if (!isExcellent || !CorrectShowBoardsDialog.isShowDialog()) {
            showBoards(topicNo, index, threeIndex, fourIndex, studentId, isExcellent, showBoardName, block)
            return
        }
        // The dialog does not hold back the request: showBoards below runs right after the dialog
        // is shown, not after confirm.
        correctShowBoardsDialog  = CorrectShowBoardsDialog.newInstance(context)
            .setTitleNameId(R.string.dialog_show_student_answer_title)
            .setPostiveTextId(R.string.got_it)
            .setPositiveButtonTextColor(R.color.green_light)
            .setDialogCommonListener(DialogClickListener())
            .showDialog()

        showBoards(topicNo, index, threeIndex, fourIndex, studentId, isExcellent, showBoardName, block)
    }

    private fun showBoards(
        topicNo: Int,
        index: Int,
        threeIndex: Int,
        fourIndex: Int,
        studentId: Long,
        isExcellent: Boolean,
        showBoardName: String,
        block: (Boolean, String?) -> Unit
    ) {
        if (isExcellent) {
            // With a null callback neither branch runs and block is never invoked.
            callback?.saveShowBoards(topicNo, index, threeIndex, fourIndex, studentId, showBoardName, block)
        } else {
            callback?.deleteBoards(topicNo, index, threeIndex, fourIndex, studentId, showBoardName, block)
        }
    }

    private fun getHandler(): GlHandler<SheetShowBoardUtil>? {
        if (mHandler == null) {
            mHandler = GlHandler(this)
        }
        return mHandler
    }

    private fun getRunnable(
        topicNo: Int,
        index: Int,
        threeIndex: Int,
        fourIndex: Int,
        studentId: Long,
        isExcellent: Boolean,
        showBoardName: String,
        block: (Boolean, String?) -> Unit
    ): ClickExcellentRunnable {
        // Cancelling the earlier pending runnable first is what makes the 50 ms post a debounce;
        // without it every tap would fire.
        removeRunnable()
        val mEventRunnable = ClickExcellentRunnable(
            topicNo, index, threeIndex, fourIndex, studentId, isExcellent,
            showBoardName, block
        )
        mExcellentRunnable = mEventRunnable
        return mEventRunnable
    }

    /**
     * Can also be called by the owner to drop a request that has not yet run; afterwards
     * mExcellentRunnable is null.
     */
    fun removeRunnable() {
        if (mExcellentRunnable != null) {
            mExcellentRunnable?.let {
                val handler = getHandler()
                handler?.removeCallbacks(it)
            }
            mExcellentRunnable = null
        }
    }

    private inner class ClickExcellentRunnable(
        private val topicNo: Int,
        private val index: Int,
        private val threeIndex: Int,
        private val fourIndex: Int,
        private val studentId: Long,
        private val isExcellent: Boolean,
        private val showBoardName: String,
        private val block: (Boolean, String?) -> Unit
    ) : Runnable {

        override fun run() {
            showBoardsDialog(topicNo, index, threeIndex, fourIndex, studentId, isExcellent, showBoardName, block)
            // Clears the stored reference, so a later removeRunnable has nothing stale to cancel.
            removeRunnable()
        }
    }
}
