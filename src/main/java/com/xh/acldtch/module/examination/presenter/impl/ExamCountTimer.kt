/*
 * One-second countdown that refreshes the presenter's remaining-time text on every tick and posts
 * message 0 to the presenter's handler when it finishes.
 */
package com.xh.acldtch.module.examination.presenter.impl

import android.os.CountDownTimer

private class ExamCountTimer internal constructor(
    private val remainTime: Long,
    private val presenter: ExaminDetailPresenter
) :
    CountDownTimer(remainTime, 1000) {
    //结束
    override fun onFinish() {
        presenter.mGlHandler.sendMessage(presenter.getMessage(0))
    }

    //进行中
    override fun onTick(millisUntilFinished: Long) {
        // In the last 300000 ms of a state-1 exam, each tick posts message 0 until handleMessage
        // sets isSendRequest.
        if (!presenter.isSendRequest) {
            //考试结束前五分钟再刷新剩余时间
            if (millisUntilFinished <= 5 * 60 * 1000 && presenter.mExamState == 1) {
                //考试结束前5分钟回调
                presenter.mGlHandler.sendMessage(presenter.getMessage(0))
            }
        }
        //刷新考试剩余时间
        presenter.dealCountTime(millisUntilFinished)
    }
}
