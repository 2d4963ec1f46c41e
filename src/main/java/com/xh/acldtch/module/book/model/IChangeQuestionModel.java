/*
 * Fetches paged replacement candidates for a topic and records a swap from one question id to
 * another, both through callbacks. It also returns a group's question count directly as a long.
 */
package com.xh.acldtch.module.book.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.book.bean.ChangeQuestionBean;

public interface IChangeQuestionModel {
    void changeQuestion(int pageIndex, int pageSize, String topicId, RequestCallback<ChangeQuestionBean> callback);

    /**
     * newId replaces lastId, the old question id; both are single strings.
     */
    void updateQuestionId(String catalogId, String newId, String lastId, String bookId, boolean isCloudBook,
                          RequestCallback<String> callback);

    long getGroupQuestionNum(String groupId);
}
