/*
 * Asynchronous requests for the mine page: usage cleanup, archive list, async status, parsed user
 * school info and the teacher's share configuration.
 */
package com.xh.acldtch.module.minefragment.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.TchShareSet;
import com.xh.acldtch.bean.TeacherSchoolInfo;

import java.util.List;

public interface IMineModel {

    /**
     * This call takes the id as a long, while getAsyncStatus below takes it as a String.
     */
    void cleanUsedStatus(long wvssId, long teacherId, RequestCallback<String>mHttpBaseCallback);

    void getArchiveList(RequestCallback<String> callback);

    void getAsyncStatus(String wvssId, RequestCallback<String> callback);

    void getUserInfo(RequestCallback<List<TeacherSchoolInfo>> callback);

    void getUserConfig(RequestCallback<TchShareSet>callback);
}
