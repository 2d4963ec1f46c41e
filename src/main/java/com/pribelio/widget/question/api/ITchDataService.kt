package com.pribelio.widget.question.api

import com.pribelio.component.base.IDataCallback
import com.pribelio.widget.question.bean.HandwritingBean

/**
 * 教师数据服务
 **/
interface ITchDataService : IBaseDataService {

    /**
     * 获取符合要求的作业ID集合
     * @param studentWorkIds 作业ID集合
     * @param questionId 题目ID
     */
    fun getProofreadByTch(
        studentWorkIds: Set<String>,
        questionId: String
    ): List<IEmptyData>

    /**
     * 获取符合要求的作业ID集合
     * @param studentWorkIds 作业ID集合
     * @param questionId 题目ID
     * @param emptyIndex 空序号
     */
    fun getProofreadByTch(
        studentWorkIds: Set<String>,
        questionId: String,
        emptyIndex: Int?
    ): List<IEmptyData>

    /**
     * 获取符合要求的作业ID集合
     * @param studentWorkIds 作业ID集合
     * @param questionId 题目ID
     */
    fun getProofreadByTch(
        studentWorkIds: Map<String, Int>,
        questionId: String
    ): List<IEmptyData>

    /**
     * 获取符合要求的作业ID集合
     * @param studentWorkIds 作业ID集合
     */
    fun getProofreadByTch(studentWorkIds: List<String>): List<IEmptyData>

    /**
     * 创建新的批改数据
     * @param studentWorkIds 作业ID集合
     * @param questionId 题目ID
     * @param emptyIndex 空序号
     * @param proofResult 批改结果
     * @param writeScore 老师批改分数
     * @param writeScoreText 给分区显示文本
     */
    fun createNewProofread(
        studentWorkIds: Collection<String>,
        questionId: String,
        emptyIndex: Int?,
        proofResult: Int,
        writeScore: Double?,
        writeScoreText: String
    )

    /**
     * 获取作业的题目数据
     * @param studentWorkIds 作业ID集合
     */
    fun getTopicData(studentWorkIds: List<String>): Map<String, List<ITopicData>>

    /**
     * 查询手写数据
     * @param workKeys 手写id集合
     * @param questionId 题目ID
     * @param area 区域（0为答案区，1为评语区）
     * @param handwritingType 手写数据类型
     */
    fun getHandWritingAll(
        workKeys: Collection<String>,
        questionId: String,
        area: Int,
        handwritingType: Int
    ): List<IHandwriting>

    /**
     * 查询手写数据
     * @param workKeys 手写id集合
     * @param questionId 题目ID
     * @param area 区域（0为答案区，1为评语区）
     * @param emptyIndex 空序号
     * @param handwritingType 手写数据类型
     */
    fun getHandwriting(
        workKeys: Collection<String>,
        questionId: String,
        area: Int,
        emptyIndex: Int,
        handwritingType: Int
    ): List<IHandwriting>

    /**
     * 保存手写数据
     * @param workId 作业ID
     * @param workKeys 手写id集合
     * @param questionId 题目ID
     * @param area 区域（0为答案区，1为评语区）
     * @param emptyIndex 空序号
     * @param content 手写数据内容
     * @param handwritingType 手写数据类型
     */
    fun saveHandwriting(
        workId: String,
        workKeys: Collection<String>,
        questionId: String,
        area: Int,
        emptyIndex: Int,
        handwritingType: Int,
        content: String
    )

    /**
     * 获取作业的空
     * @param studentWorkIds 作业ID集合
     */
    fun getEmptyData(studentWorkIds: List<String>): List<IEmptyData>

    /**
     * 获取需要重置作业的空
     * @param studentWorkIds 作业ID集合
     * @param questionId 题目ID
     */
    fun getResetReviseByTch(
        studentWorkIds: Collection<String>,
        questionId: String
    ): List<IEmptyData>

    /**
     * Same query as the overload above, but not narrowed to one question ID.
     */
    fun getResetReviseByTch(studentWorkIds: Collection<String>): List<IEmptyData>
    /**
     * Overload of getEmptyData(studentWorkIds) narrowed to a single question ID.
     */
    fun getEmptyData(
        studentWorkIds: List<String>,
        questionId: String,
    ): List<IEmptyData>

    /**
     * Takes the same inputs as getResetReviseByTch but returns work IDs instead of blank records;
     * duplicates collapse because the result is a Set.
     */
    fun getResetStuWorkId(
        studentWorkIds: Set<String>,
        questionId: String
    ): Set<String>

    /**
     * Batch form of the single-key lookup in IBaseDataService: one callback receives a Map<String,
     * String> for the whole list instead of one call per key.
     */
    fun getHandwritingFilePath(
        workKeys: List<String>,
        callback: IDataCallback<Map<String, String>>
    )


    /**
     * The suppression only silences the identifier-length check for the parameter name been.
     * MutableList<out HandwritingBean> accepts lists of any HandwritingBean subtype, but the out
     * projection means the method cannot add elements to it.
     */
    @Suppress("IDENTIFIER_LENGTH")
    fun saveAll(
        workId: String,
        been: MutableList<out HandwritingBean>
    )
}
