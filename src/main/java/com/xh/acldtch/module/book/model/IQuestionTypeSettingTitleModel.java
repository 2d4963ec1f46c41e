/*
 * Reads titles as an insertion-ordered map from each title to a boolean, and adds or deletes one
 * title by name.
 */
package com.xh.acldtch.module.book.model;

import com.xh.acldlib.http.RequestCallback;

import java.util.LinkedHashMap;

public interface IQuestionTypeSettingTitleModel {
    void getData(RequestCallback<LinkedHashMap<String, Boolean>> callback);

    void add(String title, RequestCallback<String> callback);

    void delete(String name, RequestCallback<String> callback);
}
