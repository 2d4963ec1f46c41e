/*
 * Student work detail contract: sets the mode and item list, and updates MP figures with name,
 * correction times, upload, read, not-read counts and pjf.
 */
package com.xh.acldtch.module.homework.ui;

import com.xh.acldtch.bean.ItemEntity;
import com.pribelio.component.base.baseview.IBaseActView;

import java.util.List;

public interface IStdWorkDetailsOldView extends IBaseActView {
    void setData(String mode, List<ItemEntity> mList);

    void updateMP(String stdName, int correctTimes,int uploadNum, int readNum, int notReadNum, double pjf);
}
