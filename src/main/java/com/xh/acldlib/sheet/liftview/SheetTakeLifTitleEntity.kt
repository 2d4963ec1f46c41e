package com.xh.acldlib.sheet.liftview

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.acldlib.liftview.bean.BaseLiftBean
import com.xh.acldlib.sheet.bean.SheetTitleBean

/** A title row of the answer-sheet lift: the sheet's title and its lift entry (name, error rate). */
class SheetTakeLifTitleEntity(val bean: SheetTitleBean, val liftBean: BaseLiftBean) : MultiItemEntity {
    override val itemType: Int
        get() = SheetTakeLiftView.TYPE_TITLE
}
