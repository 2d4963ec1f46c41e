/*
 * Presenter contract for a permission settings screen: it fetches class group info and per-user
 * settings, then applies or marks settings passed as a map keyed by long ids.
 */
package com.xh.acldtch.module.minefragment.presenter;

import com.xh.acldtch.bean.StudentSet;
import com.xh.xhcore.common.base.IBasePresenter;

import java.util.Map;

/**
 * Description: 助教权限设置界面契约接口
 */
public interface IHelpPermissionSetPresenter extends IBasePresenter {

    /**
     * 获取班级分组信息
     */
    void getSchoolGroupInfo();

    /**
     * 设置助教权限
     * @param helpTchInfo
     */
    void setStudentSetting(Map<Long, StudentSet> helpTchInfo);

    String getClassName();

    void getStudentSet(String tchUserId, boolean isOnline);

    void setSelectedData(Map<Long, StudentSet> helpTchInfo);
}
