/*
 * Declares how amended questions are obtained for a list of question ids: fetched from the server,
 * with or without a work id, or parsed from a JSON string into the same list.
 */
package com.xh.acldtch.module.work.model

import com.xh.acldlib.bean.UpdatedQuestionBean
import com.xh.acldlib.http.RequestCallback

interface IBadQuestionAmendModel {

    fun getUpdatedQuestions(
        questionIds: List<String>,
        callback: RequestCallback<List<UpdatedQuestionBean>?>
    )
    /**
     * workId is nullable, and the one-argument overload in the implementation below passes null
     * here.
     */
    fun getUpdatedQuestions(
        workId: String?,
        questionIds: List<String>,
        callback: RequestCallback<List<UpdatedQuestionBean>?>
    )

    fun parseQuestionAmend(
        workId: String?,
        questionIds: List<String>,
        strJson: String?
    ) : List<UpdatedQuestionBean>?
}
