/*
 * Loads the AI grading result for one question and, where possible, the recognised text lines to
 * mark on the first answer photo. init reads the parameter bean from the intent, runs the lookup
 * on the IO dispatcher and posts a Result, or null, to resultLv.
 */
package com.pribelio.widget.question.viewmodels

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import com.google.gson.reflect.TypeToken
import com.pribelio.component.base.baseview.LibBaseViewModel
import com.pribelio.component.base.bean.PhotoResultBean
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.widget.question.ai.AiScoreMarkDrawHelper
import com.pribelio.widget.question.ai.bean.AiScoreOcrResult
import com.pribelio.widget.question.bean.AiJsonBean
import com.pribelio.widget.question.bean.AiParamsBean
import com.pribelio.widget.question.db.AiJsonBeanDaoImpl
import com.pribelio.widget.question.ui.AiCorrectDetailAct
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * AI 批改详情的数据：本地库里该小题的 AI 批改结果，与第一张作答图片上的识别标记
 */
class AiCorrectDetailViewModel : LibBaseViewModel() {

    /**
     * @param scoreData 该小题的 AI 批改结果
     * @param bean 打开页面的参数
     * @param scoreDraw 第一张作答图片上的识别标记；没有识别内容或图片大小时为 null
     */
    class Result(val scoreData: AiJsonBean, val bean: AiParamsBean, val scoreDraw: AiScoreMarkDrawHelper.DrawData?)

    /** 查不到该小题的 AI 批改结果时为 null */
    val resultLv = MutableLiveData<Result?>()

    fun init(intent: Intent) {
        /**
         * A missing or differently typed extra leaves bean null, and resultLv then receives null,
         * as when no record is found.
         */
        val bean = intent.getSerializableExtra(AiCorrectDetailAct.PARAMS_BEAN) as? AiParamsBean
        requestScope.launch {
            resultLv.value = withContext(Dispatchers.IO) { bean?.let { load(it) } }
        }
    }

    private fun load(bean: AiParamsBean): Result? {
        // AI 批改结果的题号从 1 开始
        val scoreData = AiJsonBeanDaoImpl.loadByQuestion(bean.studentWorkId, bean.questionId, bean.index + 1) ?: return null
        return Result(scoreData, bean, drawData(scoreData, bean))
    }

    private fun drawData(scoreData: AiJsonBean, bean: AiParamsBean): AiScoreMarkDrawHelper.DrawData? {
        val ocr = scoreData.aiScoreOrcShowExt
        if (ocr.isNullOrEmpty() || bean.photosJson.isNullOrEmpty()) return null
        // A malformed OCR string is caught by runCatching and yields no lines, which leads to a
        // null result below rather than an exception.
        val lines = runCatching {
            GsonHelper.gson.fromJson<AiScoreOcrResult>(ocr, object : TypeToken<AiScoreOcrResult>() {}.type)
        }.getOrNull()?.readResult?.blocks.orEmpty().flatMap { it.lines.orEmpty() }
        val photo = runCatching {
            GsonHelper.gson.fromJson<List<PhotoResultBean>>(bean.photosJson, object : TypeToken<List<PhotoResultBean>>() {}.type)
        }.getOrNull()?.firstOrNull() ?: return null
        // Lines are checked after the photo, so both must be present for DrawData to be built.
        if (lines.isEmpty()) return null
        return AiScoreMarkDrawHelper.DrawData(photo.photoWidth, photo.photoHeight, lines)
    }
}
