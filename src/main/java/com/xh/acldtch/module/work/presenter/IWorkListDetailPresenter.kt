/*
 * Declares the presenter contract for a work detail screen. It covers setting up the work data and
 * working with scores held in a map of handwriting score beans keyed by string: calculating,
 * checking and saving them. It also covers saving topics under catalog ids and a book id, and
 * setting switch states for a given class.
 */
package com.xh.acldtch.module.work.presenter

import com.xh.acldlib.constants.MicroLessonSwitchEnum
import com.xh.acldtch.module.work.bean.HandWritingScoreBean
import com.xh.xhcore.common.base.IBasePresenter

interface IWorkListDetailPresenter : IBasePresenter {

    fun initWorkData()

    fun calScore(handWritingScoreBean: Map<String, HandWritingScoreBean>)

    fun canSetScore(): Boolean

    fun onClickCancelSetScore()

    fun checkSaveScoreDialog(handWritingScoreBean: Map<String, HandWritingScoreBean>)

    fun saveScore(handWritingScoreBean: Map<String, HandWritingScoreBean>, upload: Boolean)

    fun getPlayMultiple(): Float

    fun saveTopic(catalogIds: List<String>, topicId: String, bookId: String)

    /**
     * Each operate method takes a class id, so switch and answer states are set for one class at a
     * time.
     */
    fun operateMicroSwitchState(switchEnum: MicroLessonSwitchEnum, classId: Long)

    fun operateMicroSpeedSwitchState(microSpeedType: Int, classId: Long)

    fun operateAnswerState(answerType: Int, classId: Long)

    fun getMicroSwitchOfWork()
}
