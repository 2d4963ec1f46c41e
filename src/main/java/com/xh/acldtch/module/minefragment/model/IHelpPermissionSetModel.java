/*
 * Loads per-student statistics for a class and sends back changed per-student settings, both
 * asynchronously via callbacks.
 */
package com.xh.acldtch.module.minefragment.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.minefragment.bean.UserStatistical;
import com.xh.acldtch.module.minefragment.bean.UserStatisticalListReqDTO;

import java.util.List;

public interface IHelpPermissionSetModel {
    /**
     * Only the parsed list of statistics is passed back; isHelp is an int rather than a boolean.
     */
    void getStudentSetReq(long wvssId, int type, int isHelp, RequestCallback<List<UserStatistical>> callback);

    void setStudentSetting(List<UserStatisticalListReqDTO.UserStatistical4UserSettingDTO> userStatistical4UserSettingDTOList, RequestCallback<String> callback);
}
