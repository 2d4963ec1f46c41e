/*
 * Per-item countdown, ticking each second, that shows ExamTimeUtils status text for the remaining
 * time and reports status 2 for the work on finish.
 */
package com.xh.acldtch.module.homework.adapter

import android.os.CountDownTimer

import com.xh.acldtch.bean.HomeWorkListBean
import com.xh.acldtch.module.examination.utils.ExamTimeUtils

/**
 * 考试状态更新计时器
 * @param  millisInFuture 计时时长
 * @param  holder 对应的ViewHolder实例
 * @param  bean 对应的考试项实体
 * */
class ExamCountDownTimer(millisInFuture: Long, private val holder: WorkListAdapter.ItemHolder, private val bean: HomeWorkListBean) :
    CountDownTimer(millisInFuture, 1000){
    override fun onFinish() {
        //结束时回调更新考试状态
        holder.onUpdateExamItem?.updateExamStatus(bean.workId,2)
        // Cancels whatever timer the holder stores, which may be this one.
        holder.countDownTimer?.cancel()
    }

    override fun onTick(millisUntilFinished: Long) {
        val statusText = ExamTimeUtils.getExamStatusText(millisUntilFinished,false)
        holder.examStatusText?.text = statusText
    }

}
