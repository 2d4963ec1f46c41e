/*
 * Provides helpers for answer sheets. It stores changed answers and recognised texts as JSON
 * string maps in temp files named by sheet id, with texts under the id plus "_text". It scores a
 * sheet from its judged questions and sizes handwriting views to whole multiples of a unit height.
 * It also renumbers titles and questions and adjusts layout params. Each layout helper reads
 * view.layoutParams, changes fields and assigns the params back so the view takes the change.
 */
package com.xh.acldlib.sheet

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.xh.acldlib.constants.Constants
import com.xh.acldlib.manager.LogManager
import com.xh.acldlib.score.JudgeResult
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldlib.utils.FileUtils
import com.xh.acldlib.utils.LogUtils
import com.xh.view.ToastUtil
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil
import com.xh.xhcore.common.util.DensityUtil
import com.pelnotor.xh_handwriting.HandWritingView
import com.pelnotor.xh_handwriting.HandWritingViewHelper

import kotlin.math.ceil
import kotlin.math.max

object SheetTools {
    /**
     * 读取修改后的答案数据
     */
    fun readDiffAnswerMap(sheetId: String?): Map<String, String>? {
        val json = FileUtils.readStringByTempDir(sheetId)
        // The TypeToken keeps the Map<String, String> generic type at runtime so Gson builds a
        // string map rather than a raw one.
        val type = object : TypeToken<Map<String, String>>() {}.type
        return Gson().fromJson(json, type)
    }

    /**
     * 读取修改后的答案文字数据（识别出的文字），key:题目key, value:文字
     */
    fun readDiffTextMap(sheetId: String?): Map<String, String>? {
        // A null id stays null instead of becoming "null_text".
        return readDiffAnswerMap(sheetId?.let { it + DIFF_TEXT_SUFFIX })
    }

    /**
     * 保存 修改后的答案文字，与答案分开存放
     */
    fun saveDiffText(sheetId: String?, diffTextMap: Map<String, String>?) {
        // Uses the same suffix as readDiffTextMap, so texts go to their own file, apart from the
        // answers.
        saveDiffAnswer(sheetId?.let { it + DIFF_TEXT_SUFFIX }, diffTextMap)
    }

    /** The temp file name of a sheet's changed answer texts is its id with this ending. */
    private const val DIFF_TEXT_SUFFIX = "_text"

    /**
     * 读取特定的文件夹中的 修改后的答案数据
     */
    @JvmStatic
    fun readAnswerByPath(answerPath: String?): Map<String, String>? {
        val json = FileUtils.readString(answerPath)
        val type = object : TypeToken<Map<String, String>>() {}.type
        return Gson().fromJson(json, type)
    }

    /**
     * 保存 修改后的答案
     * [sheetId] 唯一标识
     * [diffAnswerMap] 只包含修改部门答案的数据，key:questionId, value:answer
     */
    fun saveDiffAnswer(sheetId: String?, diffAnswerMap: Map<String, String>?) {
        // With a null id or map nothing is written and any existing file is left as it is.
        if (sheetId == null || diffAnswerMap == null) {
            LogUtils.d(SheetTools::class.java, "sheetId或diffAnswerMap为null，不保存变化的答案")
            return
        }
        // An empty map means no change against the original answers; writing null is the same call
        // delLocalDiffAnswer uses to drop the cached file.
        if (diffAnswerMap != null && diffAnswerMap.isEmpty()) {
            FileUtils.writeStringByTempDir(null, sheetId)
            LogUtils.d(SheetTools::class.java, "sheetId=$sheetId 与原始答案对比没有变化，尝试删除本地的缓存文件")
            return
        }
        val json = Gson().toJson(diffAnswerMap)
        FileUtils.writeStringByTempDir(json, sheetId)
        LogUtils.d(SheetTools::class.java, "sheetId=" + sheetId + " 答案有变化，重新存储 内容【" + json + "】")
    }

    /**
     * 删除 修改后的答案
     */
    fun delLocalDiffAnswer(sheetId: String?) {
        // Same null write as the empty-map case in saveDiffAnswer.
        FileUtils.writeStringByTempDir(null, sheetId)
    }

