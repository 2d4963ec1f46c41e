/*
 * Declares three presenter actions: reading data from an incoming Intent, fetching the roll
 * snapshot data, and saving the roll.
 */
package com.xh.acldtch.module.workroll.presenter

import android.content.Intent
import com.xh.xhcore.common.base.IBasePresenter

interface IWorkRollShareDetailPresenter: IBasePresenter {
    /**
     * 获取Intent数据
     * @param intent Intent
     */
    fun getIntentData(intent: Intent)

    /**
     * 获取卷子截图数据
     */
    fun getSnapshotRollData()

    /**
     * 保存卷子
     */
    fun saveRoll()
}
