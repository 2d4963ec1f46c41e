/*
 * Declares one request keyed by exam id and question id, returning a TopicListenTimeForClass list
 * through the callback.
 */
package com.xh.acldtch.module.homework.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.homework.bean.TopicListenTimeForClass;

import java.util.List;

public interface IStuListeningPlayTimesModel {
    void getStuListeningPlayTimes(String examId, String questionId, RequestCallback<List<TopicListenTimeForClass>> callback);
}
