/*
 * Contract for the presenter of the user's own work-roll list: it takes launch arguments, loads
 * the first page, further pages or local data, and shares a work roll after checking whether
 * sharing is allowed.
 */
package com.xh.acldtch.module.workroll.presenter;

import android.os.Bundle;

import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.xhcore.common.base.IBasePresenter;

public interface IMineWorkRollPresenter extends IBasePresenter {

    /**
     * 初始化传过来的参数
     *
     * @param bundle 参数
     */
    void initBundle(Bundle bundle);

    void getWorkRollDataForNew(boolean isAddItem);

    /**
     * 获取更多作业卷数据
     */
    void getWorkRollDataForMore();

    /**
     * 显示本地数据
     */
    void showLocalData();

    /**
     * 分享作业卷列表项数据
     *
     * @param detail 列表项数据
     */
    void onSetShareWorkRoll(WorkRollDetail detail, int publicState, int ownerType);

    /**
     * 检查作业卷是否允许共享
     *
     * @param detail 作业卷数据
     */
    void checkCanShare(WorkRollDetail detail);
}
