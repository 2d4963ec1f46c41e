/*
 * Keeps the boutique filter choices in the MMKV cache and reads them back. The main stage,
 * subject, grade and textbook-version selection is stored as JSON under one key. Reading it falls
 * back to the saved directory record in the database, then fills a missing stage from the grade
 * id. A separate key holds the "more" filter lists copied from a DictionariesBean. The grade
 * picker dialog is opened from here with the caller's listener.
 */
package com.xh.acldtch.module.boutique.helper

import androidx.fragment.app.FragmentManager

import com.google.gson.reflect.TypeToken
import com.xh.acldtch.bean.AllRelationBean
import com.xh.acldtch.bean.ClassFicationDto
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.module.boutique.dialog.BoutiqueSelectGradeDialog
import com.xh.acldtch.module.home.bean.DictionariesBean
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.manager.MMKVCacheManager

/**
 * 精品筛选帮助类
 */
object BoutiqueFilterHelper {

    //本地保存的数据
    private const val KEY_SELECT_CONDITIONS = "KEY-BOUTIQUE-MAIN-SELECT-CONDITIONS"
    /**
     * Kept apart from the main conditions key, so clearing the "more" filter leaves the main
     * selection in place.
     */
    private const val KEY_SELECT_CONDITIONS_MORE = "KEY-BOUTIQUE-MAIN-SELECT-CONDITIONS-MORE"

    @JvmStatic
    fun saveConditions(bean: SelectionConditions) {
        MMKVCacheManager.putObj(KEY_SELECT_CONDITIONS, bean)
    }

    @JvmStatic
    fun getSaveConditions(): SelectionConditions? {
        // An empty default means a missing key takes the null path and goes to the database
        // fallback.
        val json = MMKVCacheManager.get(KEY_SELECT_CONDITIONS, "")
        // runCatching turns malformed JSON into null, which also triggers the database fallback.
        var conditions = if (!json.isNullOrEmpty()) runCatching {
            GsonHelper.gson.fromJson<SelectionConditions>(json, object : TypeToken<SelectionConditions>() {}.type)
        }.getOrNull() else null
        if (conditions == null) {
            // Reads the saved directory record with id 0L; if there is none, the result stays
            // null.
            DBUtil.getSavedDirectoryBeanFunction().query(0L).let { localRecord ->
                conditions = if (localRecord != null) SelectionConditions(
                    localRecord.xueduanId, localRecord.xueduanName, localRecord.subjectId, localRecord.subjectName,
                    localRecord.gradeId, localRecord.textversionId, localRecord.gradeName, localRecord.textvresionName
                ) else null
            }
        }
        // 缺少学段时按年级推算
        if (conditions != null && conditions!!.xueduanId == null) {
            // A null gradeId counts as 0 and maps to stage 1. For example, gradeId 75 fails < 70
            // but passes < 100, giving stage 2.
            val gradeId = conditions!!.gradeId ?: 0
            val xueduanId = if (gradeId < 70) {
                1
            } else if (gradeId < 100) {
                2
            } else {
                3
            }
            // The inferred stage is set only on the returned object and is not written back to the
            // cache.
            conditions!!.xueduanId = xueduanId
        }
        return conditions
    }

    fun showSelectDialog(manager: FragmentManager, listener: BoutiqueSelectGradeDialog.OnSelectedListener){
        BoutiqueSelectGradeDialog.newInstance().setOnSelectedListener(listener).show(manager)
    }

    /**
     * The constructor calls here take positional arguments, so reordering these fields would
     * silently swap values.
     */
    data class SelectionConditions(
        var xueduanId: Int?,
        val xueduanName: String? = null,
        val subjectId: Int?,
        val subjectName: String? = null,
        val gradeId: Int? = null,
        val textversionId: Int? = null,
        val gradeName: String? = null,
        val textvresionName: String? = null,
    ){
        companion object{
            //由关联数据生成筛选条件
            @JvmStatic
            fun from(bean: AllRelationBean): SelectionConditions {
                return SelectionConditions(
                    bean.stageId,bean.stageName,bean.subjectId,bean.subjectName, bean.gradeId,bean.textVersionId,bean.gradeName,bean.textVersionName
                )
            }
        }
    }

    //保存“更多”筛选
    fun saveFilterMoreData(bean: DictionariesBean?){
        // Passing null removes the entry, so getFilterMoreData then returns null.
        if(bean==null){
            MMKVCacheManager.remove(KEY_SELECT_CONDITIONS_MORE)
        }else {
            MMKVCacheManager.putObj(
                KEY_SELECT_CONDITIONS_MORE,
                FilterMoreData(
                    classDtoList = bean.classDtoList,
                    gradeList = bean.gradeList,
                    yearList = bean.yearList
                )
            )
        }
    }

    //获取“更多”筛选
    fun getFilterMoreData():FilterMoreData?{
        val json = MMKVCacheManager.get(KEY_SELECT_CONDITIONS_MORE, "")
        // Like the main conditions, a parse failure returns null instead of throwing.
        return if (!json.isNullOrEmpty()) runCatching {
            GsonHelper.gson.fromJson<FilterMoreData>(json, object : TypeToken<FilterMoreData>() {}.type)
        }.getOrNull() else null
    }

    data class FilterMoreData(
        val classDtoList: List<ClassFicationDto>? = null,//类型
        val gradeList: List<ClassFicationDto>? = null,//年级
        val yearList: List<ClassFicationDto>? = null,//年份
    )

}
