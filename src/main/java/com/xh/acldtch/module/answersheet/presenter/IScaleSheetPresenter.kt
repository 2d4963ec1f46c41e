/*
 * Declares the presenter for reviewing a scanned sheet across students and questions. Sheet data
 * and student info are loaded by separate calls. Tab data is built from the sheet basics and the
 * error summaries, and the current question's answers are loaded on their own. Tabs are switched
 * by index, and students and questions by direction. Unlike most presenters here, it does not
 * extend IBasePresenter.
 */
package com.xh.acldtch.module.answersheet.presenter

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.sheet.bean.SheetQuestionBean

interface IScaleSheetPresenter {

    fun initView()

    fun initData()

    /**
     * 获取试卷基本信息+题目信息
     */
    fun loadSheetData()

    /**
     * 获取学生信息
     */
    fun loadStuInfo()

    /**
     * 获取学生错题简略信息
     */
    fun getSheetErrorData(stuListener: RequestCallback<List<MultiItemEntity>>)

    /**
     * 获取试卷基础信息 + 学生错题简略信息 生成答题卡数据
     */
    fun loadTabInfo(isInit: Boolean)

    /**
     * 获取当前题目的答题情况
     */
    fun loadQuestion(isInit: Boolean)

    /**
     * 切换标签
     */
    fun changeTab(tabIndex: Int)

    /**
     * 切换学生
     */
    fun changeStuInfo(isNext: Boolean)

    /**
     * 切换题目
     */
    fun changeQuestionInfo(isNext: Boolean)

    /**
     * 保存相关数据
     */
    fun saveData()

    /**
     * 更新学生答题情况
     */
    fun updateStuScanTopicData(questionId: String?, stuAnswerInfo: SheetQuestionBean)

    /** 书写题型 保存展示板数据*/
    fun saveShowBoards(
        questionIndex: Int,
        sonQuestionIndex: Int,
        UnderSonQuestionIndex: Int,
        fourSonIndex: Int,
        pos: Long,
        path: String,
        runBlock: (Boolean, String?) -> Unit
    );

    /** 书写题型 删除展示板数据*/
    fun delShowBoards(
        questionIndex: Int,
        sonQuestionIndex: Int,
        UnderSonQuestionIndex: Int,
        fourSonIndex: Int,
        pos: Long,
        path: String,
        runBlock: (Boolean, String?) -> Unit
    );

    /**
     * Targets a question by the same four nested indexes that the show-board calls use.
     */
    fun skipToQuestion(
        questionIndex: Int,
        sonQuestionIndex: Int,
        UnderSonQuestionIndex: Int,
        fourSonIndex: Int,
    );
}
