package com.xh.acldtch.module.workroll.presenter

import android.content.Context
import com.xh.acldtch.module.workroll.bean.WorkRollDetailBean
import com.xh.acldtch.module.workroll.enums.ShareLocationEnum
import com.xh.acldtch.module.workroll.enums.ShareTypeEnum
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum
import com.xh.xhcore.common.base.IBasePresenter

/**
 * Item actions shared by the work-roll lists: open a detail page, delete, check sharing and cancel
 * a collection. checkCanShare returns nothing, so its result has to reach the caller some other
 * way.
 */
interface IBaseWorkRollListPresenter: IBasePresenter{

    /**
     * 点击item to detail page
     * @param context Context
     * @param data WorkRollDetailBean
     * @param workRollTypeEnum WorkRollTypeEnum
     */
    fun onClickWorkRollToDetail(context: Context, data: WorkRollDetailBean, workRollTypeEnum: WorkRollTypeEnum)

    /**
     * 删除列表item弹窗, 仅我的卷卷适用
     * @param context Context
     * @param data WorkRollDetailBean
     */
    fun showDeleteDialog(context: Context, data: WorkRollDetailBean?)

    /**
     * 查检检查是否可以分享
     * @param shareLocationEnum ShareLocationEnum
     * @param data WorkRollDetailBean
     * @param shareTypeEnum ShareTypeEnum
     */
    fun checkCanShare(
        shareLocationEnum: ShareLocationEnum,
        data: WorkRollDetailBean?,
        shareTypeEnum: ShareTypeEnum
    )

    /**
     * 删除条目(我的/协作) 本地用
     * @param data WorkRollDetailBean
     */
    fun deleteItem(data: WorkRollDetailBean?)

    /**
     *  收藏取消 校本更多
     * @param data WorkRollDetailBean
     */
    fun onCancelCollection(data: WorkRollDetailBean?)

}
