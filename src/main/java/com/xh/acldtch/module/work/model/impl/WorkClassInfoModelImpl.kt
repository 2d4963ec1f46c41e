/*
 * Stores one record for each work and class pair, holding class name, answer state, group type,
 * lecture switch type and lesson value, and reads and writes those records through DBUtils. Rows
 * are matched by a "workId_classId" key: reads use it to drop duplicates, and saves use it to
 * merge incoming beans into the stored records. Each sync method first changes the caller's
 * in-memory beans inside Task's executor block, then calls the matching update method to rewrite
 * the stored rows, then reports success. Every record written here gets a fresh tableColKey from
 * genTableColKey using its own work and class ids.
 */
package com.xh.acldtch.module.work.model.impl

import com.xh.acldlib.base.Task
import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.work.bean.WorkInfoClassBean
import com.xh.acldtch.module.work.model.IWorkClassInfoModel
import com.xh.acldtch.module.work.widget.DBUtils

/**
 * 数据结构：
 *
 * 【作业ID】+【下的班级列表，每个班级维度的数据，需要存储触发分布等因素】
 *
 * 例如：作业下有班级A、B、C；作业和班级的每种组合，都存储一条数据。
 *
 * bean = workId + classId
 */
class WorkClassInfoModelImpl : IWorkClassInfoModel {

    /**
     * Returns null for a null or blank workId; otherwise it returns a list, which is empty when no
     * rows are stored for that work.
     */
    override fun queryWorkClassData(workId: String?): List<WorkInfoClassBean>? {
        if (workId.isNullOrBlank()) {
            return null
        }
        val resultMap = mutableMapOf<String, WorkInfoClassBean>()
        val dbClassDataList =
            DBUtils.queryWorkInfoClassBeans(workId)
        // A later row with the same key replaces an earlier one, so duplicates collapse to the
        // last one read; for example, two rows keyed "w1_5" give a single entry.
        dbClassDataList?.forEach { beanTmp ->
            val key = getKey(beanTmp!!.workId,beanTmp!!.classId)
            resultMap[key] = beanTmp
        }
        val resultList = mutableListOf<WorkInfoClassBean>()
        if (resultMap.isNotEmpty()) {
            // mutableMapOf keeps insertion order, so the list follows the order in which each key
            // first appeared, even when its value was replaced later.
            resultList.addAll(resultMap.values)
        }
        return resultList
    }

    /**
     * Wraps the single workId in a set and runs the same merge as the set-based overload.
     */
    override fun saveWorkClassData(workId: String, memoryWorkClassBeans: List<WorkInfoClassBean>?) {
        saveWorkClassData(mutableSetOf(workId), memoryWorkClassBeans)
    }

    /**
     * Stored rows that match an incoming bean are updated in place and saved again, which keeps
     * the stored object; beans with no match are saved as new rows.
     */
    override fun saveWorkClassData(
        workIds: MutableSet<String>,
        memoryWorkClassBeans: List<WorkInfoClassBean>?,
    ) {
        // Null or empty input returns at once, with no query and no write.
        if (memoryWorkClassBeans.isNullOrEmpty()){
            return
        }
        // The key map lets each incoming bean find its stored counterpart with one lookup instead
        // of a nested scan.
        val dbClassMap = mutableMapOf<String, WorkInfoClassBean>()
        DBUtils.queryWorkInfoClassBeans(workIds)?.forEach { tmpBean ->
            val key = getKey(tmpBean!!.workId,tmpBean.classId)
            dbClassMap[key] = tmpBean
        }
        val list = mutableListOf<WorkInfoClassBean>()
        memoryWorkClassBeans.forEach { tmpIn ->
            val key = getKey(tmpIn.workId,tmpIn.classId)
            val dbHasData = dbClassMap[key]
            // Example: stored w1_5 has lectureSwitchType 2 and lesson 3, and incoming w1_5 has 0
            // and 4; the saved row keeps 2, takes lesson 4, and takes name, answer state and group
            // type from the incoming bean.
            if (dbHasData != null){
                dbHasData.workId = tmpIn.workId
                dbHasData.classId = tmpIn.classId
                dbHasData.className = tmpIn.className
                dbHasData.answerState = tmpIn.answerState
                dbHasData.groupType = tmpIn.groupType
                dbHasData.tableColKey = dbHasData.genTableColKey(tmpIn.workId,tmpIn.classId)
                if (tmpIn.lectureSwitchType > 0){
                    // 没有内存里没有触发数据，就用库里的
                    dbHasData.lectureSwitchType = tmpIn.lectureSwitchType
                }
                if (tmpIn.lesson > 0){
                    // 没有内存里没有触发数据，就用库里的
                    dbHasData.lesson = tmpIn.lesson
                }
                list.add(dbHasData)
                // Acts as continue for this bean, so a matched bean never reaches the new-row path
                // below.
                return@forEach
            }
            // 新数据，添加
            tmpIn.tableColKey = tmpIn.genTableColKey(tmpIn.workId,tmpIn.classId)
            list.add(tmpIn)
        }
        if(list.isNotEmpty()){
            DBUtils.saveWorkInfoClassList(list)
        }
    }

