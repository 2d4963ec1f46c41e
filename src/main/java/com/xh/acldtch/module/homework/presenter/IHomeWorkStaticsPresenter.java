/*
 * Contract for a homework statistics presenter, extending IBasePresenter.
 */
package com.xh.acldtch.module.homework.presenter;

import android.os.Bundle;

import com.xh.acldtch.module.homework.bean.HomeWorkStatics;
import com.xh.xhcore.common.base.IBasePresenter;

/**
 * @describe:作业统计类
 */

public interface IHomeWorkStaticsPresenter extends IBasePresenter {

    /**
     * Takes user information from a Bundle, while the list call that follows takes no arguments.
     */
    void initUserInfo(Bundle bundle);

    void getHomeWorkStaticsList();

    /**
     * Downloads the work described by one HomeWorkStatics entry.
     */
    void downloadWork(HomeWorkStatics homeWorkStatics);

}
