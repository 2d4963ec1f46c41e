/*
 * Data layer for class-wide revision: it loads items, gives earlier question ids, and submits
 * through callbacks.
 */
package com.xh.acldtch.module.work.v4.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ItemEntity;

import java.util.List;

public interface IAllCorrectReviseModelV4 {

    void getData(boolean isJump, RequestCallback<List<ItemEntity>> callback);

    List<String> getOldQuestionIds();

    void submit(boolean isComplete, RequestCallback<String> callback);
}
