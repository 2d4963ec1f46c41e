/*
 * Turns a multi-correct work JSON response into a WorkV1 and then writes it to the local database.
 * parse reads the poll flags and timestamps, the topic-all map, lecture info, bad-question
 * amendments, and each student work with its topics and results, plus show boards and statistics.
 * Along the way it also updates lecture data, posts a SortEvent and stores statistics on the
 * application. saveWork takes the parsed work and flattens its students' topics and results. It
 * merges the work with the stored copy through updateWork, inserts the topic and student rows, and
 * reconciles results through updateResult. isStopPoll reads the flag that parse copies from the
 * response.
 */
package com.xh.acldtch.module.work.utils

import android.util.SparseArray

import com.xh.acldlib.utils.WorkVersion
import com.xh.acldtch.bean.ResourceBean
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.eventbus.SortEvent
import com.xh.acldtch.manager.TopicScoreManager
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.work.bean.ResultV1
import com.xh.acldtch.module.work.bean.ShowBoardTopicBean
import com.xh.acldtch.module.work.bean.StudentWorkV1
import com.xh.acldtch.module.work.bean.TopicAllV1
import com.xh.acldtch.module.work.bean.TopicV1
import com.xh.acldtch.module.work.bean.WorkV1
import com.xh.acldtch.module.work.model.impl.BadQuestionAmendModel
import com.xh.acldtch.module.work.widget.DBUtils
import com.xh.acldtch.module.work.widget.DataUtils
import com.xh.acldtch.utils.CommonUtil
import com.xh.acldtch.utils.TopicUtils

import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet

import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds no state; every entry point sits in the companion object.
 */
class AllCorrectApiParseResult {

