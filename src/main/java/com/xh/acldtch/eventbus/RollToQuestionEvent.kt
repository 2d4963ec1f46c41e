package com.xh.acldtch.eventbus

import com.xh.acldtch.module.book.bean.Catalog
import com.xh.acldtch.widget.QuestionAppbar
import java.io.Serializable

/**
 * @description 教材的考点和对应页码晒选结果
 */
class RollToQuestionEvent(
    // 当前跳转位置的考点下标
    val curPos: Int,
    // 当前从ckx 选择的考点考查ID（用于过滤）
    val rollIds: MutableList<String>?,
    // 教材考点分类，包含考点范围
    val catalogs: MutableList<Catalog>?,
    val bookId: String,
    val bookName: String?,
    val bookMode: QuestionAppbar.BookTypeEnum,
    val systemCatalogId: String = "",
    // 只是保存考点 ID 和考点筛选结果
    val onlySave: Boolean = false,
) :
    Serializable
