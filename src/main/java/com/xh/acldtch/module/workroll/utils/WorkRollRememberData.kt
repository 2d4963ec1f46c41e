/*
 * Remembers a teacher's work-roll browsing state in the MMKVCacheManager key-value cache: the
 * chosen subject, the share teacher, the textbook, the selected chapter and the list of expanded
 * chapters. Each key is built from the current workRollTypeEnum, and where needed from the subject
 * and teacher id. Key builders return a blank key for types they do not handle, and every save or
 * read stops early on a blank key. The getLast methods fill unset values with defaults: the
 * unclassified chapter id, teacher id 0, or the application's subject id.
 */
package com.xh.acldtch.module.workroll.utils

import com.google.gson.reflect.TypeToken
import com.xh.acldlib.utils.GlJsonUtil
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.workroll.enums.WorkRollTypeEnum
import com.pribelio.component.base.manager.MMKVCacheManager

class WorkRollRememberData(workRollTypeEnum: WorkRollTypeEnum) {

    /**学科*/
    private val WORK_ROLL_SUBJECT_LIST = "WORK_ROLL_SUBJECT_LIST"
    /**
     * Prefix for the key under which the expanded chapter ids are stored as one JSON string.
     */
    private val WORK_ROLL_CATALOG_OPEN_LIST = "WORK_ROLL_CATALOG_OPEN_LIST"
    private val WORK_ROLL_SELECTED_CATALOG_ID = "WORK_ROLL_SELECTED_CATALOG_ID"
    private val WORK_ROLL_SELECTED_BOOK_ID = "WORK_ROLL_SELECTED_BOOK_ID"
    /**
     * Prefix for the share-user key, which always gets the school suffix.
     */
    private val WORK_ROLL_SHARE_USER_ID = "WORK_ROLL_SHARE_USER_ID"

    companion object {
        const val WORK_ROLL_SCHOOL_CONSTRUCTION_NAME = "校本共建"
        /**
         * Teacher id returned by getLastSelectedShareTeacherId when no share user has been stored.
         */
        const val WORK_ROLL_SCHOOL_CONSTRUCTION_TEACHER_ID = 0L
        /**
         * Sentinel chapter id. It is the default expanded list and the fallback selected chapter.
         */
        const val WORK_ROLL_UNCLASSIFIED_ID = "-999999"
    }

    /**
     * Key builders read this field at each call, so changing it moves later saves and reads to
     * another set of keys.
     */
    var workRollTypeEnum: WorkRollTypeEnum = workRollTypeEnum
        set(value) {
            field = value
        }

    /**
     * 分科信息存储key
     * */
    private fun getSubjectKey(): String = when (workRollTypeEnum) {
        // Only MINE and LOCAL_SCHOOL get a subject key. Any other type gets a blank key, so its
        // subject is neither saved nor read.
        WorkRollTypeEnum.MINE -> "$WORK_ROLL_SUBJECT_LIST${"_MINE"}"
        WorkRollTypeEnum.LOCAL_SCHOOL -> "$WORK_ROLL_SUBJECT_LIST${"_SCHOOL"}"
        else -> ""
    }

    /**
     * Unlike the other keys, this one ignores workRollTypeEnum, so every instance shares one
     * stored share user.
     */
    private fun getShareUserIdKey(): String = "$WORK_ROLL_SHARE_USER_ID${"_SCHOOL"}"

    /**
     * 获取展开id的key，分科id，老师id
     * */
    private fun getOpenListKey(subject: Int, shareTeacherId: Long): String = when (workRollTypeEnum) {
        WorkRollTypeEnum.MINE -> "${WORK_ROLL_CATALOG_OPEN_LIST}${"_MINE"}${"_$subject"}"
        // Only LOCAL_SCHOOL keys include the teacher id. For example, teacher 12 and subject 3
        // give "WORK_ROLL_CATALOG_OPEN_LIST_SCHOOL_12_3", while MINE gives
        // "WORK_ROLL_CATALOG_OPEN_LIST_MINE_3".
        WorkRollTypeEnum.LOCAL_SCHOOL -> "${WORK_ROLL_CATALOG_OPEN_LIST}${"_SCHOOL"}${"_$shareTeacherId"}${"_$subject"}"
        WorkRollTypeEnum.COOPERATE -> "${WORK_ROLL_CATALOG_OPEN_LIST}${"_COOP"}${"_$subject"}"
        else -> ""
    }

