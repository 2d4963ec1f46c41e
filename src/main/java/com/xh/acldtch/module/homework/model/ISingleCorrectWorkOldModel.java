/*
 * Declares single-work correction requests: uploading process info for a list of ids, and
 * searching lecture infos by keyword.
 */
package com.xh.acldtch.module.homework.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.WorkLectureInfo;

import java.util.List;

public interface ISingleCorrectWorkOldModel {
    void uploadSingleProcess(String teacherProcessInfosDes, List<String> ids, int type, RequestCallback<String> callBack);

    /**
     * The result arrives as an untyped Object[], so callers must cast its elements.
     */
    void getSingleCorrectWork(String id, int type, long sourceId, boolean isStudent, RequestCallback<Object[]> callBack);

    void getLectureInfos(String keyword, RequestCallback<List<WorkLectureInfo>> callBack);
}
