/*
 * Receives one student's scoring data for ScaleSheetPresenterImpl and clears its isRequesting flag
 * on success and on failure. A non-null result is stored in the presenter and sent to the view.
 */
package com.xh.acldtch.module.answersheet.presenter.impl

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.answersheet.bean.ScaleStuSheetBean

/**
 * 查询某一个学生的评分数据的回调方法
 */
class QueryStuQuestionInfoCallback(private val presenter: ScaleSheetPresenterImpl) : RequestCallback<ScaleStuSheetBean?>() {

    override fun onSuccess(t: ScaleStuSheetBean?) {
        super.onSuccess(t)
        // 请求结束,改变当前试题正在请求的问题
        presenter.isRequesting = false

        presenter.mView?.hideProgress()
        // A null result only hides progress; the earlier scaleStudentSheetBean and view state stay
        // as they were.
        if (t != null) {
            presenter.scaleStudentSheetBean = t
            presenter.mView?.setStuName(t.stuName, t.isFocus)
            presenter.mView?.onBindExhibition(t)
            presenter.mView?.bindHandScore(t.studentId, t.combinationBean, presenter.isHandWrite)
            presenter.mView?.setListData(t.combinationBean?.lists)
        }
    }

    override fun onFail(messages: Array<String>) {
        super.onFail(*messages)
        // 请求结束,改变当前试题正在请求的问题
        presenter.isRequesting = false

        presenter.mView?.hideProgress()
    }

}
