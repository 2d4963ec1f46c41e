/*
 * Declares the data source for correcting a work: loading items from a content URL, saving
 * handwriting scores, loading class info, and synchronous getters for topic resources, question
 * ids, per-topic scores and the total score.
 */
package com.xh.acldtch.module.work.model

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.bean.ResourceBean
import com.xh.acldtch.module.work.bean.HandWritingScoreBean

interface IWorkListDetailModel {
    /**
     * 获取批改数据
     */
    fun getData(contentUrl: String?, callback: RequestCallback<List<ItemEntity>>)

    /**
     * 保存评分
     */
    fun saveScore(handWritingScoreBean: Map<String, HandWritingScoreBean>, totalScore: Int,
                  workMode: Int, callback: RequestCallback<List<ItemEntity>>, scoreCallback: RequestCallback<String>)

    /**
     * 获取班级信息
     */
    fun asyncInfoClassData(callback: RequestCallback<HomeWorkListBean>)

    fun getTopicResourceBean(): List<ResourceBean>

    /**
     * This is the only getter here that may return null, so callers must handle a missing id list.
     */
    fun getQuestionIds(): List<String>?

    fun getTopicScoresMap(): Map<String, Long>

    fun getTopicTotalScore(): Long

}
