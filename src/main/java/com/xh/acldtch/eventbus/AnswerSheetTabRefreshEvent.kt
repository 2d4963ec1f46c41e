/*
 * Carries the answer-sheet tab to refresh, with an optional tab the change came from. The
 * companion posts it on the default EventBus for each kind of sheet action. Creating a sheet picks
 * the tab from the request's model type. Sharing and cancelling a share record the source tab,
 * setting a template targets the template tab, and deleting refreshes three tabs.
 */
package com.xh.acldtch.eventbus

import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.enums.SheetCreateTypeEnum
import com.xh.acldtch.module.answersheet.enums.SheetTabEnum
import org.greenrobot.eventbus.EventBus

/**
 * 卷纸tab 刷新事件
 */
data class AnswerSheetTabRefreshEvent(
    val tabEnum: SheetTabEnum,
    val fromTabEnum: SheetTabEnum? = null // 来源
) {
    companion object {

        fun postCreate(bean: SheetRequestBean) {
            // HISTORY mode maps to OLD and MINE_TEMPLATE mode maps to MINE_TEMPLATE; any other
            // model type gives null, so the elvis return posts nothing.
            val tabEnum = when (bean.modelType) {
                SheetCreateTypeEnum.HISTORY.modeType -> {
                    SheetTabEnum.OLD
                }
                SheetCreateTypeEnum.MINE_TEMPLATE.modeType -> {
                    SheetTabEnum.MINE_TEMPLATE
                }
                else -> {
                    null
                }
            } ?: return
            EventBus.getDefault().post(AnswerSheetTabRefreshEvent(tabEnum))
        }

        // 分享至共享
        fun postSchoolShare(fromTabEnum: SheetTabEnum) {
            EventBus.getDefault().post(
                AnswerSheetTabRefreshEvent(
                    SheetTabEnum.SCHOOL_SHARE,
                    fromTabEnum
                )
            )
        }

        // 取消共享（到）
        fun postCancelSchoolShare(fromTabEnum: SheetTabEnum) {
            // Cancelling a share refreshes OLD rather than SCHOOL_SHARE, with the source tab
            // attached.
            EventBus.getDefault().post(
                AnswerSheetTabRefreshEvent(
                    SheetTabEnum.OLD,
                    fromTabEnum
                )
            )
        }

        // 设为模板，
        fun postTemplate() {
            EventBus.getDefault().post(AnswerSheetTabRefreshEvent(SheetTabEnum.MINE_TEMPLATE))
        }

        // 删除，刷新所有tab
        fun postDelete(tabEnum: SheetTabEnum) {
            // Posts refreshes for SCHOOL_SHARE, OLD and MINE_TEMPLATE in that order, whatever tab
            // is passed in.
            EventBus.getDefault().post(AnswerSheetTabRefreshEvent(SheetTabEnum.SCHOOL_SHARE))
            EventBus.getDefault().post(AnswerSheetTabRefreshEvent(SheetTabEnum.OLD))
            EventBus.getDefault().post(AnswerSheetTabRefreshEvent(SheetTabEnum.MINE_TEMPLATE))
        }
    }
}
