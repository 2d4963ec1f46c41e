/*
 * Maps each student's work to the question blanks they must answer and to the matching blank
 * numbers in their own answer data. getStuNeedQuestionIndexMap builds the whole table once.
 * getStuDataIndexMap then reads one question blank out of it for every student.
 */
package com.pribelio.widget.question.utils

import com.pribelio.widget.question.api.IQuestionInfo

/**
 * 学生作答数据在题目中的位置：题目的每个空对应学生作答数据中的第几个空
 */
object StuDataUtils {

    /**
     * 每个学生作业需要作答的空：学生作业ID -> (题目空序号 -> 学生作答数据中的空序号)。
     * 来自原题（orgQuestionId）的空只属于做了那道原题的学生，序号按在原题中的先后；
     * 其它空属于做了本题的学生（题目集合为 null 时不限），序号不变。没有要作答的空的学生不在结果中。
     *
     * @param stuWorkIdMap 学生作业ID -> 该学生要做的题目ID
     */
    @JvmStatic
    fun getStuNeedQuestionIndexMap(info: IQuestionInfo?, stuWorkIdMap: Map<String, Set<String>?>?): Map<String, Map<Int, Int>> {
        val result = LinkedHashMap<String, Map<Int, Int>>()
        if (info == null || stuWorkIdMap.isNullOrEmpty()) return result
        val answers = info.answers.sortedBy { it.index }
        val questionId = info.stem.questionId
        for ((stuWorkId, topicIds) in stuWorkIdMap) {
            val indexMap = LinkedHashMap<Int, Int>()
            val orgCounter = HashMap<String, Int>()
            for (answer in answers) {
                if (answer.hasOrgQuestionId()) {
                    val org = answer.orgQuestionId
                    // Blanks from an original question are counted per original in blank order,
                    // even for students who don't get them. For example, blanks 0 and 2 from
                    // original A map to 0 and 1.
                    val dataIndex = orgCounter[org] ?: 0
                    orgCounter[org] = dataIndex + 1
                    // A null question set gives the student every blank.
                    if (topicIds == null || topicIds.contains(org)) indexMap[answer.index] = dataIndex
                } else if (topicIds == null || topicIds.contains(questionId)) {
                    indexMap[answer.index] = answer.index
                }
            }
            if (indexMap.isNotEmpty()) result[stuWorkId] = indexMap
        }
        return result
    }

    /**
     * 题目第 index 个空：学生作业ID -> 学生作答数据中的空序号（不需作答的学生不在结果中）
     */
    @JvmStatic
    fun getStuDataIndexMap(stuNeedQuestionIndexMap: Map<String, Map<Int, Int>>?, index: Int): Map<String, Int> {
        val result = LinkedHashMap<String, Int>()
        // For example, {s1: {0:0, 2:1}, s2: {1:1}} with index 2 gives {s1: 1}.
        stuNeedQuestionIndexMap?.forEach { (stuWorkId, map) -> map[index]?.let { result[stuWorkId] = it } }
        return result
    }
}
