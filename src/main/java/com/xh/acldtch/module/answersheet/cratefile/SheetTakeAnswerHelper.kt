/*
 * Helpers for taking answers on an answer sheet, kept in a stateless object. A dialog lets the
 * user pick from a list of SheetTitleBean, and the picked strings go to startTakeAnswer.
 * Separately, handleStartTakeAnswerResult reads an activity result and passes the recycler's
 * current data to showTakeAnswerResultRepeat.
 */
package com.xh.acldtch.module.answersheet.cratefile

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldtch.module.answersheet.dialogs.SheetSelectQuestionDialog
import com.pribelio.component.base.wrapper.toast

object SheetTakeAnswerHelper {

    fun onStartTakeAnswer(context: FragmentActivity, sheetRecyclerView: SheetRecyclerView?) {
        // Shows only a fixed toast; both parameters go unused.
        toast("功能待开发")
    }

    fun showStartTakeAnswerSelectQuestion(
        context: FragmentActivity,
        data: MutableList<SheetTitleBean>
    ) {
        val selectQuestionDialog = SheetSelectQuestionDialog()
        selectQuestionDialog.list = data
        // The dialog hands back its selection as strings, which go to startTakeAnswer with this
        // same activity as the context.
        selectQuestionDialog.callBack = { selectList ->
            startTakeAnswer(context, selectList)
        }
        selectQuestionDialog.show(context.supportFragmentManager)
    }

    fun startTakeAnswer(context: Context, data: List<String>) {
    }


    fun handleStartTakeAnswerResult(context: Context, sheetRecyclerView: SheetRecyclerView?, requestCode: Int, resultCode: Int, data: Intent?) {
        // A null result Intent ends handling here.
        data ?: return
        // A missing recycler or adapter falls back to an empty list, so the next call always gets
        // a non-null list.
        val list = sheetRecyclerView?.adapter?.sourceData ?: ArrayList()
        showTakeAnswerResultRepeat(context,list)
    }

    // 重复
    fun showTakeAnswerResultRepeat(context: Context, data: List<SheetTitleBean>) {
    }
}
