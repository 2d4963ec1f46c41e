/*
 * Gathers saved handwriting records for a set of work keys into one result ready for submission.
 * Each public start overload makes one shared version UUID. It runs the private per-key start for
 * every key, which reads records from HandwritingDaoImpl, tags them and fills them through
 * initBean. It then merges each ResultItem into the Result with insertToResult. Result keeps the
 * per-key items plus flat upload and local-save lists, serializes the upload list on demand, and
 * can delete its topic directory.
 */
package com.xh.acldtch.helper

import com.tencent.matrix.trace.core.AppMethodBeat
import com.pribelio.component.base.dev.DevUtils
import com.pribelio.component.base.helper.GsonHelper.toJsonExt
import com.pribelio.component.base.user.UserFactory
import com.pribelio.component.base.utils.FileUtils
import com.pribelio.widget.question.api.IHandwriting
import com.pribelio.widget.question.bean.HandwritingBean
import com.pribelio.widget.question.db.HandwritingDaoImpl
import com.pelnotor.xh_handwriting.inner.StrokeTools
import kotlin.jvm.JvmStatic
import org.json.JSONArray
import java.util.UUID

@Suppress("MemberVisibilityCanBePrivate", "unused")
object HandWriteNewSubmitTchHelper {
    /**
     * Read from DevUtils on every access, so each per-key start sees the current switch.
     */
    val isPressure: Boolean
        get() = DevUtils.isDevPressureSubmit()

    /**
     * Holds one work key's records twice: the beans to upload, and copies converted to the local
     * v4 bean type.
     */
    data class ResultItem(
        val workKey: String? = null,
        val versionTag: String? = null,
        val uploadData: List<HandwritingBean>? = null,//提交
        val localSaveData: List<com.xh.acldtch.module.work.v4.bean.HandwritingBean>? = null,//本地
    ) {
        // An item counts as usable only when it has upload records; localSaveData is not checked.
        fun isUse(): Boolean {
            return !uploadData.isNullOrEmpty()
        }

        fun getUploadJsonArray(): JSONArray? {
            if (!isUse()) return null
            // Any serialization failure is swallowed and yields null.
            return runCatching {
                if (uploadData == null) {
                    null
                } else {
                    JSONArray(uploadData.toJsonExt())
                }
            }.getOrNull()
        }


        // Unusable items are skipped, so itemList only holds keys that had records; a null workKey
        // is stored under "". If a key is inserted twice, the map entry is replaced but its
        // records are appended to the flat lists again.
        fun insertToResult(result: Result) {
            if (!isUse()) return
            if (!uploadData.isNullOrEmpty()) {
                result.allUploadData.addAll(uploadData)
            }
            if (!localSaveData.isNullOrEmpty()) {
                result.allLocalSaveData.addAll(localSaveData)
            }
            result.itemList[workKey ?: ""] = this
        }
    }

    /**
     * 最好通过 start 方法创建避免转换
     */
    data class Result(
        val versionTagUUID: String,
        val itemList: MutableMap<String, ResultItem>,
        val allUploadData: MutableList<HandwritingBean>,
        val allLocalSaveData: MutableList<com.xh.acldtch.module.work.v4.bean.HandwritingBean>,
        var topicJsonSaveDir: String? = null //答题题目（整个题干）保存文件夹路径，可删除
    ) {
        private fun getWorkKeyResult(workKey: String?): ResultItem? {
            if (workKey == null) return null
            return itemList[workKey]
        }

        /**
         * Returns null for a null or unknown key and for an item without upload records.
         */
        fun getWorkKeyResultForUse(workKey: String?): ResultItem? {
            return getWorkKeyResult(workKey)?.takeIf { it.isUse() }
        }

        fun getUploadJsonArray(): JSONArray? {
            if (allUploadData.isEmpty()) return null
            return runCatching { JSONArray(allUploadData.toJsonExt()) }.getOrNull()
        }

        /**
         * Does nothing when no directory is set, and file errors are ignored.
         */
        fun deleteTemp() {
            runCatching {
                val dirPath = topicJsonSaveDir
                if (!dirPath.isNullOrEmpty()) {
                    FileUtils.deleteFile(dirPath)
                }
            }
        }
    }

    /**
     * 获取开始的结果
     */
    @JvmStatic
    @JvmOverloads
    fun start(
        workId: String?,
        workKeyList: List<String>,
        userId: String? = UserFactory.getInstance().userService.getUserIdStr()
    ): Result {
        // Every key in this call shares this UUID, e.g. keys "a" and "b" with UUID "x" get tags
        // "a_x" and "b_x".
        val versionTagUUID = createVersionTagUUID()
        val resultData =
            Result(
                versionTagUUID = versionTagUUID,
                itemList = mutableMapOf(),
                allUploadData = mutableListOf(),
                allLocalSaveData = mutableListOf(),
            )
        for (workKey in workKeyList) {
            val item = start(
                workId,
                workKey,
                versionTagUUID,
                userId,
            )
            item.insertToResult(resultData)
        }
        return resultData
    }