    /**
     * 计算试卷总得分，如果题目还未标记过对错，得分无效，返回null
     */
    fun getScoreBySheet(titleList: MutableList<SheetTitleBean>?): Long? {
        // totalScore sums every question's score and rightScore sums what was earned.
        var totalScore = 0L
        var rightScore = 0L
        if (titleList != null) {
            for (titleBean in titleList) {
                val questionList = titleBean.questionBeen
                if (questionList != null) {
                    for (question in questionList) {
                        var score = question.score
                        totalScore += score
                        // One question not yet judged (null or NONE) makes the whole sheet's score
                        // null.
                        if (question.judgeResult == null) {
                            return null
                        }
                        when (question.judgeResult) {
                            JudgeResult.ERROR -> score = 0
                            // Integer halving, so a HALF on 5 points earns 2.
                            JudgeResult.HALF -> score /= 2//半对，对半给分
                            JudgeResult.RIGHT -> score
                            else -> return null
                        }
                        rightScore += score
                    }
                }
            }
        }
        // An empty or null list, or only zero-score questions, gives 0 and avoids dividing by
        // zero.
        if (totalScore == 0L) {
            return 0L
        }
        // 得分比例放大 100 * 10000 倍
        return rightScore * 100 * 10000 / totalScore
    }

    /**
     * 自动适配手写图层高度：写字的区域不能穿透子项
     * 返回手写区总高度占用的级别，每级的高度是子项的单位高度
     */
    @JvmStatic
    @JvmOverloads
    fun updateHandWritingViewHeight(
        view: HandWritingView, isAddArea: Boolean,
        itemLevelHeight: Int, otherHeight: Int = 0
    ): Int {
        // The unit height is a divisor below.
        if (itemLevelHeight <= 0) {
            throw SecurityException("itemLevelHeight的高度必须大于0")
        }
        // Current level is floor((height - otherHeight) / unit); for example 700 high, 100 other
        // and unit 200 gives 3.
        var level = (view.getmHeight() - otherHeight) / itemLevelHeight
        if (isAddArea) {
            // Growing stops at 4 levels: the view keeps its size and the computed level is
            // returned unchanged.
            if (level >= 4) {
                ToastUtil.showShort(view.context, "已达最大高度")
            } else {
                if (level < 1) {
                    // Level 0 jumps to 2, so the first grow gives two unit heights.
                    level += 2//小于1级时直接加2级
                } else {
                    ++level
                }
                updateViewLevelHeight(view, level, itemLevelHeight, otherHeight)
            }
        } else {
            if (level > 1) {
                --level
                updateViewLevelHeight(view, level, itemLevelHeight, otherHeight)
            } else {
                // Shrinking never goes below 1 level; at 1 or less the view is not resized and 1
                // is returned.
                level = 1
            }
        }
        return level
    }

    /**
     * 设置view的高度
     */
    @JvmOverloads
    fun updateViewLevelHeight(view: View, level: Int, itemLevelHeight: Int, otherHeight: Int = 0) {
        val params = view.layoutParams
        // The height is always a whole number of unit heights (plus the part that is no writing area).
        params.height = level * itemLevelHeight + otherHeight
        view.layoutParams = params
    }

