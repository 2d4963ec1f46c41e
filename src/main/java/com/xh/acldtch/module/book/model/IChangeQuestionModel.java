package com.xh.acldtch.module.book.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.book.bean.ChangeQuestionBean;

public interface IChangeQuestionModel {
    void changeQuestion(int pageNo, int subjectId, String textVersionId, RequestCallback<ChangeQuestionBean> callback);

    /**
     * selectedIds is passed as a single string, not as a collection.
     */
    void updateQuestionId(String groupId, String oldId, String newId, String selectedIds, boolean isReset,
                          RequestCallback<String> callback);

    /**
     * Answers synchronously with a long, without a callback.
     */
    long getGroupQuestionNum(String groupId);
}
