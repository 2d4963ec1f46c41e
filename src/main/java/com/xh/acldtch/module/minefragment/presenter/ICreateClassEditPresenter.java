/*
 * Presenter contract for editing a class roster and name; setClassId comes first and loads
 * students, and modifyClassName later submits the changes.
 */
package com.xh.acldtch.module.minefragment.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * @描述:  我的班级--创建班级和编辑班级界面契约接口
 */
public interface ICreateClassEditPresenter extends IBasePresenter {
    void setClassId(Bundle arguments, String sessionTchUserId);

    void getStudentList(long classid);

    void setSelectedData();

    void modifyClassName(String classname);
    long getClassId();
}
