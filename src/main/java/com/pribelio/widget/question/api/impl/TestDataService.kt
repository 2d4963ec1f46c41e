/*
 * Reads topic data, empty data and handwriting for a test homework through StuDataService, asking
 * under the test's own student work id first and falling back to the master work id when that
 * gives nothing. getHandwritingFilePath follows the same rule asynchronously: the master key is
 * asked only after the own key's callback has returned an empty path.
 */
package com.pribelio.widget.question.api.impl

import com.pribelio.component.base.IDataCallback
import com.pribelio.widget.question.api.IEmptyData
import com.pribelio.widget.question.api.IHandwriting
import com.pribelio.widget.question.api.ITestDataService
import com.pribelio.widget.question.api.ITopicData

/**
 * 作业测试数据服务：测试作业的数据存于主作业下，测试作业自己的数据优先
 */
class TestDataService : ITestDataService {

    private val stu = StuDataService()

    override fun getTopicData(masterStuWorkId: String, studentWorkId: String): List<ITopicData>? {
        val own = stu.getTopicData(studentWorkId)
        // A null list also counts as nothing. If the own list has at least one entry it is
        // returned as a whole, and the two lists are never merged.
        return if (own.isNullOrEmpty()) stu.getTopicData(masterStuWorkId) else own
    }

    override fun getEmptyData(masterStuWorkId: String, studentWorkId: String): List<IEmptyData> =
        stu.getEmptyData(studentWorkId).ifEmpty { stu.getEmptyData(masterStuWorkId) }

    override fun getHandwritingByStuDoing(
        masterStuWorkId: String,
        studentWorkId: String,
        questionIds: Collection<String>
    ): List<IHandwriting> =
        stu.getHandwritingByStuDoing(studentWorkId, questionIds).ifEmpty { stu.getHandwritingByStuDoing(masterStuWorkId, questionIds) }

    override fun getHandwritingFilePath(masterWorkKey: String, workKey: String, callback: IDataCallback<String>) {
        stu.getHandwritingFilePath(workKey, object : IDataCallback<String> {
            override fun onDataSuccess(data: String) {
                // The caller's callback is passed straight to the master lookup, so the master
                // result reaches it unchanged, even when that path is empty too.
                if (data.isNotEmpty()) callback.onDataSuccess(data) else stu.getHandwritingFilePath(masterWorkKey, callback)
            }
        })
    }
}
