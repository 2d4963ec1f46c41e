package com.xh.acldlib.sheet.liftview

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.acldlib.liftview.bean.BaseLiftBean
import com.xh.acldlib.sheet.bean.SheetQuestionBean

/** A question number of the answer-sheet lift: the sheet's slot and its lift entry (number, state, rate). */
class SheetTakeLifBeanEntity(val bean: SheetQuestionBean, val liftBean: BaseLiftBean) : MultiItemEntity {
    override val itemType: Int
        get() = SheetTakeLiftView.TYPE_NUM
}
