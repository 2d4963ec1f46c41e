/*
 * Sends the user to the bookshelf screen only until a saved flag is set, and resolves grade and
 * subject relation records from the local database. The selection helpers read teacher school info
 * rows and map each grade id to a stage id by range. They then query AllRelationBean rows in two
 * steps: first the lowest GradeId for a stage and subject, then the lowest TextVersionId within
 * that grade. The object also loads a saved directory on the IO dispatcher, opens a version
 * dialog, and keeps a book filter pair in the MMKV cache.
 */
package com.xh.acldtch.module.bookshelf.helper

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.google.gson.reflect.TypeToken
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.bean.SavedDirectoryBean
import com.xh.acldtch.common.db.DBCore
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.greendao.AllRelationBeanDao
import com.xh.acldtch.manager.RouteManager
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.widget.dialogs.SelectGradeDialog
import com.xh.acldtch.widget.dialogs.SettingVertsionDialog
import com.xh.xhcore.common.util.XHSPUtil
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.log.LogManager
import com.pribelio.component.base.manager.MMKVCacheManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

object BookShelfHelper {
    private const val ENTER_PAGE = "BookShelfHelper-Enter-Page"

    @JvmStatic
    fun checkAndEnterBookShelf(context: Context) {
        // The flag is written only after the route call, so a later call that finds the flag set
        // does nothing.
        if (!isEnterPage()) {
            LogManager.getInstance().write("test", "BookShelfHelper-------toBookShelfAct")
            RouteManager.toBookShelfAct(context)
            saveEnterPage()
        }
    }

    @JvmStatic
    fun isEnterPage(): Boolean {
        return XHSPUtil.getBoolean(ENTER_PAGE)
    }

    fun saveEnterPage() {
        XHSPUtil.put(ENTER_PAGE, true)
    }

    fun initConditionsAsFlow(): Flow<SavedDirectoryBean> {
        return flow<SavedDirectoryBean> {
            // flowOn moves this query and the emit onto Dispatchers.IO, so collectors get exactly
            // one value without blocking the caller's thread.
            val curUseD = DBUtil.getSavedDirectoryBeanFunction().query(0L)
            emit(curUseD)
        }.flowOn(Dispatchers.IO)
    }

    fun showSelectDialog(manager: FragmentManager, listener: SelectGradeDialog.OnSelectedListener) {
        // The callback reads the directory grade from the database each time the dialog invokes
        // it, so the listener sees the grade stored at that moment.
        SettingVertsionDialog.newInstance(
            { listener.onSelected(DBUtils.queryDirectoryGrade()) },
            "TYPE_STAGE_SUBJECT"
        )
            .show(manager)
    }

    @JvmStatic
    fun getUserSelectionConditions(): AllRelationBean? {
        // Only the first row is used, and an empty table yields null.
        val userSelectionConditions =
            DBUtil.getTeacherSchoolInfoService().queryBuilder().limit(1).list().firstOrNull()
                ?: return null

        val stageId = gradeIdToStageId(userSelectionConditions.grade)
        val subjectId = userSelectionConditions.subject
        // The subject is stored as text, so a non-numeric value makes the whole lookup return
        // null.
        val subjectIdInt = subjectId.toIntOrNull() ?: return null
        return getRelationBean(stageId, subjectIdInt)
    }

    /**
     * Returns the relation with the lowest GradeId for the stage and subject. Any database
     * exception becomes null instead of propagating.
     */
    private fun getRelationBean(stageId: Int?, subjectId: Int?): AllRelationBean? {
        if (stageId == null) return null
        if (subjectId == null) return null

        return runCatching {
            DBCore.getDaoSession().allRelationBeanDao.queryBuilder()
                .where(AllRelationBeanDao.Properties.StageId.eq(stageId))
                .where(AllRelationBeanDao.Properties.SubjectId.eq(subjectId))
                .orderAsc(AllRelationBeanDao.Properties.GradeId)
                .list().firstOrNull()
        }.getOrElse { null }
    }

