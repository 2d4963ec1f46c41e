/*
 * Turns an image URL into recognised text through a remote OCR service. The Net object builds a
 * GET request on a path containing the value supplied by checkUserId, with the image URL as a
 * parameter and a 120-second timeout, and emits the response as a String. reqOcrkk sends that
 * request through the presenter. handleWithOcrkkProofResult decodes the response in two layers,
 * drops noise lines and joins the rest on the IO dispatcher. Separate helpers measure the vertical
 * gap between line centres and take a median.
 */
package com.xh.acldtch.ocr

import android.graphics.Rect
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.ShowException
import com.xh.acldlib.exception.requestNoLoading
import com.pribelio.component.base.LibBaseRequestModel
import com.pribelio.component.base.helper.GsonHelper
import com.pribelio.component.base.log.UserEventUtil
import com.pribelio.component.base.wrapper.endWithEnglishOrNumber
import com.pribelio.http.ApiRequestHelper
import com.pribelio.http.HttpRequestMethod
import com.pribelio.http.callback.IHttpApiRequest
import com.pribelio.http.extension.catchXhNetTip
import com.pribelio.widget.question.ai.bean.AiOcrResult
import com.pribelio.widget.question.ai.bean.AiScoreOcrResult
import com.pribelio.widget.question.ai.bean.Line
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.math.abs

class AiOcrProofHelper {

    private var presenter: BasePresenter<*>? = null

    /**
     * 根据图片url发起OCR请求
     * **/
    private fun reqOcrkk(path: String, delayMillis: Long) {
        val map = mutableMapOf<String, Any>()
        map["url"] = path
        // While presenter is null, nothing is sent.
        presenter?.let {
            it.requestNoLoading(Net.reqOcrkk(map)) {
                success {
                    handleWithOcrkkProofResult(it)
                }
            }
        }
    }

    /**
     * 解析OCR结果并拼接为文本，在IO线程执行
     * **/
    fun handleWithOcrkkProofResult(ocrResultNet: String) = flow {
        try {
            val ocrResultKK = runCatching {
                // runCatching turns both a thrown parse error and a null result into the same
                // ShowException, so callers see one error type.
                GsonHelper.gson.fromJson<AiOcrResult>(ocrResultNet, object : TypeToken<AiOcrResult>() {}.type)
            }.getOrNull() ?: throw ShowException("ocr结果解析异常")
            val ocrResult = ocrResultKK.ocrResult
            val scoreOcrResult = runCatching {
                // ocrResult is itself a JSON string nested in the outer response, so it needs a
                // second decode.
                GsonHelper.gson.fromJson<AiScoreOcrResult>(ocrResult, object : TypeToken<AiScoreOcrResult>() {}.type)
            }.getOrNull() ?: throw ShowException("ocr结果解析异常")
            val builder = StringBuilder()
            // Null readResult, blocks or lines are skipped by the safe calls, so the flow then
            // emits an empty string.
            scoreOcrResult.readResult?.blocks?.forEach {
                it.lines?.forEach { line ->
                    if (line.checkNeedRemove()) {
                        // return@forEach skips only this line and continues with the next line of
                        // the same block.
                        return@forEach
                    }
                    builder.append(line.text)
                    // A space follows only lines ending in an English letter or digit. For
                    // example, "Hello" then "world" gives "Hello world", while other endings join
                    // directly. trim drops the last space.
                    line.text?.endWithEnglishOrNumber().let { flag ->
                        if (flag == true) {
                            builder.append(" ")
                        }
                    }
                }
            }
            emit(builder.toString().trim())
        }catch (e:Throwable) {
            throw e
        }
    }.flowOn(Dispatchers.IO)

    private fun median(list: List<Int>): Int {
        val size = list.size
        if (size == 0) {
            return 0
        }
        // The middle is read by index, so the result is the median only for a sorted list. For
        // example, [2,4,7,9] gives (4+7)/2 = 5 with integer division.
        return if (size % 2 == 1) {
            // 如果奇数个，取正中间
            list[size / 2]
        } else {
            // 如果是偶数个，取中间两个的平均值
            (list[size / 2 - 1] + list[size / 2]) / 2
        }
    }

    /**
     * 计算不同行之间的行距
     * **/
    private fun calcLineHeight(tempRect: Rect, currentLine: Line, tempLine: Line): Int? {
        // The same Rect is reused for both lines and is cleared first, so an empty result is not
        // masked by earlier contents. For example, centres at 120 and 80 give 40.
        tempRect.setEmpty()
        currentLine.getRect(tempRect)
        if (tempRect.isEmpty) {
            return null
        }
        val centerY = tempRect.centerY()
        tempRect.setEmpty()
        tempLine.getRect(tempRect)
        if (tempRect.isEmpty) {
            return null
        }
        val centerY2 = tempRect.centerY()
        val result = abs(centerY2 - centerY)
        return result
    }

    /**
     * 检测该行是否是需要移除的行：没有文字、只有一个字符，或者不含任何字母
     * **/
    private fun Line.checkNeedRemove(): Boolean {
        val words = words
        if (words.isNullOrEmpty()) {
            return true
        }
        // A single word of one character is dropped. Otherwise the line is dropped only when no
        // word has a letter, so "123" goes and "A1" stays.
        if (words.size == 1) {
            val text = words.first().text
            text?.let {
                if (text.length == 1) {
                    return true
                }
            }
        }
        return words.none {
            val flag = it.text.containsLetter()
            flag
        }
    }

    /**
     * 判断字符串中是否包含字母字符
     * @receiver 输入的字符串，可为空
     * @return 如果包含字母返回true，否则返回false
     */
    private fun String?.containsLetter(): Boolean {
        // 遍历字符串中的每个字符
        if (this != null) {
            for (char in this) {
                // isLetter is true for letters of any script, including Chinese characters.
                if (char.isLetter()) {
                    return true
                }
            }
        }
        return false
    }

    private fun log(msg: String) {
        UserEventUtil.printEventLog("AiOcrProofHelper", msg)
    }

    object Net: LibBaseRequestModel() {
        fun reqOcrkk(params: Map<String, Any>): Flow<String> {
            val flow = checkUserId {
                val request: IHttpApiRequest = getRequest(
                    HttpRequestMethod.GET, "/api/v1/pub/ai/student/${it}/ai/ocr/kk"
                ).setTimeout(1000 * 120L).addParams(params)
                flow<String> {
                    emit(ApiRequestHelper.sendAsSuspend(request, object : TypeToken<String>() {}.type))
                }.catchXhNetTip(
                    "OCR识别失败")
            }
            return flow
        }
    }
}
