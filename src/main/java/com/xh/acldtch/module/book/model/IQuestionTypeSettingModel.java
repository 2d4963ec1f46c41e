package com.xh.acldtch.module.book.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ItemEntity;

import java.util.List;

public interface IQuestionTypeSettingModel {
    /**
     * Both values of showTitle are answered through the same callback type.
     */
    void getData(boolean showTitle, RequestCallback<List<ItemEntity>> callback);
}
