/*
 * Saves the teacher's settings switches. The ignore-case switch is wrapped with the current user's
 * name and sent through PersonalRequest, while the translate and micro-lesson master switches go
 * straight to WorkSwitchManager. Each method only forwards its callback, so success and failure
 * come from those helpers.
 */
package com.xh.acldtch.module.minefragment.model.impl;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.manager.WorkSwitchManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.minefragment.bean.UserEquipReqDTO;
import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum;
import com.xh.acldtch.module.minefragment.model.IMoreSettingModel;

public class MoreSettingModel implements IMoreSettingModel {

    @Override
    public void switchIgnoreCaseState(int switchState, RequestCallback<String> callback) {
        AppMethodBeat.i(24587);
        UserEquipReqDTO userEquipReqDTO = new UserEquipReqDTO();
        // The user comes from the current session's name, not from a parameter, so only the
        // logged-in user's switch is changed.
        userEquipReqDTO.setUserName(XhTchApplication.getXhApplication().getUserName());
        userEquipReqDTO.setSwitchState(switchState);
        PersonalRequest.switchIgnoreCaseState(userEquipReqDTO,callback);
        AppMethodBeat.o(24587);
    }

    @Override
    public void switchTranslateState(int switchState, RequestCallback<String> callback) {
        AppMethodBeat.i(24591);
        WorkSwitchManager.Companion.saveTranslateSwitch(switchState,callback);
        AppMethodBeat.o(24591);
    }

    @Override
    public void saveMicroLessonSwitch(MicroLessonMasterSwitchEnum switchState, RequestCallback<String> callback) {
        AppMethodBeat.i(24629);
        WorkSwitchManager.Companion.saveMicroLessonMasterSwitch(switchState,callback);
        AppMethodBeat.o(24629);
    }
}
