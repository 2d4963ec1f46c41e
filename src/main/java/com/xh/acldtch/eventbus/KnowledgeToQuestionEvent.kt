package com.xh.acldtch.eventbus

import com.xh.acldtch.module.book.bean.Catalog
import java.io.Serializable

/**
 * 通知activity 教材跳转至题目 （知识点考点跳转至题目）
 */
class KnowledgeToQuestionEvent(
    val bookId: String?,
    val bookName: String?,
    val questionId: String?,
    val catalogId: String? = "",
    val position: Int,
    val ids: MutableList<String>,
    val bookType: Int,
    val catalogs: MutableList<Catalog>?
) :
    Serializable
