/*
 * When a class is picked in the upload popup, closes the popup and switches the correcting screen
 * to that class.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.xh.acldtch.bean.ClassParams
import com.xh.acldtch.widget.UploadClassesPop

class ClassChosenCallback(
    private val pop: UploadClassesPop,
    private val act: AnswerSheetCorrectAct
) : Function1<ClassParams, Unit> {

    override fun invoke(params: ClassParams) {
        pop.dismiss()
        act.changeClass(params)
    }
}
