/*
 * Builds request beans for the student help settings and hands them to PersonalRequest, which
 * sends them and reports through the given callback; nothing is stored or checked here.
 */
package com.xh.acldtch.module.minefragment.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.minefragment.bean.GetStudentSetReqBean;
import com.xh.acldtch.module.minefragment.bean.UserStatistical;
import com.xh.acldtch.module.minefragment.bean.UserStatisticalListReqDTO;
import com.xh.acldtch.module.minefragment.model.IHelpPermissionSetModel;

import java.util.List;

public class HelpPermissionSetModel implements IHelpPermissionSetModel {

    /**
     * The teacher id, school period and subject become the query bean, and the callback receives
     * the per-student statistics list the request yields.
     */
    @Override
    public void getStudentSetReq(long userId,int period,int subjectType,RequestCallback<List<UserStatistical>> callback) {
        AppMethodBeat.i(24602);
        GetStudentSetReqBean reqBean = new GetStudentSetReqBean();
        reqBean.setTeacherId(userId);
        reqBean.setPeriod(period);
        reqBean.setSubject(subjectType);
        PersonalRequest.getStudentSetReq(reqBean,callback);
        AppMethodBeat.o(24602);
    }

    /**
     * The caller's list of per-student settings is sent unchanged inside one wrapper body, so all
     * changes go in a single request.
     */
    @Override
    public void setStudentSetting(List<UserStatisticalListReqDTO.UserStatistical4UserSettingDTO> settingInfoS, RequestCallback<String> callback) {
        AppMethodBeat.i(24603);
        UserStatisticalListReqDTO reqBean = new UserStatisticalListReqDTO();
        reqBean.setUserStatistical4UserSettingDTOList(settingInfoS);
        PersonalRequest.setStudentSettingReq(reqBean,callback);
        AppMethodBeat.o(24603);
    }
}
