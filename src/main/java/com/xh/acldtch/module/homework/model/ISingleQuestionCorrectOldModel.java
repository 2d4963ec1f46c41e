/*
 * Declares one call resetting a revision for an exam id and user, answered with a String.
 */
package com.xh.acldtch.module.homework.model;

import com.xh.acldlib.http.RequestCallback;

public interface ISingleQuestionCorrectOldModel {
    void onResetRevise(String examId, String currentUserId, RequestCallback<String> callback);
}
