package com.xh.acldtch.ext

import com.xh.acldtch.module.book.bean.QuestionOptional
import com.xh.acldtch.module.book.bean.QuestionOptionalV1
import com.xh.acldtch.module.book.bean.QuestionPoolBean
import com.xh.acldtch.module.book.bean.QuestionPoolBeanV1
import com.xh.acldtch.module.book.bean.QuestionPoolScoreBean
import com.xh.acldtch.module.book.bean.QuestionPoolScoreBeanV1

/**
 * Null and empty input both give null, never an empty list, so callers must null-check the result.
 */
fun Collection<QuestionPoolBeanV1>?.toQuestionPoolBeanList(): List<QuestionPoolBean>? {
    if (isNullOrEmpty()) {
        return null
    }
    // mapNotNull drops nothing here: the element converter returns null only for a null receiver,
    // and elements are non-null, so output size equals input size.
    return mapNotNull {
        it.toQuestionPoolBean()
    }
}

/**
 * Copies the eighteen listed fields one by one; a field added to either class but not here is
 * silently lost. toQuestionPoolBeanV1 must stay its mirror so a round trip keeps every field.
 */
fun QuestionPoolBeanV1?.toQuestionPoolBean(): QuestionPoolBean? {
    if (this == null) {
        return null
    }
    return QuestionPoolBean().also {
        it.id = this.id
        it.tag = this.tag
        it.type = this.type
        it.bookId = this.bookId
        it.catalogId = this.catalogId
        it.addTime = this.addTime
        it.isAllDoFlag = this.isAllDoFlag
        it.subject = this.subject
        it.childQuestionIds = this.childQuestionIds
        it.layoutType = this.layoutType
        it.childAllDoQuestionIds = this.childAllDoQuestionIds
        it.catalogName = this.catalogName
        it.sourceType = this.sourceType
        it.synSystemCatalogId = this.synSystemCatalogId
        it.paperId = this.paperId
        it.optional = this.optional
        it.copyWorkAdd = this.copyWorkAdd
        it.joinSource = this.joinSource
    }
}

/**
 * Same null-for-empty rule as toQuestionPoolBeanList.
 */
fun Collection<QuestionPoolBean>?.toQuestionPoolBeanV1List(): List<QuestionPoolBeanV1>? {
    if (isNullOrEmpty()) {
        return null
    }
    return mapNotNull {
        it.toQuestionPoolBeanV1()
    }
}

/**
 * Mirror of toQuestionPoolBean; keep both field lists identical.
 */
fun QuestionPoolBean?.toQuestionPoolBeanV1(): QuestionPoolBeanV1? {
    if (this == null) {
        return null
    }
    return QuestionPoolBeanV1().also {
        it.id = this.id
        it.tag = this.tag
        it.type = this.type
        it.bookId = this.bookId
        it.catalogId = this.catalogId
        it.addTime = this.addTime
        it.isAllDoFlag = this.isAllDoFlag
        it.subject = this.subject
        it.childQuestionIds = this.childQuestionIds
        it.layoutType = this.layoutType
        it.childAllDoQuestionIds = this.childAllDoQuestionIds
        it.catalogName = this.catalogName
        it.sourceType = this.sourceType
        it.synSystemCatalogId = this.synSystemCatalogId
        it.paperId = this.paperId
        it.optional = this.optional
        it.copyWorkAdd = this.copyWorkAdd
        it.joinSource = this.joinSource
    }
}

/**
 * Null or empty input gives null; otherwise one score bean per element, in order.
 */
fun Collection<QuestionPoolScoreBeanV1>?.toQuestionPoolScoreBeanList(): List<QuestionPoolScoreBean>? {
    if (isNullOrEmpty()) {
        return null
    }
    return mapNotNull {
        it.toQuestionPoolScoreBean()
    }
}

/**
 * Copies five fields; must match toQuestionPoolScoreBeanV1 field for field.
 */
fun QuestionPoolScoreBeanV1?.toQuestionPoolScoreBean(): QuestionPoolScoreBean? {
    if (this == null) {
        return null
    }
    return QuestionPoolScoreBean().also {
        it.questionId = this.questionId
        it.parentId = this.parentId
        it.score = this.score
        it.calcRulesJson = this.calcRulesJson
        it.copyWorkAdd = this.copyWorkAdd
    }
}

fun Collection<QuestionPoolScoreBean>?.toQuestionPoolScoreBeanV1List(): List<QuestionPoolScoreBeanV1>? {
    if (isNullOrEmpty()) {
        return null
    }
    return mapNotNull {
        it.toQuestionPoolScoreBeanV1()
    }
}

fun QuestionPoolScoreBean?.toQuestionPoolScoreBeanV1(): QuestionPoolScoreBeanV1? {
    if (this == null) {
        return null
    }
    return QuestionPoolScoreBeanV1().also {
        it.questionId = this.questionId
        it.parentId = this.parentId
        it.score = this.score
        it.calcRulesJson = this.calcRulesJson
        it.copyWorkAdd = this.copyWorkAdd
    }
}

/**
 * Null or empty input gives null, not an empty list.
 */
fun Collection<QuestionOptionalV1>?.toQuestionOptionalList(): List<QuestionOptional>? {
    if (isNullOrEmpty()) {
        return null
    }
    return mapNotNull {
        it.toQuestionOptional()
    }
}

/**
 * Copies four fields; keep in step with toQuestionOptionalV1.
 */
fun QuestionOptionalV1?.toQuestionOptional(): QuestionOptional? {
    if (this == null) {
        return null
    }
    return QuestionOptional().also {
        it.questionId = this.questionId
        it.parentId = this.parentId
        it.optional = this.optional
        it.copyWorkAdd = this.copyWorkAdd
    }
}

fun Collection<QuestionOptional>?.toQuestionOptionalV1List(): List<QuestionOptionalV1>? {
    if (isNullOrEmpty()) {
        return null
    }
    return mapNotNull {
        it.toQuestionOptionalV1()
    }
}

fun QuestionOptional?.toQuestionOptionalV1(): QuestionOptionalV1? {
    if (this == null) {
        return null
    }
    return QuestionOptionalV1().also {
        it.questionId = this.questionId
        it.parentId = this.parentId
        it.optional = this.optional
        it.copyWorkAdd = this.copyWorkAdd
    }
}
