package com.pribelio.widget.question.api

import com.pribelio.component.base.IDataCallback
import com.pribelio.widget.question.api.view.ILabel
import com.pribelio.widget.question.bean.LabelOrderBean

/**
 * 基础数据服务
 **/
interface IBaseDataService {

    /**
     * 查询手写数据
     */
    fun getHandwriting(workKeys: Set<String>): List<IHandwriting>

    /**
     * 查询手写文件路径
     * @param workKey 源ID:题目ID:小题ID:批改字段:手写类型
     * @param callback 查询完成回调
     */
    fun getHandwritingFilePath(workKey: String, callback: IDataCallback<String>)

    /**
     * 删除数据
     * @param workKeys 源ID:题目ID:小题ID:批改字段:手写类型 集合
     * @param isTchCorrect 批改方式
     * @param deleteHandFile 是否删除手写文件
     */
    fun deleteData(
        workKeys: Collection<String>,
        isTchCorrect: Boolean?,
        deleteHandFile: Boolean
    )

    /**
     * 删除数据
     * @param workKeys 源ID:题目ID:小题ID:批改字段:手写类型 集合
     * @param isTchCorrect 批改方式
     */
    fun deleteAllCorrectData(workKeys: Collection<String>, isTchCorrect: Boolean?)

    /**
     * 删除数据
     * @param questionId 题目ID
     * @param workKeys 批改源ID 集合
     * @param isTchCorrect 批改方式
     */
    fun deleteAllCorrectData(
        questionId: String,
        workKeys: Collection<String>,
        isTchCorrect: Boolean?
    )

    /**
     * 删除修订数据
     * @param workKeys 源ID:题目ID:小题ID:批改字段 集合
     * @param isTchCorrect 批改方式
     */
    fun deleteReviseData(workKeys: Collection<String>, isTchCorrect: Boolean?)

    /**
     * 获取空数据
     * @param studentWorkId 作业ID
     */
    fun getEmptyData(studentWorkId: String): List<IEmptyData>

    /**
     * 获取科目的标签数据
     * @param subjectId 科目ID
     */
    fun getLabelData(subjectId: Int): List<ILabel>

    /**
     * 删除科目的标签数据
     */
    fun deleteLabelData(subjectId: Int)

    /**
     * 获取单个题目的标签数据
     * @param workKey 源ID:题目ID:小题ID
     */
    fun getTopicLabelData(workKey: String): Map<String, List<LabelOrderBean>>

    /**
     * 获取题目集合的创建标签数据
     * @param questionIds 题目ID集合
     */
    fun getTopicLabelData(questionIds: List<String>): Map<String, List<ILabel>?>

    /**
     * 删除题目的标签数据
     * @param workKey 作业信息
     */
    fun deleteTopicLabelData(workKey: String)
}
