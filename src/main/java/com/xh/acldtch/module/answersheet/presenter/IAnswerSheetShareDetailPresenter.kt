/*
 * Declares a presenter that reads its input from an Android Intent, loads snapshot sheet data, and
 * saves the sheet online or not, as the flag says.
 */
package com.xh.acldtch.module.answersheet.presenter

import android.content.Intent
import com.xh.xhcore.common.base.IBasePresenter

interface IAnswerSheetShareDetailPresenter : IBasePresenter {

    fun getIntentData(intent: Intent)
    fun getSnapshotSheetData()
    fun saveSheet(saveOnline: Boolean)
}
