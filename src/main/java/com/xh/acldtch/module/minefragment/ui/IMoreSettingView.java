/*
 * Setters through which a presenter puts switch states, an input number and a
 * MicroLessonMasterSwitchEnum value on the settings screen; setConfigSwitch takes no argument.
 */
package com.xh.acldtch.module.minefragment.ui;

import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum;
import com.pribelio.component.base.baseview.IBaseActView;

public interface IMoreSettingView extends IBaseActView {

    void setDefaultPhotoOverdueSwitch(boolean isCheck);

    void setDefaultInputNumberSwitch(int number);

    void setIgnoreCaseState(boolean isCheck);

    void setTranslateState(boolean isCheck);

    void changeMicroLessonMasterSwitch(MicroLessonMasterSwitchEnum switchEnum);

    void setConfigSwitch();
}