    /**
     * 获取选中章id的key,分科id,老师id
     * */
    private fun getSelectedCatalogIdKey(subject: Int, shareTeacherId: Long): String = when (workRollTypeEnum) {
        WorkRollTypeEnum.MINE -> "${WORK_ROLL_SELECTED_CATALOG_ID}${"_MINE"}${"_$subject"}"
        WorkRollTypeEnum.LOCAL_SCHOOL -> "${WORK_ROLL_SELECTED_CATALOG_ID}${"_SCHOOL"}${"_$shareTeacherId"}${"_$subject"}"
        WorkRollTypeEnum.COOPERATE -> "${WORK_ROLL_SELECTED_CATALOG_ID}${"_COOP"}${"_$subject"}"
        else -> ""
    }

    /**
     * 选中教材id的key，分科，老师id
     * */
    private fun getSelectedBookIdKey(subject: Int, shareTeacherId: Long): String = when (workRollTypeEnum) {
        WorkRollTypeEnum.MINE -> "${WORK_ROLL_SELECTED_BOOK_ID}${"_MINE"}${"_$subject"}"
        WorkRollTypeEnum.LOCAL_SCHOOL -> "${WORK_ROLL_SELECTED_BOOK_ID}${"_SCHOOL"}${"_$shareTeacherId"}${"_$subject"}"
        WorkRollTypeEnum.COOPERATE -> "${WORK_ROLL_SELECTED_BOOK_ID}${"_COOP"}${"_$subject"}"
        else -> ""
    }

    //region 获取，存储教材Id

    /**
     * 存储教材id
     * */
    fun saveSelectedBookId(bookId: String?, subject: Int, shareTeacherId: Long) {
        // A null or blank id leaves the earlier stored value in place and does not clear it.
        if (bookId.isNullOrBlank()) return
        val key = getSelectedBookIdKey(subject, shareTeacherId)
        if (key.isBlank()) return
        MMKVCacheManager.put(key, bookId)
    }

    /**
     * 获取教材id，分科，老师id
     * */
    fun getSelectedBookId(subject: Int, shareTeacherId: Long): String? {
        val key = getSelectedBookIdKey(subject, shareTeacherId)
        if (key.isBlank()) return null
        // For a supported type with nothing stored, this returns "" instead of null, so callers
        // must check for blank.
        return MMKVCacheManager.getString(key, "")
    }
    //endregion

    //region 分科id获取、保存

    /**
     * 存储选择的科目
     * */
    fun saveSelectedSubject(subject: Int) {
        val key = getSubjectKey()
        if (key.isBlank()) return
        MMKVCacheManager.put(key, subject)
    }

    /**
     * 获取存储的科目
     * */
    private fun getSelectedSubject(): Int? {
        val key = getSubjectKey()
        if (key.isBlank()) return null
        // -1 marks an unset subject, and getLastSelectedSubjectId replaces it.
        return MMKVCacheManager.getInt(key, -1)
    }

    //endregion

    //region 分享人id获取、保存

    /**
     * 存储选择的分享人
     * */
    fun saveSelectedShareUser(shareUserId: Long) {
        val key = getShareUserIdKey()
        if (key.isBlank()) return
        MMKVCacheManager.put(key, shareUserId)
    }

    /**
     * 获取存储的去分享人用户id
     * */
    private fun getSelectedShareUserId(): Long? {
        val key = getShareUserIdKey()
        if (key.isBlank()) return null
        // -1L marks an unset share user, and getLastSelectedShareTeacherId replaces it.
        return MMKVCacheManager.getLong(key, -1L)
    }

