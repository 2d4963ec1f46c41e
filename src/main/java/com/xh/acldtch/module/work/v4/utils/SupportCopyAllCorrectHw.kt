/*
 * Fills each topic's local JSON path or fallback URL from handwriting-correction records. Both
 * entry points first clear path and url on every topic, then index the topics by topicId. Records
 * for the given workId with emptyIndex 0, area 1 and handwritingType 3 are matched to a topic by
 * questionId. Each match's content is written to a new .json file under a per-call directory.
 * bindTopicAllData reads the records from a zip archive, while bindTopicAllDataNew takes them from
 * a helper result.
 */
package com.xh.acldtch.module.work.v4.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.helper.HandWriteNewSubmitTchHelper
import com.xh.acldtch.module.work.bean.TopicAllV1
import com.xh.acldtch.module.work.v4.bean.HandwritingBean
import com.pribelio.component.base.utils.FileUtils
import java.io.File

/**
 * 支持系统临摹类作业  全手写批改
 *
 */

object SupportCopyAllCorrectHw {

    /**
     * Only fields marked with the Expose annotation are read, so unannotated HandwritingBean
     * fields stay at their defaults.
     */
    private val gson: Gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()//开启注解过滤
            .setPrettyPrinting()
            .disableHtmlEscaping()//防止html字符出现转义
            .create()

    /**
     * 从json中转为实体对象
     */
    private fun fromJson(json: String?): List<HandwritingBean>? {
        return gson.fromJson<List<HandwritingBean>>(json, object : TypeToken<List<HandwritingBean>>() {}.type)
    }

    /**
     * 返回全手写批改结果数据
     * @param workId 当前作业搬的 id
     * @param allCorrectPath 全手写批改结果压缩包路径
     */
    fun bindTopicAllData(workId: String, topicAllList: List<TopicAllV1>?, allCorrectPath: String?) {
        // Returns before the reset loop, so a null or empty list is left untouched.
        if (topicAllList == null || topicAllList.isEmpty()) return
        // If two topics share a topicId, the later one replaces the earlier in the map and only it
        // can receive a path, though both are cleared.
        val topicAllId: MutableMap<String, TopicAllV1> = LinkedHashMap()
        //先将 path 和 url 重置为空
        for (v in topicAllList) {
            v.path = ""
            v.url = ""
            topicAllId[v.topicId] = v
        }
        // If the archive is missing or fails to unzip, every topic keeps the empty path and url
        // set above.
        if (FileUtils.isExist(allCorrectPath)) {
            // The unique name per call keeps the unzip folder and the written JSON files apart
            // from earlier runs.
            val saveDir = (FileUtils.getInstance().xhFileBaseDir + File.separator + "allCorrectTemp" + File.separator +
                    FileUtils.getOnlyFileName() + File.separator)
            val unzipSaveDir = saveDir + "unzipTemp"
            //解压
            if (FileUtils.unzip(allCorrectPath!!, unzipSaveDir)) {
                //文件全部读取 json
                val file = FileUtils.getFile(File(unzipSaveDir))
                if (file != null) {
                    for (file1 in file) {
                        //json 格式读取进来
                        val contentJson = FileUtils.readString(file1)
                        //转换实体类对象
                        val allCorrectList: List<HandwritingBean> = fromJson(contentJson) ?: continue
                        for (bean in allCorrectList) {
                            //是当前作业 id 并且是第一层多的第一子题的数据
                            if (bean.workKey == workId && bean.emptyIndex == 0 && bean.area == 1) {
                                //是全手写批改  0  滴滴云图片   1段识别结果  2 二值化图
                                if (bean.handwritingType == 3) {
                                    // The record's questionId is looked up against the topicId
                                    // keys; records with no matching topic are ignored.
                                    val v = topicAllId[bean.questionId]
                                    if (v != null) {

                                        // 防止意外情况 bean 的 content 为空
                                        if (bean.content.isNullOrBlank()) {
                                            // With blank content, the topic gets this fixed URL
                                            // and keeps an empty path, and the loop moves to the
                                            // next record.
                                            v.url = "https://fs.example/CA103001/CloudWork20201028/0b326d14659d4214b4dfa37b602200cd.json"
                                            continue
                                        }
                                        //保持到本地文件中
                                        val autoCreateFile = FileUtils.autoCreateFile(saveDir, ".json")
                                        // The path is set only when the write succeeds. If several
                                        // records match one topic, the last successful write wins.
                                        if (FileUtils.writeString(bean.content, autoCreateFile)) {
                                            v.path = autoCreateFile.absolutePath
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * 新写法
     * @param workId 当前作业搬的 id
     */
    fun bindTopicAllDataNew(workId: String, topicAllList: List<TopicAllV1>?, result: HandWriteNewSubmitTchHelper.Result) {
        if (topicAllList == null || topicAllList.isEmpty()) return

        val workKeyResultForUse = result.getWorkKeyResultForUse(workId)
        // Unlike bindTopicAllData, these early returns happen before the reset, so topics keep
        // their previous path and url when no saved data exists.
        val allCorrectList = workKeyResultForUse?.localSaveData ?: return
        if (allCorrectList.isEmpty()) return

        val topicAllId: MutableMap<String, TopicAllV1> = LinkedHashMap()
        //先将 path 和 url 重置为空
        for (v in topicAllList) {
            v.path = ""
            v.url = ""
            topicAllId[v.topicId] = v
        }

        val saveDir = (FileUtils.getInstance().xhFileBaseDir + File.separator + "allCorrectTemp" + File.separator +
                FileUtils.getOnlyFileName() + File.separator)
        // The directory is recorded on the result even if no file is written to it.
        result.topicJsonSaveDir = saveDir

        // Uses the same filter and per-record handling as bindTopicAllData, but reads the records
        // from memory instead of from unzipped files.
        for (bean in allCorrectList) {
            //是当前作业 id 并且是第一层多的第一子题的数据
            if (bean.workKey == workId && bean.emptyIndex == 0 && bean.area == 1) {
                //是全手写批改  0  滴滴云图片   1段识别结果  2 二值化图
                if (bean.handwritingType == 3) {
                    val v = topicAllId[bean.questionId]
                    if (v != null) {
                        // 防止意外情况 bean 的 content 为空
                        if (bean.content.isNullOrBlank()) {
                            // The blank-content case is handled the same way: set the fixed URL
                            // and skip writing.
                            v.url = "https://fs.example/CA103001/CloudWork20201028/0b326d14659d4214b4dfa37b602200cd.json"
                            continue
                        }
                        //保持到本地文件中
                        val autoCreateFile = FileUtils.autoCreateFile(saveDir, ".json")
                        // A failed write leaves the path empty, and a later matching record for
                        // the same topic can still set it.
                        if (FileUtils.writeString(bean.content, autoCreateFile)) {
                            v.path = autoCreateFile.absolutePath
                        }
                    }
                }
            }
        }
    }
}
