/*
 * Describes one question of the answer-sheet generation parameters and turns it into a
 * SheetQuestionBean. Three overridable values (title consolidation, picture cropping, box rect)
 * are derived from the question type, the bbox and the image URL until a setter stores an explicit
 * value. tryToSheetQuestionBean fills a new bean step by step. It stops at the first invalid index
 * or type and returns that message with the partly filled bean; on success it returns an empty
 * message.
 */
package com.xh.acldtch.module.answersheet.cratefile

import android.graphics.Rect
import com.xh.acldlib.sheet.SheetHelper
import com.xh.acldlib.sheet.SheetTopicLevelEnum
import com.xh.acldlib.sheet.ShowBlankNum
import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.sheet.helper.SheetQuestionNumHelper
import java.util.HashMap

/**
 * 生成答题卡参数 试题
 * @param index 题目号
 * @param level 层级：SheetTopicLevelEnum
 */
data class SheetCrateFileParamsTopicDto(
    val index: Int? = null,
    val sonIndex: Int? = null, // 没有则默认0
    val threeIndex: Int? = null,
    val fourIndex: Int? = null,
    val level: Int? = null,  // SheetTopicLevelEnum
    var questionNumMap: HashMap<String, String>? = null, // 指定小题对应题号
    val topicNo: String? = null,
    val systemType: Int? = null, // 值对应 SheetQuestionType value
    val optionNum: Int? = null,
    val answer: String? = null,
    val comment: String? = null,
    val bbox: SheetCrateFileParamsBoxDto? = null,
    val imgUrl: String? = null,
    var boxPicFile: String? = null,
) {

    // Values the parsing helper sets once cropping fails; until then each one follows the type,
    // the box and the image. Kept out of the JSON.
    @Transient
    private var needConsolidationToTitle: Boolean? = null

    @Transient
    private var needCropPic: Boolean? = null

    /**
     * Separates "never assigned" from "assigned null", so setting boxRect to null hides bbox
     * instead of falling back to it.
     */
    @Transient
    private var boxRectAssigned: Boolean = false

    @Transient
    private var assignedBoxRect: Rect? = null

    var isNeedConsolidationToTitle: Boolean
        get() = needConsolidationToTitle ?: when (SheetQuestionType.getType(systemType ?: 0)) {
            SheetQuestionType.CHOICE_SINGLE,
            SheetQuestionType.CHOICE_MULTI,
            SheetQuestionType.COMPLETION_KEYBOARD,
            SheetQuestionType.COMPLETION_WRITE,
            SheetQuestionType.JUDGE_RESULT
            -> true
            else -> false
        }
        set(value) {
            needConsolidationToTitle = value
        }

    var isNeedCropPic: Boolean
        get() = needCropPic ?: if (bbox != null) {
            !imgUrl.isNullOrBlank()
        } else {
            false
        }
        set(value) {
            needCropPic = value
        }

    /**
     * 坐标区域
     */
    var boxRect: Rect?
        get() = if (boxRectAssigned) assignedBoxRect else bbox?.geRect()
        set(value) {
            assignedBoxRect = value
            // Raising the flag makes later reads return assignedBoxRect, even when it is null.
            boxRectAssigned = true
        }

    /**
     * 返回 SheetQuestionBean，first 为错误信息，成功时为空
     */
    fun tryToSheetQuestionBean(): Pair<String, SheetQuestionBean> {

        val questionBean = SheetQuestionBean()

        questionBean.showBlankNum = ShowBlankNum.SHOW_BLANK_NUM.showType

        questionBean.level = level ?: SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level

        // Only index is required. A null or negative index fails here, and the returned bean
        // already carries level and showBlankNum.
        if (this.index == null || this.index < 0) {
            return Pair("题目序号不符 questionIndex ($index)", questionBean)
        }
        questionBean.questionIndex = this.index

        // The lower indices are optional: null becomes 0 and a negative value is rejected. For
        // example, sonIndex = -1 returns an error before threeIndex is checked.
        if (this.sonIndex != null && this.sonIndex < 0) {
            return Pair("题目序号不符  sonIndex ($sonIndex)", questionBean)
        }
        questionBean.sonIndex = this.sonIndex ?: 0

        if (this.threeIndex != null && this.threeIndex < 0) {
            return Pair("题目序号不符  threeIndex ($threeIndex)", questionBean)
        }
        questionBean.threeIndex = this.threeIndex ?: 0

        if (this.fourIndex != null && this.fourIndex < 0) {
            return Pair("题目序号不符  fourIndex ($fourIndex)", questionBean)
        }
        questionBean.fourIndex = this.fourIndex ?: 0

        if (this.questionNumMap != null) {
            questionBean.questionNumMap = this.questionNumMap
        }

        // set 自定义题目编号
        if (!this.topicNo.isNullOrBlank()) {
            // Runs after level is set, because the custom number is applied at questionBean.level.
            SheetQuestionNumHelper.setQuestionNumByCustom(
                questionBean,
                questionBean.level, this.topicNo
            )
        }

        val sheetQuestionType = SheetQuestionType.getType(systemType ?: 0)
        if (sheetQuestionType == SheetQuestionType.NONE || sheetQuestionType == SheetQuestionType.COMPOUND) {
            return Pair("题目类型不符合($systemType)", questionBean)
        }
        if (sheetQuestionType == SheetQuestionType.ARTS) {
            // An ARTS question whose answer has 30 or fewer characters, or no answer, is stored as
            // COMPLETION_KEYBOARD; a 31-character answer keeps ARTS.
            if ((this.answer?.length ?: 0) <= 30) {   // 自由题按非文字处理
                questionBean.systemType = SheetQuestionType.COMPLETION_KEYBOARD.getValue()
            } else {
                questionBean.systemType = sheetQuestionType.getValue()
            }
        } else {
            questionBean.systemType = sheetQuestionType.getValue()
        }

        questionBean.optionNum = this.optionNum ?: 0

        if (!this.answer.isNullOrBlank()) {
            questionBean.answer = this.answer
        }
        // Span and score use the parsed type, so a short ARTS answer stored as keyboard completion
        // still gets the ARTS defaults.
        questionBean.span = SheetCreateFileHelper.getFileCrateDefSpan(sheetQuestionType)
        questionBean.score = SheetCreateFileHelper.getFileCrateDefScore(sheetQuestionType)

        //-----非文字答题图片集合
        val imgFile = this.boxPicFile
        if (!imgFile.isNullOrBlank()) {
            // Also goes by the parsed type. Only the keyboard, write and ARTS questions receive
            // the box picture; other types ignore boxPicFile.
            when (sheetQuestionType) {
                SheetQuestionType.COMPLETION_KEYBOARD,
                SheetQuestionType.COMPLETION_WRITE,
                SheetQuestionType.ARTS
                -> {
                    SheetHelper.handleAddAnswerPhotosNoScaling(questionBean, imgFile)
                }
                else -> {}
            }
        }

        // An empty first element is the only signal of success.
        return Pair("", questionBean)
    }


}
