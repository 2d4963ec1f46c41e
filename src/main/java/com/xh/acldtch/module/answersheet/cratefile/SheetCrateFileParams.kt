/*
 * Carries one card-making request: a type, photo paths, an optional scan id and the raw netResult
 * JSON. Decoders parse netResult with GsonHelper and turn any parse failure into null. buildParam
 * hands the whole object to SheetCreateFileHelper.handleDataToSheet.
 */
package com.xh.acldtch.module.answersheet.cratefile

import com.google.gson.reflect.TypeToken
import com.xh.acldlib.sheet.bean.SheetExtDataCrateFileDto
import com.pribelio.component.base.helper.GsonHelper

/**
 * App端制作卡纸的字段类
 */
data class SheetCrateFileParams(
    val type: Int,
    val photoList: List<String>,
    var scanId: String?,
    var netResult: String?,
) {
    /**
     * netResult is parsed again on every call with no caching, so getSheetName re-parses the whole
     * JSON just to read the title.
     */
    fun getSheetCrateFileParamsDto(): SheetCrateFileParamsDto? {
        return netResult?.let {
            runCatching {
                GsonHelper.gson.fromJson<SheetCrateFileParamsDto>(
                    it,
                    object : TypeToken<SheetCrateFileParamsDto>() {}.type,
                )
            }.getOrNull()
        }
    }

    /**
     * netResult read as a T; null when netResult is null or Gson throws on it, as in
     * getSheetCrateFileParamsDto.
     */
    inline fun <reified T> getNetResultJsonObjExt(): T? {
        return netResult?.let {
            runCatching {
                // reified T lets the TypeToken keep the full generic type, such as List<X>, at the
                // call site.
                GsonHelper.gson.fromJson<T>(it, object : TypeToken<T>() {}.type)
            }.getOrNull()
        }
    }

    fun getSheetName():String?{
        return  getSheetCrateFileParamsDto()?.title
    }
    fun buildParam(): SheetCreateFileHelper.SheetCreateFileHandleResult {
        return SheetCreateFileHelper.handleDataToSheet(this)
    }


    /**
     * Only type, photoList and scanId are copied; netResult is left out.
     */
    fun getSheetExtDataCrateFileDto(): SheetExtDataCrateFileDto {
        return SheetExtDataCrateFileDto(type, photoList, scanId)
    }

}