    companion object {

        /**
         * Returns null when json is null, empty or not valid JSON. When workForMultiCorrectDTO is
         * absent it returns a work that carries only workId, lastUserId and isStopPoll.
         */
        fun parse(lastUpdateTime: Long, workId: String, been: List<ResourceBean>, json: String?, isPreLoad: Boolean = false, isCorrect: Boolean = false): WorkV1? {
            if (json.isNullOrEmpty()) return null

            var answerObject: JSONObject? = null
            // A malformed string is caught and printed, which leaves answerObject null so the
            // check below returns null.
            try {
                answerObject = JSONObject(json)
            } catch (e: JSONException) {
                e.printStackTrace()
            }

            if (answerObject == null) {
                return null
            }

            val notes = WorkV1()
            notes.workId = workId
            // isNull covers both a missing key and an explicit JSON null, mapping either one to 0
            // or false.
            notes.lastUserId = if (answerObject.isNull("lastUserId")) 0 else answerObject.optLong("lastUserId")
            notes.isStopPoll = if (answerObject.isNull("stopPoll")) false else answerObject.optBoolean("stopPoll")

            val group = answerObject.optJSONObject("workForMultiCorrectDTO") ?: return notes

            notes.dataPackUrl = if (group.isNull("dataPackUrls")) null else group.optString("dataPackUrls")
            // The stored time never falls below lastUpdateTime. With serverTime 1000 and
            // lastUpdateTime 1500, the result is 1500. A missing serverTime gives 0, which is then
            // raised to lastUpdateTime.
            var updateTime: Long = if (group.isNull("serverTime")) 0 else group.optLong("serverTime")
            if (updateTime < lastUpdateTime) {
                updateTime = lastUpdateTime
            }
            // A normal load stamps only the timestamp of the current mode, corrected or not
            // corrected, while a preload stamps both. On save, updateWork copies the timestamp of
            // the other mode back from the local copy.
            if (!isPreLoad) {
                if (isCorrect) {
                    notes.correctUpdateTime = updateTime// 更新批注最后修改时间
                } else {
                    notes.setNoCorrectUpdateTime(updateTime)
                }
            } else {
                notes.correctUpdateTime = updateTime// 更新批注最后修改时间
                notes.setNoCorrectUpdateTime(updateTime)
            }

            val topicAllArray = group.optJSONArray("topics")
            notes.setAllCorrectMap(ParseUtils.parseTopicAll(topicAllArray, workId))

            var allCorrectMap = notes.allCorrectMap
            if (allCorrectMap != null) {
                // Runs before the watch-info and lecture-exists handlers below, so those handlers
                // act after the deletion for the topics in the map.
                CommonUtil.deleteLectureInfo(allCorrectMap.values, workId)
            }

            if (answerObject.has("lectureWatchInfo")) {
                val lectureInfo = answerObject.optString("lectureWatchInfo")
                CommonUtil.handleWatchInfo(lectureInfo, workId)
            }

            if (answerObject.has("lectureExists")) {
                val lectureInfo = answerObject.optString("lectureExists")
                CommonUtil.handleLectureExists(lectureInfo, workId)
            }
            allCorrectMap = notes.allCorrectMap
            if (allCorrectMap != null) {
                // Amendments are parsed only when the response has topicCorrectDTOList and the
                // topic map has at least one key. The keys are copied into a mutable list for
                // parseQuestionAmend.
                val badQuestionArray = answerObject.optJSONArray("topicCorrectDTOList")
                if (badQuestionArray != null) {
                    val allCorrectTopicIds = allCorrectMap.keys
                    if (allCorrectTopicIds.isNotEmpty()) {
                        val allCorrectTopicIds1: MutableList<String> = ArrayList()
                        allCorrectTopicIds1.addAll(allCorrectTopicIds)

                        val model = BadQuestionAmendModel()
                        model.parseQuestionAmend(workId, allCorrectTopicIds1, badQuestionArray.toString())
                    }
                }
            }

            val studentWorkArray = answerObject.optJSONArray("studentWorkForMultiCorrectDTOList")
            if (studentWorkArray != null && studentWorkArray.length() > 0) {
                // This one lookup map is shared by the student-work parser and the result parser
                // for every student in the array.
                val studentWorkMap = TopicUtils.getResourceBeen(workId, false, null, true, null, null)
                for (i in 0 until studentWorkArray.length()) {
                    val studentObject = studentWorkArray.optJSONObject(i)
                    // A student entry that parses to null is skipped. For every other entry,
                    // topics are built from its answers, with results attached from its own result
                    // list keyed by studentWorkId.
                    val studentWork: StudentWorkV1? = ParseUtils.getStudentWorkByJson(studentObject, workId, studentWorkMap, WorkVersion.WORK_V4)
                    if (studentWork != null) {
                        val topicResultArray = studentObject?.optJSONArray("topicResultDTOList")
                        val resultMap = ParseUtils.parseTopicResult(topicResultArray, studentWork.studentWorkId, studentWorkMap)
                        val studentWorkAnwersArray = studentObject?.optJSONArray("answerDTOSet")
                        val topicList = ParseUtils.parseTopicByAnswers(studentWorkAnwersArray, resultMap)
                        studentWork.topics = topicList
                        notes.putStudentWork(studentWork)
                    }
                }
            }


            val showBoardTopicBeans: List<ShowBoardTopicBean>? = ParseUtils.parseShowBoards(workId, answerObject.optJSONArray("showBoardTopicSet"))
            val staticsArray = answerObject.optJSONArray("statics")
            // Posted on every parse that reaches this point, before the statistics are parsed. Its
            // flag says whether the response carried statistics.
            EventBus.getDefault().post(SortEvent(staticsArray != null))
            if (staticsArray != null) {
                val statistics = ParseUtils.parseStatistics(been, staticsArray)
                notes.statics = statistics
                // The parsed statistics also replace the application-wide question statistics.
                XhTchApplication.getXhApplication().setQuestionStatistics(statistics)
            }
            notes.showBoardTopicBeans = showBoardTopicBeans
            return notes

        }


        /**
         * A null work is ignored. Every stem, revise and sub-question result is stamped with
         * isCorrect before it is saved, which overwrites whatever value parse left on it.
         */
        fun saveWork(work: WorkV1?, lastUserId: Long, isPreLoad: Boolean, isCorrect: Boolean = false) {
            if (work == null) return
            //保存work-->$_*学生(topic(result))
            val studentWorkMap = work.getStudentWorks()
            val topicList: MutableList<TopicV1> = ArrayList()
            // Keyed by DataUtils.getKey, so a later result with the same key replaces an earlier
            // one while insertion order is kept.
            val results: MutableMap<String, ResultV1> = LinkedHashMap()
            // Gathers both topic ids and the topic ids of sub-question results; updateResult
            // passes these to TopicScoreManager.
            val topicIds: MutableSet<String> = LinkedHashSet()
            if (studentWorkMap != null && studentWorkMap.isNotEmpty()) {
                for (entry in studentWorkMap) {
                    val studentWorkV1: StudentWorkV1 = entry.value
                    val topicMap: Map<String, TopicV1>? = studentWorkV1.topics
                    if (topicMap != null) {
                        topicList.addAll(topicMap.values)
                        val topicEntries = topicMap.entries
                        for (topicEntry in topicEntries) {
                            val mTopic = topicEntry.value
                            val topicId: String = mTopic.topicId
                            topicIds.add(topicId)
                            val result: ResultV1? = mTopic.stemResult
                            if (result != null) {
                                result.isCorrect = isCorrect
                                val key: String = DataUtils.getKey(result)
                                results[key] = result
                            }

                            val reviseResult: ResultV1? = mTopic.reviseResult
                            if (reviseResult != null) {
                                reviseResult.isCorrect = isCorrect
                                val key: String = DataUtils.getKey(reviseResult)
                                results[key] = reviseResult
                            }

                            val questionSparseResults: SparseArray<ResultV1>? = mTopic.getResults()
                            if (questionSparseResults != null) {
                                for (k in 0 until questionSparseResults.size()) {
                                    val rs: ResultV1 = questionSparseResults.valueAt(k)
                                    rs.isCorrect = isCorrect
                                    val jnnid: String = rs.topicId
                                    topicIds.add(jnnid)
                                    val key: String = DataUtils.getKey(rs)
                                    results[key] = rs
                                }
                            }
                        }
                    }
                }
            }
            val workId = work.workId
            // The local copy is read before updateWork saves the new work, so the old timestamps
            // and dataPackUrl are still available to copy over.
            val localWork: WorkV1? = DataUtils.queryWork(workId)
            updateWork(work, localWork, lastUserId, isPreLoad, isCorrect)
            // covertValue turns the map values into a list. Empty lists skip their database call.
            val topicAll: List<TopicAllV1> = TopicUtils.covertValue(work.getAllCorrectMap())
            if (topicAll.isNotEmpty()) {
                DBUtil.getTopicAllV1Service().insertOrUpdate(topicAll)
            }
            val studentWorks: List<StudentWorkV1> = TopicUtils.covertValue(studentWorkMap)
            if (studentWorks.isNotEmpty()) {
                //保存studentWork
                DBUtil.getStudentWorkV1Service().insertOrUpdate(studentWorks)
            }

            if(topicList.isNotEmpty()){
                DBUtil.getTopicV1Service().insertOrUpdate(topicList)
            }

            // Stored results for these student work ids are loaded so updateResult can compare
            // them with the fresh ones.
            val localResult: MutableMap<String, ResultV1>? = DataUtils.queryResultMap(studentWorkMap?.keys)
            updateResult(workId, topicIds, results, localResult)
            DataUtils.saveShowBoard(workId, work.showBoardTopicBeans)
            // Choice results are refreshed last, after every result row for the work has been
            // written.
            DataUtils.updateChoiceResult(workId)
        }

        /**
         * When a local work exists, the timestamp of the mode not being loaded is taken from it,
         * so a corrected save keeps the stored not-corrected time and vice versa. When lastUserId
         * is positive, the stored dataPackUrl replaces the parsed one. The work is saved in every
         * case.
         */
        private fun updateWork(work: WorkV1?, localWork: WorkV1?,lastUserId: Long, isPreLoad: Boolean, isCorrect: Boolean) {
            //本地已经存在
            if(localWork != null) {
                if (!isPreLoad) {
                    if (isCorrect) {
                        work?.noCorrectUpdateTime = localWork.noCorrectUpdateTime
                    } else {
                        work?.correctUpdateTime = localWork.correctUpdateTime
                    }
                }

                if (lastUserId > 0) {
                    work?.dataPackUrl = localWork.dataPackUrl
                }
            }

            DataUtils.saveWork(work)
        }

        /**
         * Compares fresh results with stored ones. The getDiffMap of fresh against local is
         * inserted, the reverse getDiffMap is deleted, and the getSameMap entries are rewritten.
         */
        private fun updateResult(workId: String,topicIds: MutableSet<String>,
            results: MutableMap<String, ResultV1>,
            localResult: MutableMap<String, ResultV1>?) {
            val addMap = DataUtils.getDiffMap(results, localResult)
             if(addMap != null && addMap.isNotEmpty()){
                val insertResToDB = addMap!!.let { TopicUtils.covertValue(it) }
                DBUtil.getResultV1Service().insertOrUpdate(insertResToDB)
            }

            val deleteMap = DataUtils.getDiffMap(localResult, results)
            if(deleteMap != null && deleteMap.isNotEmpty()) {
                val deleteFromDB = deleteMap.let { TopicUtils.covertValue(it) }
                DBUtil.getResultV1Service().delete(deleteFromDB)
            }

            val commonResultMap = DataUtils.getSameMap(results, localResult)
            // The overlap path runs only when local results exist and share keys with the fresh
            // ones; otherwise the branch below handles the fresh results alone.
            if (commonResultMap != null && commonResultMap.isNotEmpty() && localResult != null) {
                //若已经批阅过，则不再更新，已批阅的内容另存
                val isModifyTopicMap = TopicScoreManager.isModifyTopicScores(workId, topicIds)
                val keys: MutableSet<String> = commonResultMap.keys
                for (key in keys) {
                    val result = results[key]
                    val modify = isModifyTopicMap[result?.topicId]
                    // For a topic whose scores were modified, the write score and its text are
                    // cleared on the fresh result under that key before the overlap is saved.
                    if (modify != null && modify == true) {
                        result?.writeScore = null
                        result?.writeScoreText = null
                    }
                }
                val insertRes= TopicUtils.covertValue(commonResultMap)
                DBUtil.getResultV1Service().insertOrUpdate(insertRes)
            }else {
                // Here only results whose topic is flagged as modified get saved. Each is first
                // reset to teacherProof 0, with proofreadResultChanged false and the write scores
                // cleared, and the list goes through DBUtils.saveResult instead of the result
                // service.
                if (results.isNotEmpty()) {
                    val isModifyTopicMap = TopicScoreManager.isModifyTopicScores(workId, topicIds)
                    val list: MutableList<ResultV1> = ArrayList<ResultV1>()
                    val keys: MutableSet<String> = results.keys

                    for (key in keys) {
                        val result = results[key]
                        if (result != null) {
                            val modify = isModifyTopicMap[result.topicId]
                            if (modify != null && modify == true) {
                                //若已经批阅过，则不再更新，已批阅的内容另存
                                result.teacherProof = 0
                                result.proofreadResultChanged = false
                                result.writeScore = null
                                result.writeScoreText = null
                                list.add(result)
                            }
                        }
                    }

                    if (list.isNotEmpty()) {
                        val insertRes = list
                        DBUtils.saveResult(insertRes)
                    }
                }
            }


        }

        /**
         * Returns true when there is no work, as well as when the response set stopPoll.
         */
        fun isStopPoll(work: WorkV1?): Boolean {
            return work == null || work.isStopPoll
        }
    }
}
