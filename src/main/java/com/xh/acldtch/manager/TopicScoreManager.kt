/*
 * Keeps a per-student record of score changes made to a work's topics and uses it to reset teacher
 * grading. asyncSaveTopicScore turns a ModifyScoreInfoBean into one ModifyTopicScoreBean row per
 * topic and student, keyed workId_topicId_studentId. It saves these rows in batches through
 * saveScoreData and removes rows that are no longer listed. getTopicScoreOfApplicantTips builds
 * the prompt text from the returned ModifyScoreInfoResultBean and, when a subjective topic is
 * involved, starts asyncClearCorrectResult. That call wipes teacher-side marks in ResultV1 and
 * EmptyDataBean records and then sets the rows' clearState to 1. A clearState of 2 keeps a row out
 * of the topic and student sets used for prompts and clearing.
 */
package com.xh.acldtch.manager

import com.xh.acldlib.base.Task
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.ModifyScoreTopicBean
import com.xh.acldtch.common.constants.ConstConfigHelper
import com.xh.acldtch.module.examination.bean.ModifyScoreInfoBean
import com.xh.acldtch.module.examination.bean.ModifyScoreInfoResultBean
import com.xh.acldtch.module.examination.bean.ModifyTopicScoreBean
import com.xh.acldtch.module.work.bean.ResultV1
import com.xh.acldtch.module.work.widget.DBUtils
import com.xh.acldtch.module.work.widget.DataUtils
import com.xh.acldtch.utils.TopicUtils
import com.pribelio.widget.question.bean.EmptyDataBean
import com.pribelio.widget.question.db.EmptyDataDaoImpl
import java.util.concurrent.atomic.AtomicInteger

/**
 *    desc   : 题目分数管理类
 */
class TopicScoreManager private constructor() {