    /**
     * 获取开始的结果
     */
    @JvmStatic
    @JvmOverloads
    fun start(
        workId: String?,
        questionId: String?,
        workKeyList: List<String>,
        userId: String? = UserFactory.getInstance().userService.getUserIdStr()
    ): Result {
        // Same flow as the overload above, but every key is read with questionId.
        val versionTagUUID = createVersionTagUUID()
        val resultData =
            Result(
                versionTagUUID = versionTagUUID,
                itemList = mutableMapOf(),
                allUploadData = mutableListOf(),
                allLocalSaveData = mutableListOf(),
            )
        for (workKey in workKeyList) {
            val item = start(
                workId,
                workKey,
                versionTagUUID,
                userId,
                questionId = questionId,
            )
            item.insertToResult(resultData)
        }
        return resultData
    }


    @JvmStatic
    private fun start(
        workId: String?,
        workKey: String,
        versionTagUUID: String? = null,
        userId: String? = UserFactory.getInstance().userService.getUserIdStr(),
    ): ResultItem {
        // No stored data gives a bare item with no records, which insertToResult then skips.
        val list = HandwritingDaoImpl.readData(workKey) ?: return ResultItem(workKey)
        // Appends 100 copies of the original records, with handwritingType 10 to 109, so 3 records
        // become 303. The snapshot in listTemp keeps each round copying only the originals, not
        // the grown list.
        if (isPressure) {//压力测试使用
            if (workKey != workId) {
                val listTemp = mutableListOf<HandwritingBean>()
                listTemp.addAll(list)
                for (i in 0 until 100) {
                    list.addAll(listTemp.map { HandwritingBean(it as IHandwriting).apply { handwritingType = i + 10 } })
                }
            }
        }
        // A null versionTagUUID makes a fresh UUID for this key alone.
        val versionTag = createVersionTag(workKey, versionTagUUID)
        val result = ResultItem(
            workKey = workKey,
            versionTag = versionTag,
            uploadData = list,
            localSaveData = list.map {
                // The upload bean itself is changed here before conversion, so uploadData carries
                // the same versionTag, workId, userId and contentType.
                it.versionTag = versionTag
                initBean(it, workId, userId)
                com.xh.acldtch.module.work.v4.bean.HandwritingBean(it as IHandwriting)
            })
        return result
    }

    /**
     * 根据 workKey 获取开始的结果
     */
    @JvmStatic
    private fun start(
        workId: String?,
        workKey: String,
        versionTagUUID: String? = null,
        userId: String? = UserFactory.getInstance().userService.getUserIdStr(),
        questionId: String?,
    ): ResultItem {
        // A null or empty questionId falls back to reading by workKey alone.
        val list = (if (questionId.isNullOrEmpty()) {
            HandwritingDaoImpl.readData(workKey)
        } else {
            HandwritingDaoImpl.readData(workKey, questionId)
        }) ?: return ResultItem(workKey)
        // Same pressure duplication as the other per-key start: 100 extra copies typed 10 to 109.
        if (isPressure) {//压力测试使用
            if (workKey != workId) {
                val listTemp = mutableListOf<HandwritingBean>()
                listTemp.addAll(list)
                for (i in 0 until 100) {
                    list.addAll(listTemp.map { HandwritingBean(it as IHandwriting).apply { handwritingType = i + 10 } })
                }
            }
        }
        val versionTag = createVersionTag(workKey, versionTagUUID)
        val result = ResultItem(
            workKey = workKey,
            versionTag = versionTag,
            uploadData = list,
            localSaveData = list.map {
                // As in the other per-key start, the upload bean is changed in place before being
                // converted.
                it.versionTag = versionTag
                initBean(it, workId, userId)
                com.xh.acldtch.module.work.v4.bean.HandwritingBean(it as IHandwriting)
            })
        return result
    }

    /**
     * A random UUID with its dashes removed, giving 32 hex characters.
     */
    private fun createVersionTagUUID() = UUID.randomUUID().toString().replace("-", "")

    private fun createVersionTag(
        workKey: String?,
        versionTagUUID: String? = null,
    ): String {
        // For example, workKey "k1" and UUID "ab12" give "k1_ab12"; a null workKey gives
        // "null_ab12".
        return "${workKey}_${versionTagUUID ?: createVersionTagUUID()}"
    }

    /**
     * 插入工作信息，及结构信息 contentType
     */
    @JvmStatic
    fun initBean(
        bean: HandwritingBean,
        workId: String?,
        userId: String? = UserFactory.getInstance().userService.getUserIdStr(),
    ): Boolean {
        // Existing non-blank values are kept, and a null workId or userId is stored as an empty
        // string.
        if (bean.workId.isNullOrBlank()) bean.workId = workId.orEmpty()
        if (bean.userId.isNullOrBlank()) bean.userId = userId.orEmpty()
        // contentType is reset on every call, so a bean whose content is not recognized as strokes
        // ends up with null.
        bean.contentType = if (StrokeTools.isStroke(bean.content)) {
            //笔记内容类型 1：笔画笔记
            1
        } else {
            null
        }
        // Always returns true.
        return true
    }
}
