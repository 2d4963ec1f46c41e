/*
 * Declares callback-based reads for a question pool, covering its items, subject ids, done
 * questions and catalog name. It also declares one update that sets the pool subject and reports a
 * Void result.
 */
package com.xh.acldtch.module.book.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.book.bean.QuestionBean;

import java.util.List;
import java.util.Set;

public interface IQuestionPoolModel {
    void getData(RequestCallback<List<ItemEntity>> callback);

    void getPoolSubjectCount(RequestCallback<Set<Integer>> callback);

    void updatePoolSubject(int subjectId, RequestCallback<Void> callback);

    void getAllDoQuestion(RequestCallback<List<QuestionBean>> callback);

    void getCatalogName(RequestCallback<String> callback);
}
