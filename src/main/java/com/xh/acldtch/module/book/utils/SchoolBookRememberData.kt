/*
 * Remembers the book-resource filter choices (directory and subject selection, share user, sort
 * order) in MMKVCacheManager under three fixed string keys, and converts between the two directory
 * bean types. The two bean getters parse the stored JSON; when that yields null they build a
 * default, write it back and return it, so they never return null. Instances hold no fields, and
 * all state lives in the cache, so the companion helpers just create a new instance for each call.
 */
package com.xh.acldtch.module.book.utils

import com.google.gson.reflect.TypeToken
import com.xh.acldlib.utils.GlJsonUtil
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.bean.SavedDirectoryBean
import com.xh.acldtch.module.book.bean.SchoolBookDirectoryBean
import com.xh.acldtch.module.book.bean.SchoolBookSaveShareUserBean
import com.pribelio.component.base.manager.MMKVCacheManager

class SchoolBookRememberData {
    companion object {
        /**
         * Paired with ALL_NAME, this forms the default share user that getShareUser writes when
         * nothing usable is stored.
         */
        const val ALL_TEACHER_ID: Long = 11111111
        const val ALL_NAME: String = "全部"
        const val SCHOOL_CONSTRUCTION_TEACHER_ID: Long = 99999999
        const val SCHOOL_CONSTRUCTION_NAME: String = "校本共建"
        /**
         * Used both for the entry prepended by addTextVersionBeansWithAll and for the default text
         * version in getSubject, so a default selection matches that entry by id.
         */
        const val ALL_TEXT_VERSION_ID: Int = 11111111

        /**
         * 转化联动数据，在第一个bean前面插入 "全部" bean项
         */
        @JvmStatic
        fun addTextVersionBeansWithAll(
            beans: List<AllRelationBean>?
        ): List<AllRelationBean> {
            // A null or empty list gives no first bean, so the prepended entry keeps
            // AllRelationBean's default stage, subject and grade fields.
            val firstBean = beans?.firstOrNull()
            val allBean = AllRelationBean().apply {
                if (firstBean != null) {
                    stageId = firstBean.stageId
                    stageName = firstBean.stageName
                    subjectId = firstBean.subjectId
                    subjectName = firstBean.subjectName
                    gradeId = firstBean.gradeId
                    gradeName = firstBean.gradeName
                }
                textVersionId = ALL_TEXT_VERSION_ID
                textVersionName = ALL_NAME
                primaryKeyId = generatePrimaryKeyId()
            }

            // Returns a new list and leaves the input unchanged. For example, 3 beans give 4 items
            // with the synthetic entry at index 0, and null gives a list holding only that entry.
            return arrayListOf<AllRelationBean>().also { list ->
                list.add(allBean)
                if (beans != null) {
                    list.addAll(beans)
                }
            }
        }

        /**
         * SavedDirectoryBean 转换为 SchoolBookDirectoryBean
         */
        @JvmStatic
        fun convertBookDirectoryBean(selectedDirectory: SavedDirectoryBean): SchoolBookDirectoryBean {
            return SchoolBookDirectoryBean().apply {
                xueDuanId = selectedDirectory.xueduanId
                xueDuanName = selectedDirectory.xueduanName
                gradeId = selectedDirectory.gradeId
                gradeName = selectedDirectory.gradeName
                subjectId = selectedDirectory.subjectId
                subjectName = selectedDirectory.subjectName
                textVersionId = selectedDirectory.textversionId
                textVresionName = selectedDirectory.textvresionName
            }
        }

        /**
         * SchoolBookDirectoryBean 转换为 SavedDirectoryBean
         */
        @JvmStatic
        fun convertSavedDirectoryBean(saveDirectory: SchoolBookDirectoryBean?): SavedDirectoryBean? {
            // A null input returns null. Field names are spelled differently in the two bean types
            // (xueDuan/xueduan, textVresionName/textvresionName), so a new field must be mapped
            // here and in convertBookDirectoryBean.
            return saveDirectory?.let {
                SavedDirectoryBean().apply {
                    xueduanId = saveDirectory.xueDuanId
                    xueduanName = saveDirectory.xueDuanName
                    gradeId = saveDirectory.gradeId
                    gradeName = saveDirectory.gradeName
                    subjectId = saveDirectory.subjectId
                    subjectName = saveDirectory.subjectName
                    textversionId = saveDirectory.textVersionId
                    textvresionName = saveDirectory.textVresionName
                }
            }
        }

        /**
         *   存储 科目选择数据 -> 将 SchoolBookDirectoryBean 转成 Json 存储
         */
        @JvmStatic
        fun saveSelectedSchoolBookDirectory(bean: SchoolBookDirectoryBean?) =
            SchoolBookRememberData().saveSubject(bean)

        /**
         * 读取 科目选择 数据存储
         */
        @JvmStatic
        fun readSelectedSchoolBookDirectory(): SchoolBookDirectoryBean {
            return SchoolBookRememberData().getSubject()
        }

        /**
         * 读取的 SavedDirectoryBean
         */
        @JvmStatic
        fun getSaveDirectory(): SavedDirectoryBean? {
            // getSubject never returns null, so the nullable result here is non-null in practice.
            return convertSavedDirectoryBean(readSelectedSchoolBookDirectory())
        }
    }

