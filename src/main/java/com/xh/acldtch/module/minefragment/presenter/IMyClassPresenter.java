/*
 * Class list contract: load classes with a Context, or delete one by id.
 */
package com.xh.acldtch.module.minefragment.presenter;

import android.content.Context;

/**
 * <p>描述：我的班级presenter接口类</p>
 */
public interface IMyClassPresenter {


    void getClassList(Context context);

    void deleteClass(long classid);
}
