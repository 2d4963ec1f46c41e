/*
 * Holds one paper's raw fields from the server and fills in display names and a score from them.
 * handle() parses topicJson with Gson to get the total score, then turns province, city,
 * classification and grade codes into names using the address data and filter lists passed in.
 * getShowTotalScore and getDetailTitleShow read those filled-in fields, so handle() must run first
 * or they see nulls.
 */
package com.xh.acldtch.module.boutique.bean

import com.google.gson.reflect.TypeToken
import com.tencent.matrix.trace.core.AppMethodBeat
import com.xh.acldtch.bean.WorkRollContentBean
import com.xh.acldtch.module.boutique.AddressDataManager
import com.xh.acldtch.module.boutique.helper.BoutiqueFilterHelper
import com.pribelio.component.base.helper.GsonHelper

data class PaperResponse(
    val paperId: String? = null,
    val name: String? = null,
    val questionCount: Int? = null,
    val year: Int? = null,
    val classification: String? = null,
    var classificationName: String? = null,
    val gradeId: Int? = null,
    var gradeName: String? = null,
    val provinceCode: Int? = null,
    var provinceName: String? = null,
    val cityCode: Int? = null,
    var cityName: String? = null,
    val areaCode: Int? = null,
    var showCityName: String? = null,
    val modifyTime: Long? = null,
    val browseNum: Int? = null,
    val downloadNum: Int? = null,
    val saveNum: Int? = null,
    val totalNum: Int? = null,
    val well: Boolean? = null,
    val topicJson: String? = null,
    var topicJsonBean: WorkRollContentBean? = null,
    var totalScore: Long? = null,
) {

    fun handle(
        more: BoutiqueFilterHelper.FilterMoreData,
        addressData: AddressDataManager.AddressData
    ) {
        AppMethodBeat.i(6828);
        // The outer runCatching hides any failure. With bad JSON, getOrNull leaves topicJsonBean
        // null, and totalScore then becomes null too.
        kotlin.runCatching {
            topicJsonBean = kotlin.runCatching {
                GsonHelper.gson.fromJson<WorkRollContentBean>(
                    topicJson,
                    object : TypeToken<WorkRollContentBean>() {}.type
                )
            }.getOrNull()
            totalScore = topicJsonBean?.totalScore
        }
        // The Int code is compared as a string, so provinceCode 440000 matches regionCode
        // "440000". With no match, provinceName keeps whatever value it already had.
        provinceCode?.toString()?.let { code ->
            addressData.provinceList.firstOrNull { it.regionCode == code }?.let {
                provinceName = it.regionName
            }
        }
        // Every city list is searched; a later match overrides an earlier one
        cityCode?.toString()?.let { code ->
            addressData.cityList.forEach {
                it.firstOrNull { city ->
                    city.regionCode == code
                }?.let {
                    cityName = it.regionName
                }
            }
        }
        // Example: a blank cityName with provinceName "X" shows "X".
        showCityName = if (cityName.isNullOrBlank()) provinceName else cityName

        // classification is matched against the string form of each item.
        more.classDtoList?.firstOrNull { it.item?.toString() == classification }?.let {
            classificationName = it.name
        }

        more.gradeList?.firstOrNull { it.item == gradeId }?.let {
            gradeName = it.name
        }

        AppMethodBeat.o(6828);
    }

    fun getShowTotalScore(): Long {
        AppMethodBeat.i(6831);
        var compute = when {
            // A null score shows as 0.
            totalScore != null -> totalScore!!
            else -> 0L
        }

        AppMethodBeat.o(6831);
        return compute
    }

    fun getDetailTitleShow(): String {
        AppMethodBeat.i(6833);
        // Example: 2023, "Exam", "Grade 9" and a blank showCityName give "2023 | Exam｜Grade 9". A
        // null name prints as "null".
        val code = "$year | ${classificationName}｜${gradeName}" + "${
            if (!showCityName.isNullOrBlank()) "｜${showCityName}" else ""
        }"

        AppMethodBeat.o(6833);
        return code
    }

}
