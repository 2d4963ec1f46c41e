/*
 * Turns a quick-create form into answer-sheet titles and their questions. SheetFastCreateParam
 * holds an ordered list of QuestionParam entries. buildTitleParam asks each entry to build one
 * SheetTitleBean, passing a shared running counter that gives every created question a sheet-wide
 * questionIndex. buildCreateCompoundParam flattens those titles into one question list.
 * checkCanCreate runs the given action only when the summed question count is within
 * maxTotalCount, and shows a toast otherwise.
 */
package com.xh.acldtch.module.answersheet.bean

import com.xh.acldlib.sheet.bean.SheetQuestionBean
import com.xh.acldlib.sheet.bean.SheetQuestionType
import com.xh.acldlib.sheet.bean.SheetTitleBean
import com.xh.acldlib.sheet.helper.SheetQuestionNumHelper
import com.pribelio.component.base.wrapper.toast
import java.io.Serializable

data class SheetFastCreateParam(
        val questionParamList: List<QuestionParam>,
        val maxTotalCount: Long,
        val isContinue: Boolean,
        val listenWrite: Boolean
) : Serializable {
    class QuestionParam(
            val systemType: Int,
            val titleName: String,
            val questionCount: Int,
            val score: Long,
            val span: Int,
            val numName: String? = null
    ) : Serializable {
        //小题结构
        var questionParamList: List<QuestionParam>? = null

        //校验分数
        var checkScore: Long = -1
        /**
         * These four nullable rules, like the fields around them, are copied unchanged onto every
         * question built from this entry.
         */
        var halfRules: Int? = null
        var errorRules: Int? = null
        var deductScore: Long? = null
        var unansweredScore: Long? = null

        //选项数量
        var optionNum: Int = 0

        //录音题最长时间
        var recordingMaxDuration: Long = 0

        fun getSheetQuestionType(): SheetQuestionType {
            return SheetQuestionType.getType(systemType)
        }

        /**
         * startNum is 0 when isContinue is set and 1 otherwise; a non-empty numName then goes to
         * the custom numbering helper. A COMPOUND title gets its questions only from its child
         * entries; any other type repeats this entry questionCount times.
         */
        fun buildParam(titleIndex: Int, isContinue: Boolean, after: (SheetQuestionBean) -> Unit): SheetTitleBean {
            return SheetTitleBean().apply {
                this.titleIndex = titleIndex
                this.titleName = this@QuestionParam.titleName
                this.startNum = if (isContinue) {
                    0
                } else {
                    1
                }
                if (!numName.isNullOrEmpty()) {
                    SheetQuestionNumHelper.setQuestionNumByCustom(this, numName)
                }
                this.systemType = getSheetQuestionType()
                val list = mutableListOf<SheetQuestionBean>()
                if (this.systemType == SheetQuestionType.COMPOUND) {
                    questionParamList?.forEach {
                        createQuestionBean(it, list, after)
                    }
                } else {
                    createQuestionBean(this@QuestionParam, list, after)
                }
                this.questionBeen = list
            }
        }

        private fun createQuestionBean(questionParam: QuestionParam, questionList: MutableList<SheetQuestionBean>, after: (SheetQuestionBean) -> Unit) {
            // A zero or negative count adds nothing to the list.
            if (questionParam.questionCount <= 0) return
            (0 until questionParam.questionCount).forEach { _ ->
                SheetQuestionBean().apply {
                    this.systemType = questionParam.systemType
                    this.score = questionParam.score
                    // Every bean gets sonIndex 0, including beans built from child entries.
                    this.sonIndex = 0
                    this.span = questionParam.span
                    this.checkScore = questionParam.checkScore
                    this.halfRules = questionParam.halfRules
                    this.errorRules = questionParam.errorRules
                    this.deductScore = questionParam.deductScore
                    this.unansweredScore = questionParam.unansweredScore
                    this.optionNum = questionParam.optionNum
                    this.recordingMaxDuration = questionParam.recordingMaxDuration
                    // The callback runs on each bean before it is added, so it can set fields such
                    // as questionIndex.
                    after(this)
                    questionList.add(this)
                }
            }
        }
    }

    fun checkCanCreate(next: () -> Unit) {
        // Example: entries of 5 and 8 questions with a maximum of 10 give 13, so the toast shows
        // and next is skipped. A total equal to the maximum passes.
        if (getQuestionCount() > maxTotalCount) {
            toast("题量最多不能超过${maxTotalCount}题")
        } else {
            next()
        }
    }

    fun buildTitleParam(): List<SheetTitleBean> {
        // The lambda captures this counter, so numbering continues across titles: counts 3 and 2
        // give indices 0 to 2, then 3 to 4.
        var questionIndex = 0
        return questionParamList.mapIndexed { index, questionParam ->
            questionParam.buildParam(index, isContinue) {
                it.questionIndex = questionIndex++
            }
        }
    }

    /**
     * Each call rebuilds all titles, so indices start again from 0.
     */
    fun buildCreateCompoundParam(): List<SheetQuestionBean> {
        return mutableListOf<SheetQuestionBean>().apply {
            buildTitleParam().forEach { sheetTitleBean ->
                val list = sheetTitleBean.questionBeen
                if (!list.isNullOrEmpty()) {
                    addAll(list)
                }
            }
        }
    }

    /**
     * This sums only the top-level questionCount values. A compound entry's children are not
     * added.
     */
    fun getQuestionCount(): Int {
        var sum = 0
        questionParamList.forEach {
            sum += it.questionCount
        }
        return sum
    }
}