    //endregion

    //region 选中的章Id，获取、存储

    /**
     * 存储选择的章id
     * */
    fun saveSelectedCatalogId(catalogId: String?, subject: Int, shareTeacherId: Long) {
        if (catalogId.isNullOrBlank()) return
        val key = getSelectedCatalogIdKey(subject, shareTeacherId)
        if (key.isBlank()) return
        MMKVCacheManager.put(key, catalogId)
    }

    /**
     * 获取存储的章id
     * */
    private fun getSelectedCatalogId(subject: Int, shareTeacherId: Long): String? {
        val key = getSelectedCatalogIdKey(subject, shareTeacherId)
        if (key.isBlank()) return null
        return MMKVCacheManager.getString(key, "")
    }

    //endregion

    //region 展开章id,获取、保存

    /**
     * 存储展开涨的id，需要存储为id
     * */
    fun saveOpenIds(catalogIds: List<String>?, subject: Int, shareTeacherId: Long) {
        val key = getOpenListKey(subject, shareTeacherId)
        if (key.isBlank()) return
        val listJson = GlJsonUtil.getModelToJson(catalogIds)
        // When serialization gives a blank string, nothing is written and the earlier list stays.
        if (listJson.isNullOrBlank()) return
        MMKVCacheManager.put(key, listJson)
    }

    /**
     * 获取存储的展开章id
     * */
    fun getOpenIds(subject: Int, shareTeacherId: Long): List<String>? {
        val key = getOpenListKey(subject, shareTeacherId)
        if (key.isBlank()) return null
        val json = MMKVCacheManager.getString(key, "")
        var openIds = GlJsonUtil.getJsonToModel<List<String>>(json, object: TypeToken<List<String>>(){})
        // An empty or missing stored list becomes a one-item list holding the unclassified id. So
        // for a supported type the result is never empty.
        if (openIds.isNullOrEmpty()) {
            openIds = arrayListOf<String>().apply { this.add(WORK_ROLL_UNCLASSIFIED_ID) }
        }
        return openIds
    }

    //endregion

    //region 获取最后选择的章id，科目id，分享人id

    fun getLastSelectedCatalogId(subject: Int, shareTeacherId: Long): String {
        val openIds = getOpenIds(subject, shareTeacherId)
        val selectedCatalogId = getSelectedCatalogId(subject, shareTeacherId)
        var lastSelectedCatalogId = WORK_ROLL_UNCLASSIFIED_ID
        // Because getOpenIds fills in a default list, this early return only happens when the key
        // is blank.
        if (openIds.isNullOrEmpty()) return lastSelectedCatalogId
        if (!selectedCatalogId.isNullOrBlank()) {
            // 选中的章不在展开列表中时，回退到未分类
            var catalogId: String = selectedCatalogId
            // A stored chapter counts only if it is still in the expanded list. For example,
            // selected "42" with open ids ["-999999"] returns "-999999".
            if (!openIds.contains(catalogId)) {
                catalogId = ""
            }
            if (catalogId.isNotBlank()) {
                lastSelectedCatalogId = catalogId
            }
        }
        return lastSelectedCatalogId
    }

    fun getLastSelectedSubjectId(): Int {
        var subjectId = getSelectedSubject()
        // Both a missing key (null) and the unset marker -1 fall back to the application's current
        // subject id.
        if (subjectId == null || subjectId == -1) {
            subjectId = XhTchApplication.getXhApplication().getSubjectId()
        }
        return subjectId
    }

    fun getLastSelectedShareTeacherId(): Long {
        var shareTeacherId = getSelectedShareUserId()
        // Both null and -1 fall back to teacher id 0.
        if (shareTeacherId == null || shareTeacherId == -1.toLong()) {
            shareTeacherId = WORK_ROLL_SCHOOL_CONSTRUCTION_TEACHER_ID
        }
        return shareTeacherId
    }

    //endregion

}
