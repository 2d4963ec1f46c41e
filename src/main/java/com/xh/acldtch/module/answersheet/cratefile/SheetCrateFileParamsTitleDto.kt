/*
 * Converts a title DTO whose fields are all optional into a SheetTitleBean, returning a message
 * paired with the bean, where an empty message means the conversion succeeded.
 */
package com.xh.acldtch.module.answersheet.cratefile

import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldlib.sheet.helper.SheetQuestionNumHelper

data class SheetCrateFileParamsTitleDto(
    val index: Int? = null,
    /**
     * 主观题的题号，支持汉字类型
     */
    val majorQNo: String? = null,
    val titleName: String? = null,
    /**
     * 标题类型。
     * @see SheetQuestionType.getType
     */
    val systemType: Int? = null,
    /**
     * 客观题标题哪几个题目序号（不支持"01|02"这种类型）
     */
    val topicNoSet: Set<Int>? = null,
    var boxPicFile:String? = null,
) {
    fun tryToSheetTitleBean(): Pair<String, SheetTitleBean> {
        val sheetTitleBean = SheetTitleBean()

        val index = this.index
        // A null or negative index stops at once with a non-empty message and a bean with nothing
        // set; index 0 is accepted.
        if (index == null || index < 0) {
            return "题目序号不符($index)" to sheetTitleBean
        }
        sheetTitleBean.titleIndex = index

        // A missing systemType is looked up as 0, and only a type other than NONE sets the type
        // and its default title name.
        val type = SheetQuestionType.getType(this.systemType ?: 0)
        if (type != SheetQuestionType.NONE) {
            sheetTitleBean.systemType = type
            sheetTitleBean.titleName = type.getTitleName()
        }

        // A non-blank titleName overrides the name taken from the type.
        if (!titleName.isNullOrBlank()) {
            sheetTitleBean.titleName = titleName
        }

        if (!majorQNo.isNullOrBlank()) {
            SheetQuestionNumHelper.setQuestionNumByCustom(sheetTitleBean, majorQNo)
        }

        // The empty message tells the caller the conversion succeeded.
        return "" to sheetTitleBean
    }
}