    @JvmStatic
    fun getDefault(): AllRelationBean? {
        // Unlike getUserSelectionConditions, this scans every row and returns the first one that
        // resolves. Rows with a non-numeric subject or no matching relation are skipped.
        val userSelectionConditions =
            DBUtil.getTeacherSchoolInfoService().queryBuilder().list() ?: return null
        for (relation in userSelectionConditions) {
            val stageId = gradeIdToStageId(relation.grade)
            val subjectId = relation.subject
            val subjectIdInt = subjectId.toIntOrNull() ?: continue
            val relationBean: AllRelationBean? = getRelationBean(stageId, subjectIdInt)
            val gradeId = relationBean?.gradeId ?: continue
            // Second step: within the lowest grade found above, take the relation with the lowest
            // TextVersionId.
            val firstBySubjectId = getRelationBean(stageId, subjectIdInt, gradeId)
            if (firstBySubjectId != null) {
                return firstBySubjectId
            }
        }
        return null
    }

    /**
     * 根据学段和科目 获取第一条数据
     */
    @JvmStatic
    fun getFirstBySubjectId(stageId: Int, subjectId: Int): AllRelationBean? {

        // If no relation exists, gradeId is null and the three-argument lookup returns null.
        val relationBean = getRelationBean(stageId, subjectId)
        val gradeId = relationBean?.gradeId
        val firstBySubjectId = getRelationBean(stageId, subjectId, gradeId)
        return firstBySubjectId

    }

    /**
     * 根据学段、科目和年级 获取第一条数据
     */
    @JvmStatic
    fun getFirstBySubjectId(stageId: Int, subjectId: Int, gradeId: Int?): AllRelationBean? {

        // A null gradeId falls back to the same two-step resolution as the two-argument overload.
        return if (gradeId == null) {

            val relationBean = getRelationBean(stageId, subjectId)
            val gradeIdTemp = relationBean?.gradeId
            val firstBySubjectId = getRelationBean(stageId, subjectId, gradeIdTemp)
            firstBySubjectId
        } else {
            val relationBean: AllRelationBean? = getRelationBean(stageId, subjectId, gradeId)
            relationBean
        }
    }

    /**
     * Ordering by TextVersionId makes the earliest version in that grade win. A null in any key
     * returns null without querying.
     */
    private fun getRelationBean(stageId: Int?, subjectId: Int?, gradeId: Int?): AllRelationBean? {
        if (stageId == null) return null
        if (subjectId == null) return null
        if (gradeId == null) return null

        return runCatching {
            DBCore.getDaoSession().allRelationBeanDao.queryBuilder()
                .where(AllRelationBeanDao.Properties.StageId.eq(stageId))
                .where(AllRelationBeanDao.Properties.SubjectId.eq(subjectId))
                .where(AllRelationBeanDao.Properties.GradeId.eq(gradeId))
                .orderAsc(AllRelationBeanDao.Properties.TextVersionId)
                .list().firstOrNull()
        }.getOrElse { null }
    }

    /**
     * 保存 图书筛选信息
     */
    fun saveSelectFilterByBooks(data: BooksSelectFilterData) {
        MMKVCacheManager.putObj(KEY_Books_Select_Filter, data)
    }

    /**
     * 获取 图书筛选信息
     */
    fun getSelectFilterByBooks(): BooksSelectFilterData? {
        // An empty-string default means a missing key returns null, and malformed JSON is also
        // turned into null by runCatching.
        val result = MMKVCacheManager.get(KEY_Books_Select_Filter, "")
        if (!result.isNullOrEmpty()) {
            val type = object : TypeToken<BooksSelectFilterData>() {}.type
            val catch = runCatching { GsonHelper.gson.fromJson<BooksSelectFilterData>(
                result,
                type
            ) }.getOrNull()
            return catch
        }
        return null
    }

    /**
     * Range mapping: gradeId 15 gives 1, 20 and 29 give 2, and 30 or above gives 3. Any value
     * below 20, including negatives, gives 1.
     */
    private fun gradeIdToStageId(gradeId: Int): Int {
        return if (gradeId < 20) {
            1
        } else if (gradeId < 30) {
            2
        } else {
            3
        }
    }

    data class BooksSelectFilterData(
        var selectGrade: AllRelationBean,
        var selectVersion: AllRelationBean
    )

    /**
     * The same key is used by both saveSelectFilterByBooks and getSelectFilterByBooks, so they
     * must stay in sync.
     */
    private const val KEY_Books_Select_Filter = "BookShelfHelper_Books_Select_Filter"

}
