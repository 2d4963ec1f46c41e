/*
 * Declares the presenter for correcting one student at a time. It fetches a student's work by
 * index, saves the current student's data and adds scores as a total or per student id. It submits
 * the nullable work data set together with the sheet list, and continues judging.
 */
package com.xh.acldtch.module.answersheet.presenter

import com.xh.acldlib.sheet.SheetRecyclerView
import com.xh.acldlib.sheet.SheetWorkData

interface ISinglePersonCorrectPresenter {
    fun getWorkId(): String

    fun getStuWorkData(
        studentIndex: Int,
        mStudentWorkDataSet: Set<SheetWorkData>?
    )

    fun saveCurrentStudentData(mStudentWorkDataSet: Set<SheetWorkData>?)
    fun addStuScore(mTotalScore: Double)
    fun addStuScore(
        studentId: Long,
        currScore: Double
    )

    fun submit(
        mWorkDataSet: Set<SheetWorkData>?,
        sheetList: SheetRecyclerView
    )

    fun submitWork(
        mWorkDataSet: Set<SheetWorkData>?,
        sheetList: SheetRecyclerView
    )

    fun continueJudge()
}
