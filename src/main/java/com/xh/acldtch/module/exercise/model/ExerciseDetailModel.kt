/*
 * Model side of ExerciseDetailContract that loads an exercise's question list by delegating to
 * ExerciseQuestionHelper, adding no request logic of its own.
 */
package com.xh.acldtch.module.exercise.model

import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.exercise.contract.ExerciseDetailContract
import com.xh.acldtch.module.exercise.helper.ExerciseQuestionHelper
import com.pribelio.component.base.LibBaseRequestModel
import kotlinx.coroutines.flow.Flow

class ExerciseDetailModel:LibBaseRequestModel(),ExerciseDetailContract.Model{
    /**
     * 加载大题列表
     */
    override fun loadQuestion(id: String): Flow<List<QuestionBean>> {
        // The helper's Flow is returned untouched, so its errors reach the collector.
        return ExerciseQuestionHelper.loadQuestion(id)
    }
}
