/*
 * Data layer for revising one student's corrections. It loads items for a question and student,
 * submits, and exposes student ids, the work id and names.
 */
package com.xh.acldtch.module.work.v4.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.ItemEntity;

import java.util.List;
import java.util.Set;

public interface ISinglePersonCorrectReviseModelV4 {

    void getData(String questionId, long stuId, boolean isNeedClear, RequestCallback<List<ItemEntity>> callback);

    List<String> getOldQuestionIds();

    void submit(String questionId, boolean isNeedRefreshScoreOfServiceSide, RequestCallback<String> callback);

    Set<Long> getStudentIds();

    String getStudentWorkId();

    String getStuNameForId(String mStudentId);
}
