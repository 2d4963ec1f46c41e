/*
 * Holds the header settings for one group of answer-sheet questions. These cover the per-question
 * score, the question count, display flags, grouping sets and the half-credit and error rule
 * codes. handleShowFastCreateTip warns when fast creation would push the total past 200 questions.
 * getScoreRuleData packs the score and rule fields into a ScoreRuleData for the answer-sheet work
 * type. Subclasses override the count and score defaults.
 */
package com.xh.acldtch.module.answersheet.bean

import android.widget.TextView
import com.xh.acldlib.score.Convert
import com.xh.acldlib.widget.ErrorRuleType
import com.xh.acldlib.widget.ScoreRuleData
import com.xh.acldlib.widget.ScoreRuleType
import com.xh.acldlib.widget.ScoreRuleWorkType
import com.pribelio.component.base.wrapper.show

open class AnswerQuestionBean(
        open var scorePerQuestion: Long = 100000L ){

    //页眉
    var showQuestionNumOrSelectedCount: Boolean = false
    var isShowBlankNum: Boolean = false //是否显示空数统计 //填空题
    var isHaveMultiChoice: Boolean = false  //判断是否有多选题


    var titleName :String = ""
    open var numberOfQuestions: Int = 1  //题数
    open var scoreOfOrigin: Long = 100000L
    var questionNumOld: Int? = 1
    var questionNumNew: Int? = 1

    /**
     * The default of -1 lies outside any 0..score range, so getScoreRuleData falls back to its
     * computed check score.
     */
    var checkScore: Long = -1L
    // 批改界面是否可修改批改规则
    var canChangeRule: Boolean = true

    var spaceOfQuestions= 1 // 小题间的空格数

    var isFastCreate: Boolean = false //根据此参数判断是否开启快速创建
    // 录音或拍摄时的最大时长
    var recordingMaxDuration: Long = 60
    var numName: String? = null
    var levelSet: Set<Int>? = null
    var titleIndex: Int? = null
    var titleIndexSet: Set<Int>? = null
    var questionIdSet: Set<String>? = null
    var totalSpaceCount: Int? = null
    var totalQuestionCount: Int = 0

    fun handleShowFastCreateTip(tip: TextView?) {
        // A null view makes the method return without doing anything.
        tip?:return

        if (!isFastCreate) {
            return
        }

        //限制最大200题
        if(totalQuestionCount + numberOfQuestions > 200){
            // For example, 195 existing questions plus 10 new ones gives 205, which is over 200,
            // so the warning is shown.
            tip.setText("数量超上限，最多可创建200题")
            tip.show(true)
            return
        }
    }

    fun getScoreRuleData(): ScoreRuleData {
        val scoreRuleData = ScoreRuleData(ScoreRuleWorkType.WorkAnswerSheet
                , scorePerQuestion
                , ScoreRuleType.convert(halfRules)
                , ErrorRuleType.convert(errorRules)
                , if (checkScore in 0..scorePerQuestion) {
                checkScore
            } else {
                // The fallback is half of Convert.format(scorePerQuestion).
                Convert.format(scorePerQuestion) / 2
            }
                , canChangeRule)
        return scoreRuleData
    }

    /**
     * These nullable codes go through ScoreRuleType.convert and ErrorRuleType.convert when the
     * rule data is built.
     */
    var halfRules : Int? = null
    var errorRules : Int? = null
}
