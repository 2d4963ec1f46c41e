/*
 * Supplies the four local lookups that AbstractRead needs for correction reads. Blank data and
 * handwriting come from their DAO helpers, and the image path comes from HwImageUtils, each keyed
 * by workKey and questionId. Topic data is queried here directly. The class is open so
 * ReadAllCorrectV5 reuses all four unchanged.
 */
package com.pribelio.widget.question.data.read.impl

import com.pribelio.widget.question.api.IEmptyData
import com.pribelio.widget.question.api.IHandwriting
import com.pribelio.widget.question.api.ITopicData
import com.pribelio.widget.question.data.read.AbstractRead
import com.pribelio.widget.question.db.EmptyDataDaoImpl
import com.pribelio.widget.question.db.HandwritingDaoImpl
import com.pribelio.widget.question.db.TopicDataDaoImpl
import com.pribelio.widget.question.greendao.TopicDataBeanDao
import com.pribelio.widget.question.utils.HwImageUtils

/**
 * 读取者：本地保存的空数据、手写与题目数据（同一学生作业同一题取最新的一条）
 */
open class ReadAllCorrect : AbstractRead() {

    override fun getLocalEmptyData(workKey: String, questionId: String): List<IEmptyData>? =
        EmptyDataDaoImpl.getTopicEmptyData(workKey, questionId)

    override fun getLocalHandwriting(workKey: String, questionId: String): List<IHandwriting>? =
        HandwritingDaoImpl.readData(workKey, questionId)

    /**
     * workKey is matched against the StudentWorkId column. Descending ModifyTime with limit 1
     * picks the most recently modified row, and an empty result gives null.
     */
    override fun getLocalTopicData(workKey: String, questionId: String): ITopicData? =
        TopicDataDaoImpl.query()
            .where(TopicDataBeanDao.Properties.StudentWorkId.eq(workKey), TopicDataBeanDao.Properties.QuestionId.eq(questionId))
            .orderDesc(TopicDataBeanDao.Properties.ModifyTime)
            .limit(1)
            .list()
            .firstOrNull()

    /**
     * The emptyIndex picks the image of one blank, so each blank of the same question has its own
     * path.
     */
    override fun getStuHwImagePath(workKey: String, questionId: String, emptyIndex: Int): String? =
        HwImageUtils.getXhHwImagePath(workKey, questionId, emptyIndex)
}
