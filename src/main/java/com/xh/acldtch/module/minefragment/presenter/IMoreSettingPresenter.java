/*
 * Presenter contract for a settings screen: the int-taking switch methods each change one option
 * to a chosen value, while the others load teacher settings, config or async task status, reset a
 * used status, or save a micro-lesson switch.
 */
package com.xh.acldtch.module.minefragment.presenter;

import com.xh.acldtch.module.minefragment.common.MicroLessonMasterSwitchEnum;
import com.xh.xhcore.common.base.IBasePresenter;

/**
 * @描述: 另外的设置界面契约接口
 */
public interface IMoreSettingPresenter extends IBasePresenter {

    void switchTranslateState(int which);

    void switchIgnoreCaseState(int which);

    void onSwitchDefaultPhotoOverdueState(int which);

    void onSwitchDefaultInputNumberState(int which);

    void getTchSettings();

    void getAsyncStatus(String taskId);

    void getConfig();

    void cleanUsedStatus(long eamId, long classId);

    void saveMicroLessonSwitch(MicroLessonMasterSwitchEnum masterSwitch);
}
