/*
 * Groups empty presenter and view marker interfaces with a ParentController that exposes a
 * read-only, nullable QuestionStatics.
 */
package com.xh.acldtch.module.exercise.contract

import com.xh.acldtch.http.res.QuestionStatics
import com.xh.xhcore.common.base.IBasePresenter
import com.pribelio.component.base.baseview.IBaseActView

interface ExerciseAnswerQuestionDetailContract {

    interface ParentController {
        val statics: QuestionStatics?
    }

    interface Presenter : IBasePresenter {
    }

    interface View : IBaseActView {
    }

}