    override fun syncUpdateClassMicroData(
        workId: String?,
        switchEnum: MicroLessonSwitchEnum,
        classId: Long,
        memoryWorkClassBeans: List<WorkInfoClassBean>?,
        callback: RequestCallback<String>,
    ) {
        // The in-memory beans are changed before the stored rows, and only callbackSuccess with an
        // empty string is called at the end.
        Task.getInstance().executor {
            memoryWorkClassBeans?.forEach { tmp ->
                if (classId == -1L) {
                    tmp.lectureSwitchType = switchEnum.value
                } else if (tmp.classId == classId) {
                    tmp.lectureSwitchType = switchEnum.value
                }
            }
            // The same workId and classId are passed on, so the stored rows get the same selection
            // as the memory beans.
            updateClassMicroData(workId, switchEnum, classId)
            callback.callbackSuccess("")
        }
    }

    override fun syncUpdateClassMicroSpeedData(
        workId: String?,
        microSpeedType: Int,
        classId: Long,
        memoryWorkClassBeans: List<WorkInfoClassBean>?,
        callback: RequestCallback<String>,
    ) {
        // Same order as the lecture switch sync, but it writes the lesson field.
        Task.getInstance().executor {
            memoryWorkClassBeans?.forEach { tmp ->
                if (classId == -1L) {
                    tmp.lesson = microSpeedType
                } else if (tmp.classId == classId) {
                    tmp.lesson = microSpeedType
                }
            }
            updateClassMicroSpeedData(workId, microSpeedType, classId)
            callback.callbackSuccess("")
        }
    }

    override fun updateClassMicroData(
        workId: String?,
        switchEnum: MicroLessonSwitchEnum,
        classId: Long,
    ) {
        // A classId of -1 loads every stored class of the work by workId alone.
        if (classId == -1L) {
            val classListInDB = DBUtils.queryWorkInfoClassBeans(workId)
            classListInDB?.forEach { tmp ->
                tmp.lectureSwitchType = switchEnum.value
                // The key is recomputed from the row's own ids before the save.
                tmp.tableColKey = tmp.genTableColKey(tmp.workId,tmp.classId)
            }
            DBUtils.saveWorkInfoClassList(classListInDB)
        } else {
            // For one class the query takes sets; a null workId leaves the work set empty.
            val workIds = mutableSetOf<String>()
            if (workId != null){
                workIds.add(workId)
            }
            val classIds = mutableSetOf<Long>()
            classIds.add(classId)
            val classListInDB = DBUtils.queryWorkInfoClassBeans(workIds,classIds)
            classListInDB?.forEach { tmp ->
                tmp.lectureSwitchType = switchEnum.value
                tmp.tableColKey = tmp.genTableColKey(tmp.workId,tmp.classId)
            }
            DBUtils.saveWorkInfoClassList(classListInDB)
        }
    }

    /**
     * Same selection rules as updateClassMicroData, but it writes the lesson field.
     */
    override fun updateClassMicroSpeedData(workId: String?, microSpeedType: Int, classId: Long) {
        if (classId == -1L) {
            val classListInDB = DBUtils.queryWorkInfoClassBeans(workId)
            classListInDB?.forEach { tmp ->
                tmp.lesson = microSpeedType
                tmp.tableColKey = tmp.genTableColKey(tmp.workId,tmp.classId)
            }
            DBUtils.saveWorkInfoClassList(classListInDB)
        } else {
            val workIds = mutableSetOf<String>()
            if (workId != null){
                workIds.add(workId)
            }
            val classIds = mutableSetOf<Long>()
            classIds.add(classId)
            val classListInDB = DBUtils.queryWorkInfoClassBeans(workIds,classIds)
            classListInDB?.forEach { tmp ->
                tmp.lesson = microSpeedType
                tmp.tableColKey = tmp.genTableColKey(tmp.workId,tmp.classId)
            }
            DBUtils.saveWorkInfoClassList(classListInDB)
        }
    }

    override fun syncUpdateClassAnswerData(
        workId: String?,
        answerType: Int,
        classId: Long,
        memoryWorkClassBeans: List<WorkInfoClassBean>?,
        callback: RequestCallback<String>,
    ) {
        // Same order as the other syncs: memory first, then the stored rows, then success.
        Task.getInstance().executor {
            memoryWorkClassBeans?.forEach { tmp ->
                if (classId == -1L) {
                    tmp.answerState = answerType
                } else if (tmp.classId == classId) {
                    tmp.answerState = answerType
                }
            }
            updateClassAnswerData(workId, answerType, classId)
            callback.callbackSuccess("")
        }
    }

    /**
     * Same selection rules as the other update methods, but it writes answerState.
     */
    override fun updateClassAnswerData(workId: String?, answerType: Int, classId: Long) {
        if (classId == -1L) {
            val classListInDB = DBUtils.queryWorkInfoClassBeans(workId)
            classListInDB?.forEach { tmp ->
                tmp.answerState = answerType
                tmp.tableColKey = tmp.genTableColKey(tmp.workId,tmp.classId)
            }
            DBUtils.saveWorkInfoClassList(classListInDB)
        } else {
            val workIds = mutableSetOf<String>()
            if (workId != null){
                workIds.add(workId)
            }
            val classIds = mutableSetOf<Long>()
            classIds.add(classId)
            val classListInDB = DBUtils.queryWorkInfoClassBeans(workIds, classIds)
            classListInDB?.forEach { tmp ->
                tmp.answerState = answerType
                tmp.tableColKey = tmp.genTableColKey(tmp.workId,tmp.classId)
            }
            DBUtils.saveWorkInfoClassList(classListInDB)
        }
    }

    /**
     * Joins with an underscore; workId "w1" and classId 5 give "w1_5".
     */
    private fun getKey(workId:String,classId:Long):String{
        return "${workId}_$classId"
    }
}
