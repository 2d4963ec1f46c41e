/*
 * Builds a paper-pattern switch request from the current user name and the selected mode, and
 * sends it through PersonalRequest, which reports back via the given callback.
 */
package com.xh.acldtch.module.minefragment.model.impl;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.minefragment.bean.UserEquipReqDTO;
import com.xh.acldtch.module.minefragment.model.IPaperPatternModel;

public class PaperPatternModel implements IPaperPatternModel {
    @Override
    public void switchPaperPattern(int selectModel, RequestCallback<String> callback) {
        UserEquipReqDTO reqDTO = new UserEquipReqDTO();
        reqDTO.setUserName(XhTchApplication.getXhApplication().getUserName());
        reqDTO.setSwitchState(selectModel);
        PersonalRequest.switchPaperPattern(reqDTO, callback);
    }
}