    /**
     * 适配高度宽度
     */
    fun updateViewWidthHeight(view: View, width: Int, level: Int, height: Int) {
        // Width is set directly and height is level times the given unit height.
        val params = view.layoutParams
        params.width = width
        params.height = level * height
        // Writes the resulting size and adaptation values to the log.
        LogManager.instance.writeException(
            "isNoteCreatedNewVersion()---->${TextViewAdaptationUtil.isNoteCreatedNewVersion()}" +
                    "height-----> ${params.height},width----->${params.width}" +
                    "TextViewAdaptionUtils---->${TextViewAdaptationUtil.dpSpToPx(58f)}," +
                    "TextViewAdaptionUtils---->${
                        TextViewAdaptationUtil.dpSpToPx(232f)
                    }" +
                    "getRadio---->${TextViewAdaptationUtil.getAdaptationRadio()}"
        )
        view.layoutParams = params
    }

    /**
     * 适配高度宽度
     */
    fun updateViewWidthHeight(view: View, width: Int) {
        // Only the width changes; the height is kept.
        val params = view.layoutParams
        params.width = width
        view.layoutParams = params
    }

    /**
     * 加载手写适配高度
     * [level] 自动调整高度的层级，输入-1：采用适配自动获取的高度
     * [fgStroke] 前景图层
     * [bgStroke] 背景图层
     */
    fun onLoadHandWriting(
        fgView: HandWritingView?, fgStroke: String?,
        level: Int, itemLevelHeight: Int
    ) {
        // Foreground only; no background view or stroke.
        onLoadHandWriting(
            fgView, fgStroke,
            null, null, level, itemLevelHeight
        )
    }

    /**
     * 加载背景手写
     */
    fun onLoadBgHandWriting(
        bgView: HandWritingView?, bgStroke: String?,
        level: Int, itemLevelHeight: Int
    ) {
        // Background only; no foreground view or stroke.
        onLoadHandWriting(
            null, null,
            bgView, bgStroke, level, itemLevelHeight
        )
    }

    /**
     * 适配手写画布大小
     * 因为Title、小题、Group书写区域的的加载方式不一样，所以这里不做画布加载方式
     * 只做加载手写笔迹适配画布高度处理
     */
    fun onLoadHandWriting(
        fgView: HandWritingView?,
        fgStroke: String?,
        bgView: HandWritingView?,
        bgStroke: String?,
        level: Int,
        itemLevelHeight: Int
    ) {
        // Levels start at -1 so that a missing view never wins the max below.
        var fgLevel = -1
        var level = level
        var bgLevel = -1
        if (itemLevelHeight <= 0) {
            throw SecurityException("itemLevelHeight(单位高度)必须 > 0")
        }
        if (fgView != null) {
            HandWritingViewHelper.getHandWriteViewByStroke(
                fgView,
                fgStroke, true
            )
            // Auto mode: the stroke height is rounded up to whole units; for example 450 with unit
            // 200 gives 3, and a missing height gives 0.
            if (level <= 0) { //适配调整高度
                val fgRecord: Map<String, Int>? =
                    HandWritingViewHelper.getWidthAndHeight(fgStroke)

                fgLevel =
                    ceil(((fgRecord?.get("height") ?: 0) / itemLevelHeight.toDouble())).toInt()
            }
        }
        if (bgView != null) {
            // Only the background view has closeHandWrite called before its stroke is loaded.
            bgView.closeHandWrite()
            HandWritingViewHelper.getHandWriteViewByStroke(
                bgView,
                bgStroke, true
            )
            if (level <= 0) { //适配调整高度
                val bgRecord: Map<String, Int>? =
                    HandWritingViewHelper.getWidthAndHeight(bgStroke)
                bgLevel =
                    ceil(((bgRecord?.get("height") ?: 0) / itemLevelHeight.toDouble())).toInt()
            }
        }
        if (level <= 0) {
            // The taller stroke decides, with a floor of 1 level; a positive level passed in is
            // used as given.
            level = max(fgLevel, bgLevel)
            if (level < 1) {
                level = 1
            }
        }
        // Both views get the same height so the two layers stay the same size.
        if (fgView != null) {
            updateViewLevelHeight(fgView, level, itemLevelHeight)
        }
        if (bgView != null) {
            updateViewLevelHeight(bgView, level, itemLevelHeight)
        }
    }

    /**
     * 手写区高度：[level] > 0 时为 level 级；否则按笔迹（前景、背景取高者）向上取整到整级，至少 1 级
     */
    fun getHandWritingHeight(fgStroke: String?, bgStroke: String?, level: Int, itemLevelHeight: Int): Int {
        if (itemLevelHeight <= 0) {
            throw SecurityException("itemLevelHeight(单位高度)必须 > 0")
        }
        if (level > 0) {
            // A positive level gives a fixed height without reading the strokes.
            return level * itemLevelHeight
        }
        // Null or empty strokes count as height 0 and skip the helper; for example fg 450, bg 100
        // and unit 200 give ceil(2.25) = 3 levels, so 600.
        val fgHeight = if (fgStroke.isNullOrEmpty()) 0 else HandWritingViewHelper.getWidthAndHeight(fgStroke)["height"] ?: 0
        val bgHeight = if (bgStroke.isNullOrEmpty()) 0 else HandWritingViewHelper.getWidthAndHeight(bgStroke)["height"] ?: 0
        val strokeLevel = ceil(max(fgHeight, bgHeight) / itemLevelHeight.toDouble()).toInt()
        return max(strokeLevel, 1) * itemLevelHeight
    }

    /** 单个笔迹的手写区高度，见 [getHandWritingHeight] */
    fun getHandWritingHeight(stroke: String?, level: Int, itemLevelHeight: Int): Int =
        getHandWritingHeight(stroke, null, level, itemLevelHeight)

    /**
     * 实际显示高度：向上取整到简答题书写区的整级高度，至少 1 级
     * For example, with a level height of 300, 0 gives 300, 301 gives 600.
     */
    @JvmStatic
    fun getReallyHeightByHeight(height: Int): Int {
        val levelHeight = Constants.getSheetArtLevelHeight()
        // With no positive level height configured the height passes through unchanged.
        if (levelHeight <= 0) {
            return height
        }
        val level = max(ceil(height / levelHeight.toDouble()).toInt(), 1)
        return level * levelHeight
    }

    /**
     * 去除字符串前后空格、换行符、制表符（非空格）
     */
    fun stringTrim(text: String?): String? {
        // Only these four characters are stripped; other whitespace, such as a full-width space,
        // stays.
        return text?.trim(' ', '\r', '\n', '\t')
    }

    /**
     * 重载子题、题目 组内子题的索引
     */
    fun resetIndex(list: MutableList<SheetTitleBean>?) {
        printData("######### 重置索引【前】 #########", list)
        if (list != null) {
            // Both counters start at -1 so the first pre-increment gives 0.
            var index = -1 //索引初始数字
            var subIndex = -1 //索引初始数字
            for (title in list) {
                // Titles are numbered 0, 1, 2… in list order.
                index++
                title.titleIndex = index
                val questionList = title.questionBeen
                if (questionList != null) {
                    for (question in questionList) {
                        // subIndex runs across the whole sheet, not per title; a question with
                        // sonIndex > 0 shares the previous index, so sonIndex 0, 1, 2, 0 gives
                        // indices 0, 0, 0, 1, and a leading grouped question gets -1.
                        if (question.sonIndex > 0) { //小题分组大题组内索引
                            question.questionIndex = subIndex
                        } else {
                            question.questionIndex = ++subIndex
                        }
                    }
                }
                // Assigns the same list back to questionBeen.
                title.questionBeen = title.questionBeen
            }
        }
        printData("######### 重置索引【后】 #########", list)
    }

    /**
     * 输出异常测试信息
     */
    fun printData(head: String, list: MutableList<SheetTitleBean>?) {
        var msg = ""
        if (list != null) {
            for (title in list) {
                // Each title adds its index, name and questionIndexSet, then the ids of its
                // questions on the next line.
                msg += "\r\n >>>>>      ${title.titleIndex}.${title.titleName} sonIndex" + title.questionIndexSet + "\r\n>>>>>                   "
                val questionList = title.questionBeen
                if (questionList != null) {
                    for (question in questionList) {
                        msg += "\t ${question.id}"
                    }
                }
            }
        }
        // Logged under the SheetHelper class, not SheetTools.
        LogUtils.d(SheetHelper::class.java, "$head   答题卡模版数据:  $msg")
    }

    /**
     * 获取选项的跨度
     */
    fun getSpanByColumn(columnOfRow: Int):Int {
        // Integer division of six columns: 2 gives 3, 4 gives 1, and 0 throws ArithmeticException.
        return 6/columnOfRow
    }

    /**
     * Sets a view's margins and width from dp values; horizontal margins use dpSpToPx and vertical
     * margins use DensityUtil.dp2px.
     */
    fun updateGroupWidthMargin(
        view: View,
        width: Float,
        leftMargin: Float,
        topMargin: Float,
        rightMargin: Float,
        bottomMargin: Float
    ) {
        val params = view.layoutParams as ViewGroup.LayoutParams
        // A FrameLayout with margin params gets all four margins.
        if (view is FrameLayout&&params is ViewGroup.MarginLayoutParams) {
            params.setMargins(
                TextViewAdaptationUtil.dpSpToPx(leftMargin)
                    .toInt(), DensityUtil.dp2px(topMargin),
                TextViewAdaptationUtil.dpSpToPx(rightMargin)
                    .toInt(), DensityUtil.dp2px(bottomMargin)
            )
        }
        // FrameLayout and LinearLayout params get only left and right set, overwriting any values
        // set just above.
        if (params is FrameLayout.LayoutParams) {
            params.leftMargin = TextViewAdaptationUtil.dpSpToPx(leftMargin).toInt()
            params.rightMargin = TextViewAdaptationUtil.dpSpToPx(rightMargin).toInt()
        }
        if (params is LinearLayout.LayoutParams) {
            params.leftMargin = TextViewAdaptationUtil.dpSpToPx(leftMargin).toInt()
            params.rightMargin = TextViewAdaptationUtil.dpSpToPx(rightMargin).toInt()
        }
        // A width of 0 or less leaves the width as it is.
        if (width > 0) {
            params.width = TextViewAdaptationUtil.dpSpToPx(width).toInt()
        }
        // Assigning the params back makes the view take the new values.
        view.layoutParams = params
    }
}
