/*
 * Handles a class chosen for upload, committing correction data only when the class's correct
 * count equals its submit count, otherwise deferring to checkNotCorrect.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldtch.R
import com.xh.acldtch.bean.ClassParams
import com.xh.acldtch.widget.UploadClassesPop

class UploadClassCallback(
    private val act: AnswerSheetCorrectAct,
    private val noCommitNum: Int,
    private val pop: UploadClassesPop
) : Function1<ClassParams, Unit> {

    override fun invoke(params: ClassParams) {
        // For example, correct 28 and submit 30 goes to checkNotCorrect with the popup still open.
        if (params.correct != params.submit) {
            act.checkNotCorrect(params, noCommitNum)
            return
        }
        // The class id is set before commitCorrectData.
        pop.dismiss()
        act.presenter.classId = params.id
        act.presenter.commitCorrectData(act.findViewById<SheetRecyclerView>(R.id.answerSheetCorrectRecycler))
    }
}
