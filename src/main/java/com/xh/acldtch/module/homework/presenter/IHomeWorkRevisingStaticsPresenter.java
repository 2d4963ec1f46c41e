/*
 * Contract for a homework revising statistics presenter, extending IBasePresenter.
 */
package com.xh.acldtch.module.homework.presenter;

import android.os.Bundle;

import com.xh.acldtch.module.homework.bean.HomeWorkStatics;
import com.xh.xhcore.common.base.IBasePresenter;

/**
 * @describe:作业评改统计类
 */

public interface IHomeWorkRevisingStaticsPresenter extends IBasePresenter {

    /**
     * Same three methods as IHomeWorkStaticsPresenter: user info from a Bundle, the statistics
     * list, and a download for each HomeWorkStatics entry.
     */
    void initUserInfo(Bundle bundle);

    void getHomeWorkStaticsList();

    void downloadWork(HomeWorkStatics homeWorkStatics);
}
