package com.xh.acldtch.module.minefragment.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.response.RpTeacher;

import java.util.List;

public interface IClassListModel {
    void getSchoolGroupInfos(RequestCallback<String> callback);

    void setAdministrativeClassToCommon();

    /**
     * Takes a start row and a row count, and returns parsed teachers, unlike the String overload
     * above.
     */
    void getSchoolTeachersByEnrollYear(int stage, int subject, RequestCallback<List<RpTeacher>> callback);
}
