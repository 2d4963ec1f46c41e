package com.xh.acldtch.module.book.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ItemEntity;

import java.util.List;

public interface IQuestionShowModel {
    /**
     * A single catalog id can yield a list of items.
     */
    void loadQuestion(String catalogId, RequestCallback<List<ItemEntity>> callback);
}
