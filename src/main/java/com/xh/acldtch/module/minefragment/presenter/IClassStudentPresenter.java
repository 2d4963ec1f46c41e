/*
 * Presenter contract adding one call that takes the screen's argument Bundle; the implementation
 * reads its "classId" long.
 */
package com.xh.acldtch.module.minefragment.presenter;

import android.os.Bundle;

import com.xh.xhcore.common.base.IBasePresenter;

/**
 * @描述: 我的班级——班级学生界面契约接口
 */
public interface IClassStudentPresenter extends IBasePresenter {
    void setClassId(Bundle arguments);
}
