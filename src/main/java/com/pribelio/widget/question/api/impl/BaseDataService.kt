/*
 * Local database reads and deletes shared by the student and teacher services. Most methods take
 * workKey strings: split breaks them on ':' and builder turns each present segment into one more
 * condition on the handwriting table, so shorter keys match more rows. Deletes also remove
 * converted handwriting files and empty-data rows by the key's first segment. The label methods
 * return nothing because labels are not stored here.
 */
package com.pribelio.widget.question.api.impl

import com.pribelio.component.base.IDataCallback
import com.pribelio.widget.question.api.IBaseDataService
import com.pribelio.widget.question.api.IEmptyData
import com.pribelio.widget.question.api.IHandwriting
import com.pribelio.widget.question.api.view.ILabel
import com.pribelio.widget.question.bean.LabelOrderBean
import com.pribelio.widget.question.bean.HandwritingBean
import com.pribelio.widget.question.constants.HandwritingType
import com.pribelio.widget.question.db.ConvertHistoryDaoImpl
import com.pribelio.widget.question.db.EmptyDataDaoImpl
import com.pribelio.widget.question.db.HandwritingDaoImpl
import com.pribelio.widget.question.greendao.EmptyDataBeanDao
import com.pribelio.widget.question.greendao.HandwritingBeanDao
import org.greenrobot.greendao.query.QueryBuilder
import java.io.File

/**
 * 学生、教师数据服务共用的本地数据读写（题目控件的作业数据库）
 *
 * workKey 两种形式：源ID（作业ID），或 源ID:题目ID:小题ID:批改字段:手写类型
 */
abstract class BaseDataService : IBaseDataService {

    /**
     * "w1:q1:0" gives three parts, and a key without ':' gives one.
     */
    protected fun split(workKey: String): List<String> = workKey.split(":")

    override fun getHandwriting(workKeys: Set<String>): List<IHandwriting> {
        if (workKeys.isEmpty()) return emptyList()
        // An empty set returns at once without building a query.
        return HandwritingDaoImpl.query().where(HandwritingBeanDao.Properties.WorkKey.`in`(workKeys)).list()
    }

    /**
     * 手写转成的文件（ConvertHistory），文件已不存在时回调空字符串
     */
    override fun getHandwritingFilePath(workKey: String, callback: IDataCallback<String>) {
        val path = ConvertHistoryDaoImpl.readData(workKey)?.path
        // The callback runs synchronously; a missing record, a null path or a deleted file gives
        // "".
        callback.onDataSuccess(if (path != null && File(path).isFile) path else "")
    }

    override fun deleteData(workKeys: Collection<String>, isTchCorrect: Boolean?, deleteHandFile: Boolean) {
        for (workKey in workKeys) {
            val parts = split(workKey)
            val builder = builder(parts)
            // The type condition is added only for keys of up to four parts, since a fifth part
            // already fixes the type, and a null isTchCorrect deletes every type. For example,
            // "w1:q1" with true deletes only the TEACHER_CORRECT rows of q1.
            if (parts.size <= 4 && isTchCorrect != null) builder.where(HandwritingBeanDao.Properties.HandwritingType.eq(
                if (isTchCorrect) HandwritingType.TEACHER_CORRECT else HandwritingType.STUDENT_DO))
            HandwritingDaoImpl.delete(builder)
        }
        if (deleteHandFile) {
            // Files and ConvertHistory rows are removed by the first segment only, so "w1:q1"
            // removes every converted file of w1.
            val keys = workKeys.map { split(it)[0] }
            ConvertHistoryDaoImpl.readData(keys)?.forEach { it.path?.let { path -> File(path).delete() } }
            ConvertHistoryDaoImpl.delete(keys)
        }
    }

    override fun deleteAllCorrectData(workKeys: Collection<String>, isTchCorrect: Boolean?) {
        deleteData(workKeys, isTchCorrect, false)
        // Empty data is removed for the whole source ID, not only for the matched question.
        EmptyDataDaoImpl.delete(workKeys.map { split(it)[0] })
    }

    override fun deleteAllCorrectData(questionId: String, workKeys: Collection<String>, isTchCorrect: Boolean?) {
        // Appends the question as the second segment, so "w1" becomes "w1:q1". The empty-data
        // delete uses the raw workKeys as student work IDs.
        deleteData(workKeys.map { "$it:$questionId" }, isTchCorrect, false)
        EmptyDataDaoImpl.delete(EmptyDataDaoImpl.query().where(
            EmptyDataBeanDao.Properties.StudentWorkId.`in`(workKeys), EmptyDataBeanDao.Properties.QuestionId.eq(questionId)))
    }

    /**
     * 删除订正手写（学生订正、老师批改订正）
     */
    override fun deleteReviseData(workKeys: Collection<String>, isTchCorrect: Boolean?) {
        val types = when (isTchCorrect) {
            true -> listOf(HandwritingType.TEACHER_CORRECT_REVISE)
            false -> listOf(HandwritingType.STUDENT_REVISE)
            null -> listOf(HandwritingType.STUDENT_REVISE, HandwritingType.TEACHER_CORRECT_REVISE)
        }
        for (workKey in workKeys) {
            // take(4) drops any type segment so that the list chosen above decides: "w1:q1:0:1:3"
            // is searched as w1, q1, 0, 1 with the revise types.
            HandwritingDaoImpl.delete(builder(split(workKey).take(4)).where(HandwritingBeanDao.Properties.HandwritingType.`in`(types)))
        }
    }

    override fun getEmptyData(studentWorkId: String): List<IEmptyData> =
        EmptyDataDaoImpl.readData(studentWorkId) ?: emptyList()

    /**
     * 本地不保存科目、题目标签，标签随题目数据由接口下发
     */
    override fun getLabelData(subjectId: Int): List<ILabel> = emptyList()

    override fun deleteLabelData(subjectId: Int) {}

    override fun getTopicLabelData(workKey: String): Map<String, List<LabelOrderBean>> = emptyMap()

    override fun getTopicLabelData(questionIds: List<String>): Map<String, List<ILabel>?> = emptyMap()

    override fun deleteTopicLabelData(workKey: String) {}

    /**
     * 按 源ID:题目ID:小题ID:批改字段:手写类型 中已有的段查询手写
     */
    private fun builder(parts: List<String>): QueryBuilder<HandwritingBean> {
        val builder = HandwritingDaoImpl.query().where(HandwritingBeanDao.Properties.WorkKey.eq(parts[0]))
        if (parts.size > 1) builder.where(HandwritingBeanDao.Properties.QuestionId.eq(parts[1]))
        // Segments three to five must be integers, since toInt throws NumberFormatException
        // otherwise.
        if (parts.size > 2) builder.where(HandwritingBeanDao.Properties.EmptyIndex.eq(parts[2].toInt()))
        if (parts.size > 3) builder.where(HandwritingBeanDao.Properties.Area.eq(parts[3].toInt()))
        if (parts.size > 4) builder.where(HandwritingBeanDao.Properties.HandwritingType.eq(parts[4].toInt()))
        return builder
    }
}