    /**
     * 存储分享人key
     */
    private fun getShareUserKey(): String {
        return "SCHOOL_BOOK_RES_SHARE_USER"
    }

    /**
     * 存储科目key
     */
    private fun getSubjectKey(): String {
        return "SCHOOL_BOOK_RES_SUBJECT"
    }

    /**
     * 存储排序key
     */
    private fun getSortKey(): String {
        return "SCHOOL_BOOK_RES_SORT"
    }

    /**
     * 存储科目数据
     */
    fun saveSubject(bean: SchoolBookDirectoryBean?) {
        // A null bean writes nothing, so the previously stored selection stays in place.
        val subjectJson = bean?.toJson()
        subjectJson?.let {
            MMKVCacheManager.put(getSubjectKey(), it)
        }
    }

    /**
     * 读取科目数据
     */
    fun getSubject(): SchoolBookDirectoryBean {
        // The stored string is parsed into a SchoolBookDirectoryBean. If the result is null, a
        // default selection is built below instead.
        var bean = GlJsonUtil.getJsonToModel(
            MMKVCacheManager.getString(
                getSubjectKey(),
                ""
            ), object :
                TypeToken<SchoolBookDirectoryBean>() {}) as SchoolBookDirectoryBean?
        if (bean == null) {
            // 获取默认数据
            val directoryGrade = DBUtils.queryDirectoryGrade()

            // 赛选内容 - 默认
            bean = SchoolBookDirectoryBean().apply {
                // Stage, grade and subject come from the database query, while the text version is
                // forced to the ALL values.
                xueDuanId = directoryGrade.xueduanId
                xueDuanName = directoryGrade.xueduanName
                gradeId = directoryGrade.gradeId
                gradeName = directoryGrade.gradeName
                subjectId = directoryGrade.subjectId
                subjectName = directoryGrade.subjectName
                textVersionId = SchoolBookRememberData.ALL_TEXT_VERSION_ID
                textVresionName = SchoolBookRememberData.ALL_NAME
            }
            // Writing the default back means later reads return this stored copy instead of
            // querying the database again.
            saveSubject(bean)
        }
        return bean
    }

    /**
     * 存储分享人数据
     */
    fun saveShareUser(bean: SchoolBookSaveShareUserBean?) {
        // Like saveSubject, a null bean leaves the stored share user untouched.
        var subjectJson = bean?.toJson()
        subjectJson?.let {
            MMKVCacheManager.put(getShareUserKey(), it)
        }
    }

    /**
     * 读取分享人数据
     */
    fun getShareUser(): SchoolBookSaveShareUserBean {
        var bean = GlJsonUtil.getJsonToModel(
            MMKVCacheManager.getString(
                getShareUserKey(),
                ""
            ), object :
                TypeToken<SchoolBookSaveShareUserBean>() {}) as SchoolBookSaveShareUserBean?
        if (bean == null) {
            // Default share user: ALL_TEACHER_ID with ALL_NAME, saved at once so the next read
            // finds it.
            bean = SchoolBookSaveShareUserBean()
            bean.teacherId = ALL_TEACHER_ID
            bean.teacherName = ALL_NAME
            saveShareUser(bean)
        }
        return bean
    }

    /**
     * 存储排序数据
     */
    fun saveSort(sort: Int) {
        MMKVCacheManager.put(getSortKey(), sort)
    }

    /**
     * 读取排序数据
     */
    fun getSort(): Int {
        // Returns 2 when no sort value has been stored, and saveSort overwrites it.
        return MMKVCacheManager.getInt(getSortKey(), 2)
    }
}
