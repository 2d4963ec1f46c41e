/*
 * Asynchronous toggles for the micro-lesson switch, ignore-case state and translate state.
 */
package com.xh.acldtch.module.minefragment.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum;

public interface IMoreSettingModel {
    void saveMicroLessonSwitch(MicroLessonMasterSwitchEnum switchEnum, RequestCallback<String> callback);

    /**
     * These flags are passed as ints, not booleans, and the result comes back as a raw String.
     */
    void switchIgnoreCaseState(int isIgnore, RequestCallback<String> callback);
    void switchTranslateState(int isTranslate, RequestCallback<String> callback);

}
