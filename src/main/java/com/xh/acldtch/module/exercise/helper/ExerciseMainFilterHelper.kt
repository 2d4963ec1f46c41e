/*
 * Persists and restores the exercise home filter in a key-value cache: the chosen subject ID list
 * and a SelectionConditions record, with normal and holiday records kept under separate keys.
 * Values go in through putObj and come back as JSON strings that Gson parses, and any parse
 * failure is treated as nothing saved. getSaveConditions relies on the subject list saved by
 * saveSubjectId to accept a normal record, so both should be saved together. Each public method
 * pairs AppMethodBeat.i and AppMethodBeat.o with the same number on every return path.
 */
package com.xh.acldtch.module.exercise.helper

import androidx.fragment.app.FragmentManager

import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.module.exercise.dialog.MainSelectGradeDialog
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.manager.MMKVCacheManager

object ExerciseMainFilterHelper {

    //选中的科目
    private const val CONFIG_EXERCISE_SUBJECT_ID = "CONFIG_EXERCISE_SUBJECT_ID"

    //选中的年级，学段，科目和教材版本本
    private const val KEY_SELECT_CONDITIONS = "KEY-EXERCISE-MAIN-SELECT-CONDITIONS"

    private const val KEY_SELECT_CONDITIONS_HOLIDAY = "KEY-EXERCISE-MAIN-SELECT-CONDITIONS-HOLIDAY"

    /**
     * 保存选中的科目
     */
    @JvmStatic
    fun saveSubjectId(subject: List<Int>?) {
        AppMethodBeat.i(7251)
        if (subject.isNullOrEmpty()) {
            // A null or empty list removes the key instead of storing an empty array, so
            // getSubjectId then falls back to its empty result.
            MMKVCacheManager.remove(CONFIG_EXERCISE_SUBJECT_ID)
        } else {
            MMKVCacheManager.putObj(CONFIG_EXERCISE_SUBJECT_ID, subject)
        }
        AppMethodBeat.o(7251)
    }

    /**
     * 获取科目Id列表
     */
    @JvmStatic
    fun getSubjectId(): List<Int> {
        AppMethodBeat.i(7256)
        val subjectJson = MMKVCacheManager.get(CONFIG_EXERCISE_SUBJECT_ID, "")
        // A missing key, an empty string or malformed JSON all end as null here, because
        // runCatching turns a Gson exception into a failed result.
        val subjectIds: List<Int>? = subjectJson.takeIf { !it.isNullOrEmpty() }?.runCatching {
            GsonHelper.gson.fromJson<List<Int>>(subjectJson, object : TypeToken<List<Int>>() {}.type)
        }?.getOrNull()

        return (subjectIds ?: ArrayList())
            .also { AppMethodBeat.o(7256) }
    }

    @JvmStatic
    fun saveConditions(
        bean: SelectionConditions,
        isHolidayWork: Boolean = false,
    ) {
        AppMethodBeat.i(7257)
        // Holiday and normal conditions live under separate keys, so saving one never overwrites
        // the other.
        if (isHolidayWork) {
            MMKVCacheManager.putObj(KEY_SELECT_CONDITIONS_HOLIDAY, bean)
        } else {
            MMKVCacheManager.putObj(KEY_SELECT_CONDITIONS, bean)
        }
        AppMethodBeat.o(7257)
    }

    @JvmStatic
    fun getSaveConditions(
        isHolidayWork: Boolean = false,
    ): SelectionConditions? {
        AppMethodBeat.i(7265)
        // 获取保存对象的信息
        var sp = if (isHolidayWork) {
            val json = MMKVCacheManager.get(KEY_SELECT_CONDITIONS_HOLIDAY, "")
            // Both branches parse the same way and differ only in key, and each yields null on an
            // empty value or a parse error.
            json.takeIf { !it.isNullOrEmpty() }?.runCatching {
                GsonHelper.gson.fromJson<SelectionConditions>(json, object : TypeToken<SelectionConditions>() {}.type)
            }?.getOrNull()
        } else {
            val json = MMKVCacheManager.get(KEY_SELECT_CONDITIONS, "")
            json.takeIf { !it.isNullOrEmpty() }?.runCatching {
                GsonHelper.gson.fromJson<SelectionConditions>(json, object : TypeToken<SelectionConditions>() {}.type)
            }?.getOrNull()
        }
        // 如果不存在保存对象的信息，从保存目录信息中获取
        if (sp == null) {
            // When no cached record parses, the conditions are rebuilt from the directory row
            // queried with 0L, or stay null if that row is absent.
            sp = DBUtil.getSavedDirectoryBeanFunction().query(0L)?.let { directory ->
                SelectionConditions(
                    gradeId = directory.gradeId,
                    subjectId = directory.subjectId,
                    xueduanId = directory.xueduanId,
                    textversionId = directory.textversionId,
                    xueduanName = directory.xueduanName,
                    gradeName = directory.gradeName,
                    subjectName = directory.subjectName,
                    textvresionName = directory.textvresionName,
                )
            }
        }
        // 检验保存对象的有效性
        if (sp != null) {
            // 检验科目的有效性
            if (!isHolidayWork) {
                // The check uses all on the saved list, so an empty list, or a null subjectId,
                // makes every normal lookup return null. The o call must come before this early
                // return to keep the trace pair balanced.
                if (getSubjectId().all { it != sp.subjectId }) {
                    AppMethodBeat.o(7265)
                    return null
                }
            }
            // 检验学段的有效性
            if (sp.xueduanId == null) {
                // The missing stage is derived from gradeId with null counted as 0: grade 85 gives
                // 2, grade 120 gives 3, and a null grade gives 1. The value is set on the returned
                // object only and is not written back to the cache.
                sp.xueduanId = when {
                    (sp.gradeId ?: 0) < 70 -> 1
                    (sp.gradeId ?: 0) < 100 -> 2
                    else -> 3
                }
            }
        }
        return sp.also { AppMethodBeat.o(7265) }
    }

    /**
     * 显示选年级窗口
     */
    fun showSelectDialog(
        manager: FragmentManager,
        isHolidayWork: Boolean = false,
        listener: MainSelectGradeDialog.OnSelectedListener,
    ) = AppMethodBeat.i(7271).let {
        MainSelectGradeDialog.newInstance()
            .setOnSelectedListener(listener)
            .setHolidayWork(isHolidayWork)
            .show(manager)
    }.run { AppMethodBeat.o(7271) }

    /**
     * xueduanId is the only var, so that getSaveConditions can fill it in after parsing.
     */
    data class SelectionConditions(
        var xueduanId: Int?,
        val gradeId: Int?,
        val subjectId: Int?,
        val textversionId: Int?,

        //额外扩展的字段
        val xueduanName: String? = null,
        val gradeName: String? = null,
        val subjectName: String? = null,
        val textvresionName: String? = null,
    ) {

        companion object {
            @JvmStatic
            fun from(
                bean: AllRelationBean,
            ): SelectionConditions {
                AppMethodBeat.i(7171)
                // The bean's stage and text version fields map onto xueduanId and textversionId,
                // together with their names.
                val conditions = SelectionConditions(
                    gradeId = bean.gradeId,
                    subjectId = bean.subjectId,
                    xueduanId = bean.stageId,
                    textversionId = bean.textVersionId,

                    xueduanName = bean.stageName,
                    gradeName = bean.gradeName,
                    subjectName = bean.subjectName,
                    textvresionName = bean.textVersionName
                )
                return conditions.also { AppMethodBeat.o(7171) }
            }
        }
    }
}
