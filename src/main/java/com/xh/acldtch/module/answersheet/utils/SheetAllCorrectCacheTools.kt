/*
 * Renders a scanned answer sheet's handwriting into two stacked views. The teacher's correction
 * strokes are drawn onto the foreground view at once. The student's strokes are parsed off the
 * main thread and drawn onto the background view after a short delay. The background view's tag
 * holds an item key, so the coroutine can check whether the view still belongs to the same item
 * before it starts parsing. All stroke parsing goes through one synchronized companion method, so
 * parses from different binds run one at a time, and the caller gets back the launched Job.
 */
package com.xh.acldtch.module.answersheet.utils

import android.util.LruCache
import com.xh.acldtch.common.db.FileUtil
import com.xh.acldtch.module.answersheet.bean.StuScanTopics
import com.xh.acldtch.utils.CommonUtil
import com.pribelio.component.base.utils.LogUtils
import com.pelnotor.xh_handwriting.HWGenerator
import com.pelnotor.xh_handwriting.HWInfo
import com.pelnotor.xh_handwriting.HandWritingView
import com.pelnotor.xh_handwriting.inner.StrokeTools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SheetAllCorrectCacheTools {
    companion object {
        private val hwCache: LruCache<String, HWInfo> = LruCache(15)

        @Synchronized
        private fun callCalc(stroke: String?, viewHeight: Int?): HWInfo {
            val startTime = System.currentTimeMillis()
            val hwInfo = if (viewHeight != null && viewHeight > 0) {
                //构建手写数据
                HWGenerator.generateHWInfo(stroke, viewHeight, true)
            } else {
                //构建手写数据
                HWGenerator.generateHWInfo(stroke, true)
            }
            LogUtils.d("耗时 time = ${System.currentTimeMillis() - startTime}")
            return hwInfo
        }
    }

    fun bindArtsHw(fgView: HandWritingView?,bgView: HandWritingView?, height : Int,data: StuScanTopics,  scrolling: Boolean, ) : Job? {
        val cacheKey = "${data.key}_${data.userId}"
        // Returns null without touching either view while the list is scrolling.
        if(scrolling || fgView == null || bgView == null) {
            return null
        }
        bgView.tag = cacheKey

        val tchPathInfo = StrokeTools.getStrokePathInfo(getTchStroke(data.teaCorrect))
        fgView.restoreToImage(tchPathInfo?.pathInfoList)

        val job = CoroutineScope(Dispatchers.Main).launch {
            // the view may have been rebound to another item meanwhile
            if(bgView.tag != cacheKey) return@launch
            val hwInfo = withContext(Dispatchers.Default) {
                getHwInfo(data.stuHw)
            }
            // The delay grows by 1 ms per 1500 characters of student strokes and is clamped to
            // 10..100 ms: 3,000 chars give 3, raised to 10; 30,000 give 21; 300,000 give 201,
            // capped at 100.
            val delayTime = (data.stuHw?.length ?: 0) / 1500 + 1
            val realDelayTime = if (delayTime < 10) {
                10L
            } else if (delayTime > 100) {
                100L
            } else {
                delayTime.toLong()
            }
            bgView.postDelayed({
                bgView.restoreToImage(hwInfo)
            }, realDelayTime)
        }
        return job
    }


    private suspend fun getHwInfo(stroke: String?) = withContext(Dispatchers.IO) {
        val hwInfo = callCalc(stroke, null)
        hwInfo
    }

    private fun getTchStroke(teaCorrect: String?): String  {
        return if (!teaCorrect.isNullOrEmpty()) {
            if (!FileUtil.checkIsUrl(teaCorrect)) {
                CommonUtil.getHandPathFromLocalFile(teaCorrect)
            } else {
                CommonUtil.getHandPathOfFile(teaCorrect)
            }
        } else {
            ""
        }
    }
}
