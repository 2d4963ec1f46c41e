/*
 * Clears or remaps teacher correction data held by the tchDataService of ApiWidgetQuestion. Each
 * delete helper builds one id list, made of the work id when it is not blank followed by any
 * student work ids, and hands it to the service together with the isTchCorrect flag.
 * updateStuCorrectMap rewrites question-to-work-id entries in place from an old-to-new work id
 * map.
 */
package com.xh.acldtch.module.work.model.impl

import android.text.TextUtils

import com.xh.acldlib.utils.Utils
import com.pribelio.widget.question.api.ApiWidgetQuestion

import java.util.ArrayList

object CorrectUtils {

    /**
     * 删除修改数据
     */
    fun deleteReviseData(workId: String?, studentWorkIds: Set<String>, isTchCorrect: Boolean?){
        // If workId is blank and no student ids are given, an empty list is still passed to the
        // service.
        val list = ArrayList<String>()
        if (!workId.isNullOrBlank()) {
            list.add(workId)
        }
        if (!Utils.isListEmpty(studentWorkIds)) {
            list.addAll(studentWorkIds)
        }
        ApiWidgetQuestion.getInstance()
            .tchDataService.deleteReviseData(list, isTchCorrect)
    }

    /**
     * 删除作业数据
     */
    fun deleteData(workId: String?, studentWorkIds: Set<String>, isTchCorrect: Boolean?){
        val list = ArrayList<String>()
        val ansId = workId
        if (!workId.isNullOrBlank()) {
            list.add(workId)
        }
        if (!Utils.isListEmpty(studentWorkIds)) {
            list.addAll(studentWorkIds)
        }
        // This branch checks the raw workId, not the list. A whitespace-only workId is left out of
        // the list but still takes the deleteAllCorrectData branch. Only a null or empty id calls
        // deleteData, with true as its third argument.
        if (TextUtils.isEmpty(ansId)) {
            ApiWidgetQuestion.getInstance()
                .tchDataService.deleteData(list, isTchCorrect, true)
        } else {
            ApiWidgetQuestion.getInstance()
                .tchDataService.deleteAllCorrectData(list, isTchCorrect)
        }
    }

    /**
     * 删除指定题目的批改数据
     */
    fun deleteData(workId: String?, questionId: String, studentWorkIds: Set<String>, isTchCorrect: Boolean?){
        val list = ArrayList<String>()
        if (!workId.isNullOrBlank()) {
            list.add(workId)
        }
        if (!Utils.isListEmpty(studentWorkIds)) {
            list.addAll(studentWorkIds)
        }
        // Uses the same id list as the other helpers, but the deletion is limited to questionId.
        ApiWidgetQuestion.getInstance()
            .tchDataService.deleteAllCorrectData(questionId, list, isTchCorrect)
    }

    /**
     * 按上传映射更新修改数据中的workId
     */
    fun updateStuCorrectMap(
        uploadMap: Map<String, String>?,
        stuCorrectMap: MutableMap<String, String>?
    ) {
        // A null map also passes this check, because a null isEmpty() result is not true, so the
        // null checks below are still needed.
        if (uploadMap?.isEmpty() != true && stuCorrectMap?.isEmpty() != true) {
            if (stuCorrectMap == null) {
                return
            }
            val keys = stuCorrectMap.keys
            // The keys are copied first so that the map can be written to during the loop.
            val keyList = ArrayList(keys)
            for (i in keyList.indices) {
                val questionId = keyList[i]
                if (stuCorrectMap.containsKey(questionId)) {
                    val oldWorkId = stuCorrectMap[questionId]
                    if (uploadMap != null && oldWorkId != null && uploadMap.containsKey(
                            oldWorkId
                        )
                    ) {
                        val newWorkId = uploadMap[oldWorkId]
                        // Example: stuCorrectMap {q1: a} with uploadMap {a: b} becomes {q1: b}. If
                        // uploadMap maps a to an empty string, q1 stays a.
                        if (!TextUtils.isEmpty(newWorkId)) {
                            stuCorrectMap[questionId] = newWorkId!!
                        }
                    }
                }
            }
        }
    }
}
