package com.xh.acldtch.module.minefragment.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.response.RpTeacher;

import java.util.List;

public interface IClassListModel {
    void getSchoolGroupInfos(RequestCallback<String> callback);

    void setAdministrativeClassToCommon();

    /**
     * Fetches the school's teachers for the cached enrollment years, filtered by stage and subject,
     * and returns them parsed, unlike getSchoolGroupInfos, which returns the raw String.
     */
    void getSchoolTeachersByEnrollYear(int stage, int subject, RequestCallback<List<RpTeacher>> callback);
}
