/*
 * Handles the folder chosen in MoveToFileDialog and always dismisses the dialog first. A folderId
 * of "-1" opens SearchPromptActivity with an empty prompt limited to 30 characters so the user can
 * name a new folder; the result returns to the fragment under REQUEST_CODE_SEARCH. Any other id
 * moves the adapter's selected items through the fragment's presenter.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import android.content.Intent
import android.text.TextUtils
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.module.answersheet.dialogs.MoveToFileDialog
import com.xh.acldtch.module.book.ui.impl.SearchPromptActivity

/**
 * 文件夹选择回调
 */
class MoveToFileAction( private val dialog: MoveToFileDialog,  private val fragment: AnswerSheetTabFragment) : (String) -> Unit {

    override fun invoke(folderId: String) {
        AppMethodBeat.i(3562)
        dialog.dismiss()
        if ("-1" == folderId){
            //新建文件夹
            val intent =
                Intent(fragment.activity, SearchPromptActivity::class.java)
            intent.putExtra("content", "")
                .putExtra("maxlength", 30)
                .putExtra("hint","请输入文件夹名")
            fragment.startActivityForResult(intent, SearchPromptActivity.REQUEST_CODE_SEARCH)
        } else if ("0" == folderId){
            // For "0", the scan work id takes the first argument, followed by 2 and true.
            fragment.presenter.moveToFile(fragment.getScanWorkId(),2, fragment.mAdapter.getSelectIds(), true)
        } else {
            val scanWorkId = fragment.getScanWorkId()
            // With a scan work id, the three-argument moveToFile is used. Otherwise the folder id
            // is passed with 1 and true.
            if(!TextUtils.isEmpty(scanWorkId)){
                //移动到文件夹
                fragment.presenter.moveToFile(folderId, scanWorkId, fragment.mAdapter.getSelectIds())
            }else{
                fragment.presenter.moveToFile(folderId, 1,  fragment.mAdapter.getSelectIds(), true)
            }
        }
        AppMethodBeat.o(3562)
    }
}
