/*
 * Handles taps in the answer sheet's left-hand list, highlighting a question entry's statistics
 * item and then jumping to that question.
 */
package com.xh.acldtch.module.answersheet.ui.impl

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.acldlib.sheet.liftview.SheetTakeLifBeanEntity
import com.xh.acldlib.sheet.liftview.SheetTakeLiftView

class LiftItemCallback(private val act: AnswerSheetCorrectAct) : SheetTakeLiftView.CallBack {

    /**
     * 答题卡左侧列表 滑动到某个点击某个
     */
    override fun onItem(item: MultiItemEntity) {
        // Any other item kind is ignored.
        if (item is SheetTakeLifBeanEntity) {
            val bean = item.bean
            // Both calls use the same four-level index.
            act.setStatisticsSelectedStyle(bean.questionIndex, bean.sonIndex, bean.threeIndex, bean.fourIndex)
            act.skipToQuestion(bean.questionIndex, bean.sonIndex, bean.threeIndex, bean.fourIndex)
            return
        }
    }
}
