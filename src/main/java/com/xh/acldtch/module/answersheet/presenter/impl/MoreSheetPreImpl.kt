/*
 * Loads answer sheets for the current teacher and subject one page at a time, using the last
 * item's creation time as a cursor. getData resets the cursor on a refresh and asks the model for
 * 20 items. On success it stores the total count and the new cursor, then passes the result and
 * the load-more flag to the view. On failure it hides progress and forwards the messages.
 */
package com.xh.acldtch.module.answersheet.presenter.impl

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.XhTchApplication
import com.xh.acldtch.module.answersheet.bean.SheetModulBean
import com.xh.acldtch.module.answersheet.model.impl.AnswerSheetModel
import com.xh.acldtch.module.answersheet.presenter.IMoreSheetPresenter
import com.xh.acldtch.module.answersheet.ui.IMoreSheetView
import com.xh.xhcore.common.base.XhBasePresenter

class MoreSheetPreImpl : XhBasePresenter<IMoreSheetView>(), IMoreSheetPresenter {

    /**
     * 请求数据需要用到的一些参数
     */
    private val answerSheetModel: AnswerSheetModel
    val teacherId: Long
    /**
     * Total reported by the latest successful response; overwritten on every non-null result.
     */
    var commonMaxCount = 0                              //总条数
    /**
     * Paging cursor: createTime of the last item of the most recent non-empty page; 0 starts from
     * the first page.
     */
    var lastTime = 0L                                   //查询不为空时，需要使用

    init {
        answerSheetModel = AnswerSheetModel()
        teacherId = XhTchApplication.getXhApplication().userIdLong
    }

    /**
     * @param isLoadMore :是否是加载更多
     */
    override fun getData(isLoadMore: Boolean) {
        // A refresh restarts from the beginning, while load-more keeps the cursor left by the
        // previous page.
        if (!isLoadMore) {
            lastTime = 0L
        }
        answerSheetModel.getAnswerSheetData(
            teacherId,
            20,
            lastTime,
            2,
            XhTchApplication.getXhApplication().subjectId,
            object : RequestCallback<SheetModulBean>() {
                /**
                 * 请求成功：
                 * 1.获取要更新的总长度
                 */
                override fun onSuccess(t: SheetModulBean?) {
                    if (t != null) {
                        this@MoreSheetPreImpl.commonMaxCount = t.commonCount
                        // A null or empty page leaves lastTime unchanged, so another load-more
                        // requests the same position again.
                        if (t.commonScanWorks != null && t.commonScanWorks.size > 0) {
                            this@MoreSheetPreImpl.lastTime =
                                (t.commonScanWorks.get(t.commonScanWorks.size - 1) as SheetModulBean.ModulBean).createTime
                        }
                    }
                    // The view is notified even when t is null, together with isLoadMore so it can
                    // append or replace.
                    mView?.hideProgress()
                    mView?.callbackMoreSheetData(t, isLoadMore)
                }

                override fun onFail(messages: Array<String>, tip: String) {
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                }
            }
        )
    }
}
