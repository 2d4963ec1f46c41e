package com.pribelio.widget.question.api

import com.pribelio.component.base.IDataCallback

/**
 * 测试数据服务
 **/
interface ITestDataService {

    /**
     * 更新作业数据
     */
    fun getTopicData(masterStuWorkId: String, studentWorkId: String): List<ITopicData>?

    /**
     * 获取空数据
     * @param masterStuWorkId 主作业ID
     * @param studentWorkId 作业ID
     */
    fun getEmptyData(masterStuWorkId: String, studentWorkId: String): List<IEmptyData>

    /**
     * 获取手写数据
     * @param masterStuWorkId 主作业ID
     * @param studentWorkId 作业ID
     * @param questionIds 题目ID集合
     */
    fun getHandwritingByStuDoing(
        masterStuWorkId: String,
        studentWorkId: String,
        questionIds: Collection<String>,
    ): List<IHandwriting>

    /**
     * 查询手写文件路径
     * @param masterWorkKey 主作业的手写id
     * @param workKey 源ID:题目ID:小题ID:批改字段:手写类型
     * @param callback 查询完成回调
     */
    fun getHandwritingFilePath(masterWorkKey: String, workKey: String, callback: IDataCallback<String>)
}