    /**
     * Every member lives here and the constructor is private, so callers use these functions
     * without an instance; no state is held in memory, only in the database.
     */
    companion object {

        /**
         * Builds the row key; workId "w1", topicId "t3" and studentId 42 give "w1_t3_42".
         * saveScoreData rebuilds this key from stored rows to match them to pending beans, so both
         * sides must keep this exact format.
         */
        private fun getTableIdKey(workId: String, topicId: String?, studentId: Long?): String {
            return "${workId}_${topicId}_${studentId}"
        }

        /**
         * 异步保存布置后修改题目评分的数据
         */
        fun asyncSaveTopicScore(workId: String, scoreInfoBean: ModifyScoreInfoBean?,
                                callback: RequestCallback<ModifyScoreInfoResultBean>?) {
            // A null bean fails through the callback at once and nothing runs; a bean with no
            // topics still reaches the success callback, with empty sets.
            scoreInfoBean?.run {
                Task.getInstance().executor {
                    val studentScoreMap = mutableMapOf<String, ModifyTopicScoreBean>()
                    val topicIds = mutableSetOf<String>()
                    val studentIds = mutableSetOf<Long>()
                    val topicTypeMap = mutableMapOf<String, Int>()
                    val tempTopicIds = mutableSetOf<String>()  //没有学生id的题目id

                    val operatorId = operatorId
                    val operatorName = operatorName
                    val needHint = needHint

                    // Stamped as lastTime on every row written in this run; the later
                    // deleteModifyTopicScore(workId, currentTime) call is given this same value.
                    val currentTime = System.currentTimeMillis()
                    // Starts at 1, and getAndAdd returns the value before adding, so andAdd equals
                    // the number of beans put into the current batch, counting the one just added.
                    var mSaveCount = AtomicInteger(1)  //保存次数
                    if (topics.isNullOrEmpty()) {  //没有数据了是清空了
                        // A null or empty topics list removes every modify-score row of this work.
                        DBUtils.deleteModifyTopicScore(workId)
                    } else {
                        //判断是否需要大批量保存
                        var studentCount = 0
                        // Totals user ids over all topics, repeats included; this total sets the
                        // flush points in the loop below.
                        topics?.let {
                            for (topic in it) {
                                val userIds = topic.userIds
                                studentCount += (userIds?.size ?: 0)
                            }
                        }
                        topics?.let {
                            for (topic in it) {
                                val topicId = topic.topicId
                                val userIds = topic.userIds
                                val modifyTime = topic.modifyTime
                                val questionSystemType = topic.questionSystemType
                                if (topicId != null) {
                                    // A topic with no students is queued for deletion and left out
                                    // of the result's topicIds and topicTypeMap.
                                    if (userIds.isNullOrEmpty()) {
                                        tempTopicIds.add(topicId)
                                    } else {
                                        topicIds.add(topicId)
                                        topicTypeMap[topicId] = questionSystemType
                                    }
                                }

                                userIds?.let {
                                    for (userId in it) {
                                        studentIds.add(userId)

                                        val tableRowIdKey = getTableIdKey(workId, topicId, userId)
                                        val bean = ModifyTopicScoreBean()
                                        bean.idKey = tableRowIdKey
                                        bean.workId = workId
                                        bean.topicId = topicId
                                        bean.questionSystemType = questionSystemType
                                        bean.userId = userId
                                        bean.modifyTime = modifyTime
                                        bean.operatorId = operatorId
                                        bean.operatorName = operatorName
                                        // A clearState of 0 marks the row as not yet cleared;
                                        // saveScoreData may replace it with the stored state.
                                        bean.clearState = 0
                                        bean.lastTime = currentTime
                                        bean.needHint = needHint
                                        // A repeated topic and student pair overwrites the earlier
                                        // bean in the map, while the counter still counts it.
                                        studentScoreMap[tableRowIdKey] = bean

                                        val andAdd = mSaveCount.getAndAdd(1)
                                        // Above 900 students, rows are written in batches of 900.
                                        // With 2000 students, flushes happen at 900 (1100 left)
                                        // and again at 900 (200 left); the last 200 then fall to
                                        // the else branch.
                                        if (studentCount > 900) {  //批量保存
                                            if (andAdd >= 900) {
                                                saveScoreData(studentScoreMap, workId)
                                                studentCount -= andAdd

                                                studentScoreMap.clear()
                                                // Restarts the batch count to match the now empty
                                                // map.
                                                mSaveCount.set(1)
                                            }
                                        } else {
                                            // Flushes once the batch reaches the remaining count;
                                            // with 300 students all 300 are written in one call.
                                            if (andAdd >= studentCount) {  //批量保存
                                                saveScoreData(studentScoreMap, workId)
                                                studentCount -= andAdd

                                                studentScoreMap.clear()
                                                mSaveCount.set(1)
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        //如果有没有学生的——删除
                        if (tempTopicIds.isNotEmpty()) {
                            DBUtils.deleteModifyTopicScore(workId, tempTopicIds)
                        }
                        //如果有缓存的旧数据——删除
                        DBUtils.deleteModifyTopicScore(workId, currentTime)
                    }

                    val resultBean = ModifyScoreInfoResultBean()
                    resultBean.topicIds = topicIds
                    resultBean.topicTypeMap = topicTypeMap
                    resultBean.studentIdsSet = studentIds
                    resultBean.operatorName = operatorName
                    resultBean.needHint = needHint
                    // Called from inside the executor block, after all writes and deletions have
                    // been issued.
                    callback?.callbackSuccess(resultBean)
                }
            } ?: callback?.callbackFail("没有题目分数数据，不用保存")
        }

        /**
         * 保存数据
         */
        @Synchronized
        private fun saveScoreData(studentScoreMap: MutableMap<String, ModifyTopicScoreBean>, workId: String) {
            // The function is synchronized on the companion object, so two save runs cannot
            // interleave this read-then-write of existing rows.
            val keys = studentScoreMap.keys
            val values = studentScoreMap.values
            // Loads the stored rows with these keys so their clearState can be carried over.
            val modifyTopicScoreOfIdKeys = DBUtils.getModifyTopicScoreOfIdKeys(keys)
            if (modifyTopicScoreOfIdKeys.isNullOrEmpty()) {
                DBUtils.saveModifyTopicScore(values)
            } else {
                for (bean in modifyTopicScoreOfIdKeys) {
                    val topicId = bean.topicId
                    val studentId = bean.userId
                    val clearState = bean.clearState
                    val key = getTableIdKey(workId, topicId, studentId)
                    val saveBean = studentScoreMap[key]
                    if (saveBean != null) {
                        val saveModifyTime = saveBean.modifyTime
                        val modifyTime = bean.modifyTime
                        if (saveModifyTime > modifyTime) {  //保存的时间比数据库的新，则把清空状态变为0
                            saveBean.clearState = 0
                        } else {
                            // Otherwise the stored clearState is kept, so an equal or older
                            // modifyTime does not reset a row that was already handled.
                            saveBean.clearState = clearState
                        }
                    }
                }
                // The beans changed above are the same objects held in values, so their updated
                // clearState is what gets saved.
                DBUtils.saveModifyTopicScore(values)
            }
        }

        /**
         * 从数据库中获取到批改题目评分的数据
         */
        fun queryModifyTopicScores(workId: String?): MutableList<ModifyTopicScoreBean>? {
            return DBUtils.getModifyTopicScoreOfWorkId(workId)
        }

        /**
         * 判断对应的主观题目是否是修改成绩后的题目
         * @param workId 作业id
         * @param topicIds 题目id集合
         *
         * @return true为修改成绩的题目，反之不是
         */
        fun isModifyTopicScores(workId: String?, topicIds: MutableSet<String>?): MutableMap<String, Boolean> {
            // Only topics that have a row not at clearState 2 and a subjective question type get
            // an entry, and it is always true; an absent topic means not modified.
            val map = mutableMapOf<String, Boolean>()
            val modifyTopicScores = DBUtils.getModifyTopicScoreOfWorkId(workId, topicIds)
            modifyTopicScores?.let {
                for (score in it) {
                    if (score.clearState != 2
                            && !TopicUtils.isObjectiveQuestion(score.questionSystemType)) {
                        val topicId = score.topicId
                        map[topicId] = true
                    }
                }
            }
            return map
        }

        /**
         * 更新修改后的学生id的批改状态
         */
        fun updateCorrectedStudentIds(workId: String?, studentIds: MutableSet<Long>?) {
            // A null or empty set skips the database update.
            if (studentIds.isNullOrEmpty()) return

            DBUtils.updateTopicScoreToCorrected(workId, studentIds)
        }

        private fun isModifyTopicScore(topicIdsSet: Set<String>?): Boolean {
            return topicIdsSet.isNullOrEmpty().not()
        }

        private fun getModifyTopicsIds(beans: MutableList<ModifyTopicScoreBean>?): Set<String> {
            val set = mutableSetOf<String>()
            beans?.let {
                for (bean in it) {
                    val clearState = bean.clearState
                    // Rows at clearState 2 are left out here and in getStudentIds alike.
                    if (clearState != 2) {
                        val topicId = bean.topicId
                        set.add(topicId)
                    }
                }
            }
            return set
        }

        private fun hasStudents(studentIdsSet: Set<Long>?): Boolean {
            return studentIdsSet.isNullOrEmpty().not()
        }

        /**
         * Counts only students whose rows are not at clearState 2.
         */
        fun hasStudents(beans: MutableList<ModifyTopicScoreBean>?): Boolean {
            return hasStudents(getStudentIds(beans))
        }

        private fun getStudentIds(beans: MutableList<ModifyTopicScoreBean>?): Set<Long> {
            val set = mutableSetOf<Long>()
            beans?.let {
                for (bean in it) {
                    val clearState = bean.clearState
                    if (clearState != 2) {
                        val topicId = bean.userId
                        set.add(topicId)
                    }
                }
            }
            return set
        }

        /**
         * 获取因题目分数修改的谈话框提示
         */
        fun getTopicScoreOfApplicantTips(workId: String, isSponsor: Boolean,
                                         topicBean: ModifyScoreTopicBean?, resultBean: ModifyScoreInfoResultBean?): String? {
            // Returns null when the result has no topic ids or no student ids; otherwise returns a
            // string, which stays empty when needHint is not 1.
            if (isModifyTopicScore(resultBean?.topicIds) && hasStudents(resultBean?.studentIdsSet)) {
                val needHint = (resultBean?.needHint ?: 0)
                var tips = ""
                // The result's type map is used when it has entries; otherwise the topic bean's
                // map is used.
                val topicTypeMap = if (resultBean?.topicTypeMap.isNullOrEmpty().not()) resultBean?.topicTypeMap
                        else topicBean?.questionTypeMap  //进入默认查询
                // Stays true when no map is available, so the objective branch is taken and
                // nothing is cleared.
                var hasAllObjectiveTopic = true  //是否都是客观题
                if (topicTypeMap != null) {
                    for (typeEntity in topicTypeMap) {
                        val questionSystemType = typeEntity.value
                        if (!TopicUtils.isObjectiveQuestion(questionSystemType)) {
                            hasAllObjectiveTopic = false
                        }
                    }
                }
                val topicNumberText = (topicBean?.topicNumberText)
                val topicNumberTips = if (topicNumberText.isNullOrEmpty()) "" else (topicNumberText + "的")
                if (hasAllObjectiveTopic) {  //都是客观题
                    if (isNeedHint(needHint)) {
                        tips = if (isSponsor.not()) {  //不是教学链的发起者看到的提醒
                            val operatorName = (resultBean?.operatorName ?: "")
                            "${topicNumberTips}题目分数已被发起老师${operatorName}修改，请重新上传已批作业"
                        } else {
                            "${topicNumberTips}题目分数已修改，请重新上传已批作业"
                        }
                    }
                } else {  //清空答案
                    // The clearing starts here whether or not a hint is shown.
                    val modifyTopicsScoreNoClear = DBUtils.getModifyTopicScoreNoClear(workId)
                    asyncClearCorrectResult(workId, modifyTopicsScoreNoClear, topicTypeMap)

                    // The text mentions cleared results only when uncleared rows were found at
                    // this moment.
                    val clearTips = if (modifyTopicsScoreNoClear.isNullOrEmpty()) "" else "题目的批改结果已清空，"
                    if (isNeedHint(needHint)) {
                        tips = if (isSponsor.not()) {
                            val operatorName = resultBean?.operatorName ?: ""
                            "${topicNumberTips}题目分数已被发起老师${operatorName}修改，${clearTips}请重新批改并上传"
                        } else {
                            "${topicNumberTips}题目分数已修改，请重新上传已批作业"
                        }
                    }
                }
                return tips
            }
            return null
        }

        /**
         * 清空批改数据
         */
        private fun asyncClearCorrectResult(workId: String, beans: MutableList<ModifyTopicScoreBean>?,
                                            questionTypeMap: Map<String, Int>?) {
            Task.getInstance().executor {
                // Rows at clearState 2 add no topic or student here.
                val modifyTopicsIds = getModifyTopicsIds(beans)
                val studentIds = getStudentIds(beans)
                val set = mutableSetOf<String>()
                val studentWorks = DataUtils.queryStudentWorks(workId)
                studentWorks?.let {
                    for (work in it) {
                        // Only works of students named in the rows are cleared; an empty student
                        // set clears nothing.
                        if (studentIds.isNotEmpty() && studentIds.contains(work.studentId)) {
                            val studentWorkId = work.studentWorkId
                            set.add(studentWorkId)
                        }
                    }
                }
                clearCorrectResult(set, modifyTopicsIds, questionTypeMap)

                beans?.let {
                    for (bean in it) {     //表明已经提示过了
                        // Every bean passed in is set to 1, whatever its state, and saved, so the
                        // clearing is recorded in the database.
                        bean.clearState = 1
                    }
                }
                DBUtils.saveModifyTopicScore(beans)
            }
        }

        /**
         * 清空数据
         */
        private fun clearCorrectResult(studentWorkIds: MutableSet<String>, topicIds: Set<String>,
                                       questionTypeMap: Map<String, Int>?) {
            // Only records with area 2 are changed. A null questionTypeMap counts every topic as
            // objective, so nothing is cleared; a topic missing from the map is checked as type 0.
            val data = DataUtils.queryResults(studentWorkIds, topicIds)
            val updateResultKeyMap = mutableMapOf<String, Any>()
            val updateResult = mutableListOf<ResultV1>()
            data?.let {
                //只清空教师端的数据
                it.filter { result -> result.area == 2 }.forEach { result ->
                    val hasObjectiveTopic = questionTypeMap?.let { typeMap ->
                        TopicUtils.isObjectiveQuestion(typeMap[result.topicId] ?: 0)
                    } ?: true
                    //主观题才处理
                    if (hasObjectiveTopic.not()) {
                        result.teacherProof = 0
                        result.proofreadResultChanged = false
                        result.writeScore = null
                        result.writeScoreText = null
                        updateResult.add(result)

                        // Keys from both getKeyByWriteScore and getKeyByWriteScoreStr are written
                        // with an empty value through ConstConfigHelper, next to the saved
                        // results.
                        var key = DBUtils.getKeyByWriteScore(result)
                        updateResultKeyMap[key] = ""
                        key = DBUtils.getKeyByWriteScoreStr(result)
                        updateResultKeyMap[key] = ""
                    }
                }
            }

            if (updateResult.isNotEmpty()) {
                DataUtils.saveResults(updateResult)
            }
            if (updateResultKeyMap.isNotEmpty()) {
                ConstConfigHelper.putMapValues(updateResultKeyMap)
            }

            // Applies the same area and subjective filter to EmptyDataBean records for the same
            // works and topics.
            clearEmptyData(studentWorkIds, topicIds, questionTypeMap)
        }

        /**
         * 清空漫批数据
         */
        private fun clearEmptyData(studentWorkIds: MutableSet<String>, topicIds: Set<String>, questionTypeMap: Map<String, Int>?) {
            val data = EmptyDataDaoImpl.queryResults(studentWorkIds, topicIds)
            val updateResult = mutableListOf<EmptyDataBean>()
            data?.let {
                //只清空教师端的数据
                it.filter { bean -> bean.area == 2 }.forEach { bean ->
                    val hasObjectiveTopic = questionTypeMap?.let { typeMap ->
                        TopicUtils.isObjectiveQuestion(typeMap[bean.questionId] ?: 0)
                    } ?: true
                    //主观题才处理
                    if (hasObjectiveTopic.not()) {
                        // Here the topic is matched by questionId and tchProof is set to null,
                        // while ResultV1 uses topicId and sets teacherProof to 0.
                        bean.tchProof = null
                        bean.writeScore = null
                        bean.writeScoreText = null
                        updateResult.add(bean)
                    }
                }
            }
            if (updateResult.isNotEmpty()) {
                EmptyDataDaoImpl.saveData(updateResult)
            }
        }

        /**
         * 是否需要给每个应用场景的展示提示。为 1展示
         * @return ture 展示，反之不展示
         */
        private fun isNeedHint(needHint: Int): Boolean {
            // Only 1 enables the hint; 0 and every other value disable it.
            return needHint == 1
        }

        /**
         * 异步判断是否是修改后的批改结果
         */
        fun asyncCorrectResult(workId: String?, topicIds: Set<String>, questionTypeMap: MutableMap<String, Int>?,
                               callback: RequestCallback<Boolean>) {
            Task.getInstance().executor {
                var hasTchProof = false
                val set = mutableSetOf<String>()
                // Unlike asyncClearCorrectResult, every student work of the work is checked here,
                // with no filter on students.
                val studentWorks = DataUtils.queryStudentWorks(workId)
                studentWorks?.let {
                    for (work in it) {
                        val studentWorkId = work.studentWorkId
                        set.add(studentWorkId)
                    }
                }
                DataUtils.queryResults(set, topicIds)?.let { list ->
                    for (result in list.filter { result ->
                        result.area == 2
                    }) {
                        // A null map treats all topics as objective, so the answer is then always
                        // false.
                        val hasObjectiveTopic = questionTypeMap?.let { typeMap ->
                            TopicUtils.isObjectiveQuestion(typeMap[result.topicId] ?: 0)
                        } ?: true
                        if (hasObjectiveTopic.not()) {
                            if (result.teacherProof != 0) {
                                hasTchProof = true
                            }
                        }
                    }
                }
                // True when any subjective result with area 2 still has a nonzero teacherProof;
                // the callback is called from inside the executor block.
                callback.callbackSuccess(hasTchProof)
            }
        }
    }

}
