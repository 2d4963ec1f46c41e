/*
 * Declares a model that loads revise items, optionally with similar questions, submits results,
 * and reports or clears revise state.
 */
package com.xh.acldtch.module.work.v5.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ItemEntity;

import java.util.List;

public interface IAllCorrectReviseModelV5 {

    void getData(boolean generateSimilar, RequestCallback<List<ItemEntity>> callback);

    List<String> getOldQuestionIds();

    void removeReviseState();

    void submit(boolean needSetDesc, Boolean check, RequestCallback<String> callback);

    boolean hasNoReviseData();

}
