/*
 * Converts rows between two parallel bean families in both directions by building a fresh target
 * bean and assigning each listed property from the source. Each single-bean converter has a list
 * wrapper that maps element by element, keeps the order and returns a new mutable list, and turns
 * a null list into an empty ArrayList. The functions share no state and can be called in any
 * order. The id is assigned like any other property, so a converted row carries the source's id
 * rather than getting a new one.
 */
package com.xh.acldtch.ext

import com.xh.acldtch.module.book.bean.QuestionOptional
import com.xh.acldtch.module.book.bean.QuestionOptionalV1
import com.xh.acldtch.module.book.bean.QuestionPoolBean
import com.xh.acldtch.module.book.bean.QuestionPoolBeanV1
import com.xh.acldtch.module.book.bean.QuestionPoolScoreBean
import com.xh.acldtch.module.book.bean.QuestionPoolScoreBeanV1

/*
 * Copies between the question basket rows (QuestionPoolBean, QuestionPoolScoreBean) and the rows
 * of the basket of a work being done again (the V1 tables), field for field. The basket's
 * subjective ids have no V1 column and are not carried over.
 */

fun QuestionPoolBeanV1.toQuestionPoolBean(): QuestionPoolBean {
    // The target starts from its no-argument constructor, so any property not assigned below keeps
    // whatever default that constructor gives.
    val bean = QuestionPoolBean()
    bean.id = id
    bean.tag = tag
    bean.type = type
    bean.bookId = bookId
    bean.catalogId = catalogId
    bean.addTime = addTime
    bean.subject = subject
    bean.isAllDoFlag = isAllDoFlag
    bean.childQuestionIds = childQuestionIds
    bean.layoutType = layoutType
    bean.childAllDoQuestionIds = childAllDoQuestionIds
    bean.catalogName = catalogName
    bean.sourceType = sourceType
    bean.synSystemCatalogId = synSystemCatalogId
    bean.paperId = paperId
    bean.optional = optional
    bean.copyWorkAdd = copyWorkAdd
    bean.joinSource = joinSource
    return bean
}

/**
 * Each row is converted at the same position, for example three V1 rows give three pool beans in
 * the same order.
 */
fun List<QuestionPoolBeanV1>?.toQuestionPoolBeanList(): MutableList<QuestionPoolBean> =
    this?.map { it.toQuestionPoolBean() }?.toMutableList() ?: ArrayList()

fun QuestionPoolBean.toQuestionPoolBeanV1(): QuestionPoolBeanV1 {
    // Mirrors toQuestionPoolBean with the same property list, so a property added to one direction
    // must also be added to the other, or its value is lost on a round trip.
    val bean = QuestionPoolBeanV1()
    bean.id = id
    bean.tag = tag
    bean.type = type
    bean.bookId = bookId
    bean.catalogId = catalogId
    bean.addTime = addTime
    bean.subject = subject
    bean.isAllDoFlag = isAllDoFlag
    bean.childQuestionIds = childQuestionIds
    bean.layoutType = layoutType
    bean.childAllDoQuestionIds = childAllDoQuestionIds
    bean.catalogName = catalogName
    bean.sourceType = sourceType
    bean.synSystemCatalogId = synSystemCatalogId
    bean.paperId = paperId
    bean.optional = optional
    bean.copyWorkAdd = copyWorkAdd
    bean.joinSource = joinSource
    return bean
}

fun List<QuestionPoolBean>?.toQuestionPoolBeanV1List(): MutableList<QuestionPoolBeanV1> =
    this?.map { it.toQuestionPoolBeanV1() }?.toMutableList() ?: ArrayList()

fun QuestionPoolScoreBeanV1?.toQuestionPoolScoreBean(): QuestionPoolScoreBean? {
    // Unlike the other single-bean converters, this one accepts a null receiver and returns null
    // for it.
    if (this == null) return null
    val bean = QuestionPoolScoreBean()
    bean.questionId = questionId
    bean.parentId = parentId
    bean.score = score
    bean.calcRulesJson = calcRulesJson
    bean.copyWorkAdd = copyWorkAdd
    return bean
}

fun List<QuestionPoolScoreBeanV1>?.toQuestionPoolScoreBeanList(): MutableList<QuestionPoolScoreBean> =
    this?.mapNotNull { it.toQuestionPoolScoreBean() }?.toMutableList() ?: ArrayList()

fun QuestionPoolScoreBean.toQuestionPoolScoreBeanV1(): QuestionPoolScoreBeanV1 {
    // Assigns the same five properties as toQuestionPoolScoreBean but needs a non-null receiver.
    val bean = QuestionPoolScoreBeanV1()
    bean.questionId = questionId
    bean.parentId = parentId
    bean.score = score
    bean.calcRulesJson = calcRulesJson
    bean.copyWorkAdd = copyWorkAdd
    return bean
}

fun List<QuestionPoolScoreBean>?.toQuestionPoolScoreBeanV1List(): MutableList<QuestionPoolScoreBeanV1> =
    this?.map { it.toQuestionPoolScoreBeanV1() }?.toMutableList() ?: ArrayList()

fun QuestionOptionalV1.toQuestionOptional(): QuestionOptional {
    // Assigns the same four properties as toQuestionOptionalV1, so the two lists of assignments
    // must stay in step.
    val bean = QuestionOptional()
    bean.questionId = questionId
    bean.parentId = parentId
    bean.optional = optional
    bean.copyWorkAdd = copyWorkAdd
    return bean
}

fun List<QuestionOptionalV1>?.toQuestionOptionalList(): MutableList<QuestionOptional> =
    this?.map { it.toQuestionOptional() }?.toMutableList() ?: ArrayList()

fun QuestionOptional.toQuestionOptionalV1(): QuestionOptionalV1 {
    val bean = QuestionOptionalV1()
    bean.questionId = questionId
    bean.parentId = parentId
    bean.optional = optional
    bean.copyWorkAdd = copyWorkAdd
    return bean
}

fun List<QuestionOptional>?.toQuestionOptionalV1List(): MutableList<QuestionOptionalV1> =
    this?.map { it.toQuestionOptionalV1() }?.toMutableList() ?: ArrayList()
