package com.pribelio.widget.question.api

/**
 * 学生数据服务
 **/
interface IStuDataService : IBaseDataService {

    /**
     * 是否有订正数据
     * @param studentWorkId 作业ID
     * @param questionId 题目ID
     */
    fun isHaveRevise(studentWorkId: String, questionId: String): Boolean

    /**
     * 获取作答后的评语和批改库手写
     */
    fun getHandwritingByStuDoing(
        studentWorkId: String,
        questionIds: Collection<String>
    ): List<IHandwriting>

    /**
     * 更新题目数据
     * @param studentWorkId 作业ID
     */
    fun getTopicData(studentWorkId: String): List<ITopicData>?

    /**
     * 获取已做错题ID的对应分数
     * @param ids 题目ID集合
     * @param studentWorkId 作业ID
     */
    fun getDoneQuestionInfo(ids: List<String>, studentWorkId: String): Map<String, Int>

    /**
     * 可订正题目的信息，包括数量和scoreRate
     * @param studentWorkId 作业ID
     */
    fun getCanProofQuestionInfo(studentWorkId: String): Map<String, Int>

    /**
     * 在题目中帮助过的题目ID集合
     * @param ids 题目ID集合
     * @param studentWorkId 作业ID
     */
    fun getHelpedQuestionIds(ids: List<String>, studentWorkId: String): Set<String>

    /**
     * 在题目集合中的未订正题目，返回可订正的题目信息
     * @param ids 题目ID集合
     * @param studentWorkId 作业ID
     */
    fun getNotProofQuestionInfo(ids: List<String>, studentWorkId: String): Map<String, Int>

    /**
     * 获取已修订的题目数量
     * @param studentWorkId 作业ID
     * @param needReviseTopicIds 需要修订的题目ID集合
     */
    fun getRevisedCount(studentWorkId: String, needReviseTopicIds: Set<String>): Int
}
