/*
 * Declares the presenter contract for the wrong-question page. It covers loading and reloading the
 * left work tree, narrowing the questions by error rate, question type, difficulty, time range and
 * display options, and paging more question details. It also covers collecting questions, linking
 * them to book catalogs and refreshing old-new question relations. Several filter setters take the
 * whole left-tree list alongside the chosen value.
 */
package com.xh.acldtch.module.wrongtikunew.presenter

import com.xh.acldlib.questionfilter.ErrorRateRangeEnum
import com.xh.acldtch.module.book.utils.ErrorRateSourceEnum
import com.xh.acldtch.module.book.utils.OptionsOfDisplayEnum
import com.xh.acldtch.widget.multitree.LeftWorkBean
import com.xh.xhcore.common.base.IBasePresenter

/**
 * 错误修改集排版，获取数据的接口
 * 1 获取左侧作业列表
 * 2 获取作答数据
 */
interface IWrongTiKuPresenter: IBasePresenter {
    /**
     * 初始化正常数据
     */
    fun initData()
    /**
     * 获取本地题库数据
     */
    fun getLocalQuestionPoolData() :Long
    /**
     * 获取headView的数据
     */
    fun getLocalHeadViewData(): List<String>

    /**
     * 获取自定义的筛选条件
     */
    fun getMenuListData(menuStr: String): List<String>
    /**
     * 通过作业id，获取题目列表
     */
    fun getQuestionByChoicedWorks(datas: List<LeftWorkBean?>?): Unit



    /**
     * 获取更多题目数据
     */
    fun getTikuQuestionDetailMore(): Unit

    /**
     * 设置错误率
     */
    fun setErrorRate(wrongRate: Int?, datas: MutableList<LeftWorkBean?>?)

    /**
     * 设置题型
     */

    fun setQuestionType(questionTypeName: String?, datas: MutableList<LeftWorkBean?>?)
    /**
     * 设置难度等级
     */
    fun setDifficulty(difficultyIndex: Int?, datas: MutableList<LeftWorkBean?>?)
    /**
     * 获取指定时间范围内的作业列表
     */
    fun limitWorkListData(startMs: Long,endMs: Long,tagName:String)

    /**
     * 收藏题目
     */
    fun collectQuestion(type: Int, questionId: String, topicId: String)
    /**
     * Receives the tapped bean together with the full left-tree list, so that the change can be
     * applied across the list.
     */
    fun refreshCheckbox(bean: LeftWorkBean?, datas: MutableList<LeftWorkBean?>?)

    /**
     *  2 关联书籍目录
     */
    fun saveTopic(
        catalogIdList: List<String>, topicId: String, bookId: String
    )
    /**
     * Takes each filter dimension as a Set, so a repeated choice counts only once.
     */
    fun setFilterType(
        errorRateSourceEnum: ErrorRateSourceEnum,
        checkedQuestionTypes: Set<Int>, checkedErrorRates: Set<ErrorRateRangeEnum>,
        checkedOptions: Set<OptionsOfDisplayEnum>
    )
    fun getSubjectId():Int

    /**
     * Has no arguments, unlike the overload below, which rebuilds the content from a time range
     * and flags.
     */
    fun getLeftMainContent(): List<LeftWorkBean>
    /**
     * 更新左侧主内容
     */
    fun getLeftMainContent(
        startMs: Long, endMs: Long, cloud: Boolean,
        grading: Boolean, xzl: Boolean, reSet: Boolean
    ) : List<LeftWorkBean>

    /**
     * Takes the new question ids as a Set, so duplicates collapse before the relations are
     * updated.
     */
    fun updateOldNewRelation(newIds:Set<String>)
}
