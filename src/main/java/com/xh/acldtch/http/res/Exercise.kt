package com.xh.acldtch.http.res

import com.xh.acldtch.module.exercise.bean.WorkBookClassBean

import java.io.Serializable

data class Exercise(
    var id: String,
    var answerSheetId: String,
    var name: String,
    var totalQuestions: Int,
    var subjectId: Int,
    var totalScore: Double,
    var type: Int,
    var workBook: Int,
    var classes: List<WorkBookClassBean>? = null
) : Serializable {
    // Marks each class whose group appears in the given list as assigned.
    fun changgeClass(change: List<WorkBookClassBean>) {
        // Only sets flags, never clears them; null classes do nothing, and only the first class
        // per matching groupId is marked.
        change.forEach { bean ->
            classes?.find { bean.groupId == it.groupId }?.assigned = true
        }
    }
}
