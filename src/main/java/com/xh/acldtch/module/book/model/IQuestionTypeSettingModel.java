package com.xh.acldtch.module.book.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ItemEntity;

import java.util.List;

public interface IQuestionTypeSettingModel {
    /**
     * Both values of isCustom are answered through the same callback type.
     */
    void getData(boolean isCustom, RequestCallback<List<ItemEntity>> callback);
}
