package com.xh.acldtch.module.homework.model

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.HomeWorkListBean

/**
 * 作业列表model
 *
 */
interface IWorkListModel {
    /**
     * 刷新
     * @param callback
     */
    fun onRefresh(callback: RequestCallback<List<HomeWorkListBean>?>)

    /**
     * 更新
     * @param callback
     */
    fun onUpdate(callback: RequestCallback<List<HomeWorkListBean>?>)

    /**
     * 加载历史，进行分页
     * @param callback
     */
    fun onLoadMore(callback: RequestCallback<List<HomeWorkListBean>?>)
    /**
     * Changes the pinned state of a normal work. topState is passed on as given, and the callback
     * may be null.
     */
    fun changeNormalWorkTopState(workId: String, topState: Int, callback: RequestCallback<String?>)

    /**
     * 修改考试作业 置顶状态
     * @param workId
     * @param topState
     * @param callback
     */
    fun changeExamTopState(workId: String, topState: Int, callback: RequestCallback<String?>)

    /**
     * 修改作业打开状态
     * @param examId
     * @param isOpen true表示打开作业,false表示关闭作业
     * @param attendType
     * @param callback
     */
    fun changeExamOpenSate(examId: String, isOpen: Boolean, attendType: Int, callback: RequestCallback<String?>)

    /**
     * 重新定时
     * @param workId
     * @param timingOpenTime
     * @param callback
     */
    fun updateOpenWorkTime(workId: String, timingOpenTime: Long, callback: RequestCallback<String?>)

    /**
     * 打开作业
     * @param workId
     * @param callback
     */
    fun openWork(workId: String, callback: RequestCallback<String?>)

    /**
     * 关闭作业
     * @param workId
     * @param callback
     */
    fun closeWork(workId: String, callback: RequestCallback<String?>)

    /**
     * 删除作业
     * @param workId
     * @param callback
     */
    fun deleteWork(workId: String, callback: RequestCallback<String?>)

    /**
     * 移除或者取消考试
     * @param isSponser
     * @param examId
     * @param workId
     * @param callback
     */
    fun cancelOrExitExam(isSponser:Boolean, examId: String, workId: String, callback: RequestCallback<String?>)

    /**
     * 获取workId
     * @param workName
     */
    fun getWorkId(workName:String):String

    /**
     * 获取作业数量
     */
    fun getWorkCount():Int

    /**
     * Deletes an exam by examId alone. Unlike cancelOrExitExam, no workId or sponsor flag is
     * given.
     */
    fun deleteExam(examId:String,callback: RequestCallback<String?>)

    /**
     * Answers at once with no callback, like getWorkCount.
     */
    fun hasWork():Boolean
}
