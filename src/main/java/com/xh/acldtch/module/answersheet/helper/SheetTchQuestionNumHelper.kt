/*
 * Builds and formats question numbers for an answer-sheet request. checkWithInitQuestionNumber
 * fills in missing number maps: it converts the request to a SheetBean, numbers that bean with
 * SheetQuestionNumHelper, and copies each map back onto the title or scan topic with the same key.
 * initQuestionNumStr then turns those maps into display strings, limiting how deep sub-question
 * numbers go by what the scan version supports. The strings come only from the maps, so the maps
 * must be in place first.
 */
package com.xh.acldtch.module.answersheet.helper

import com.xh.acldlib.sheet.SheetTopicLevelEnum
import com.xh.acldlib.sheet.bean.SheetBean
import com.xh.acldlib.sheet.helper.SheetQuestionNumHelper
import com.xh.acldlib.utils.SheetVersion
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean
import com.xh.acldtch.module.answersheet.bean.SheetRequestBean
import com.xh.acldtch.module.answersheet.bean.TopicTitleRequestBean
import com.xh.acldtch.module.answersheet.common.SheetDataHelper
import kotlin.jvm.JvmStatic

object SheetTchQuestionNumHelper {

    // region 初始化SheetRequestBean的questionNumStr对象
    /**
     * 初始化SheetRequestBean的questionNumStr对象
     */
    fun SheetRequestBean.initQuestionNumStr() {
        //根据版本判断是否支持小题合并
        val isSupportSmallTopic = SheetVersion.supportCorrectionSmallTopic(this.scanVersion)
        //初始化大题题号
        this.topicTitles?.forEach {
            // Title numbers always use the first level. A title with a null map gets a null
            // questionNumStr.
            it.questionNumStr = it.getQuestionFullNumByShow()
        }

        this.scanTopics?.forEach {
            // A scan topic with a null map gets an empty string, not null.
            it.questionNumStr = it.getQuestionFullNumByShow(
                isSupportSmallTopic = isSupportSmallTopic
            )
        }
    }

    /**
     * When the scan version cannot merge sub-questions, every topic is asked for at
     * LEVEL_TOPIC_FIRST's level instead of its own. For example, a level-3 topic is not asked for
     * at level 3.
     */
    private fun ScanTopicsRequestBean.getShowLevel(isSupportSmallTopic: Boolean = true): Int {
        return if (isSupportSmallTopic) {
            level
        } else {
            //不支持小题合并,展示大题级别
            SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level
        }
    }

    //endregion

    /**
     * 获取大题号，展示的级别的置为LEVEL_TOPIC_FIRST级别
     * 示例如1
     */
    @JvmStatic
    fun TopicTitleRequestBean.getQuestionFullNumByShow(): String? {
        return this.questionNumMap?.let {
            SheetQuestionNumHelper.getQuestionFullNumByShow(it, SheetTopicLevelEnum.LEVEL_TOPIC_FIRST.level)
        }
    }

    /**
     * 获取小题号，展示的级别最多为原级别，不大于原级别
     * 示例如1.1.1
     */
    @JvmStatic
    fun ScanTopicsRequestBean.getQuestionFullNumByShow(
        separator: CharSequence = ".",
        isSupportSmallTopic: Boolean = true
    ): String {
        return this.questionNumMap?.let {
            SheetQuestionNumHelper.getQuestionFullNumByShow(
                it,
                this.getShowLevel(isSupportSmallTopic),
                separator
            )
        } ?: ""
    }

    //region initQuestionNumber 题号编修

    /**
     * 检查是否需要初始化题号,如果需要初始化就重新构建题号，若不需要直接原请求对象
     */
    @JvmStatic
    fun checkWithInitQuestionNumber(sheetRequestBean: SheetRequestBean?): Boolean {
        // Returns true only when the numbering was rebuilt. False means either the request was
        // null or numbers were already present, and in both cases the request is left unchanged.
        if (sheetRequestBean == null) {
            return false
        }
        if (!this.needInitQuestionNumber(sheetRequestBean)) {
            //不需要初始化
            return false
        }
        // Numbering runs on a converted SheetBean, not on the request, so the results have to be
        // copied back in the two loops below.
        val sheetBean = SheetDataHelper.performToSheetBean(sheetRequestBean.sheetId, sheetRequestBean)
        //先初始化
        SheetQuestionNumHelper.initQuestionNumber(sheetBean)
        //绑定大题
        sheetRequestBean.topicTitles?.forEach {
            // A title with no matching key in the SheetBean keeps its old map. If keys repeat,
            // firstOrNull takes the first match.
            this.initQuestionNumMap(it, sheetBean)
        }
        //绑定小题
        sheetRequestBean.scanTopics?.forEach {
            this.initQuestionNumMap(it, sheetBean)
        }
        return true
    }

    private fun initQuestionNumMap(topicTitleRequestBean: TopicTitleRequestBean, sheetBean: SheetBean) {
        sheetBean.titleBeen?.firstOrNull { it.key == topicTitleRequestBean.key }
            ?.let {
                topicTitleRequestBean.bindQuestionNumMap(it.questionNumMap)
            }
    }

    private fun initQuestionNumMap(scanTopicsRequestBean: ScanTopicsRequestBean, sheetBean: SheetBean) {
        sheetBean.questionBeen?.firstOrNull { it.key == scanTopicsRequestBean.key }
            ?.let {
                scanTopicsRequestBean.bindQuestionNumMap(it.questionNumMap)
            }
    }

    /**
     * 是否需要初始化题号,没有题号需要初始化，有的话不需要初始化
     */
    private fun needInitQuestionNumber(sheetRequestBean: SheetRequestBean): Boolean {
        // Only the first title is checked. With no titles nothing is rebuilt, while a first title
        // whose map is null or empty triggers a full rebuild even if later titles have maps.
        val firstOrNull: TopicTitleRequestBean = sheetRequestBean
            .topicTitles?.firstOrNull()
            ?: return false
        return firstOrNull.questionNumMap?.isEmpty() ?: true
    }

    //endregion
}
