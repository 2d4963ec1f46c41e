/*
 * Presenter for a topic display board that reads the work id, a parameter bean and the reveal
 * state from the launching Intent. initData sets the board title and loads the student list
 * through the model, then hands it to the view. changeUnveil sends a new reveal state through
 * WorkSwitchManager and keeps it locally only once the request succeeds. The model is built lazily
 * from workId, topicId and paramBean, so those values are already read when it is first used.
 */
package com.xh.acldtch.module.work.presenter.impl

import android.content.Intent
import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.manager.WorkSwitchManager
import com.xh.acldtch.module.work.bean.ShowTopicBoardParamBean
import com.xh.acldtch.module.work.model.impl.ShowTopicBoardModel
import com.xh.acldtch.module.work.presenter.IShowTopicBoardPresenter
import com.xh.acldtch.module.work.ui.IShowTopicBoardView
import com.xh.acldtch.module.work.v4.bean.StuInfo
import com.xh.xhcore.common.base.XhBasePresenter
import com.pribelio.component.base.wrapper.toast

class ShowTopicBoardPresenter(intent: Intent?): XhBasePresenter<IShowTopicBoardView>(), IShowTopicBoardPresenter {

    /**作业id*/
    val workId: String = intent?.getStringExtra("KeyWorkId")?:""

    /**参数bean*/
    val paramBean: ShowTopicBoardParamBean? = intent?.getSerializableExtra("KeyParamsBean") as? ShowTopicBoardParamBean

    /**题目id*/
    val topicId by lazy {
        // Falls back to an empty string when the bean or its topicId is null.
        this.paramBean?.topicId?:""
    }

    /**是否揭晓*/
    var unveil: Int

    /**
     * Lazy, so that it is built on first use rather than with the presenter.
     */
    private val model by lazy {
        ShowTopicBoardModel(this.workId, topicId, this.paramBean)
    }


    init {
        // Defaults to 2 both when the Intent is null and when the extra is absent.
        unveil = intent?.getIntExtra("keyUnveil", 2)?:2
    }

    fun initData() {
        val topicNumber = paramBean?.topicNumber
        // For topicNumber "3" the title becomes "第3题 展示板"; a null or blank number gives just
        // "展示板".
        val title = if (topicNumber.isNullOrBlank()) "展示板" else "第${topicNumber}题 展示板"
        mView?.setViewTitle(title)
        model.getData(object : RequestCallback<List<StuInfo>>() {
            override fun onSuccess(t: List<StuInfo>?) {
                mView?.hideProgress()
                // The progress indicator is already hidden here, so a null or empty list shows the
                // toast and leaves the view without tab data.
                if (t.isNullOrEmpty()) {
                    "学生数据获取失败，请重试".toast()
                    return
                }
                mView?.initTabTopicIndex(paramBean?.exhibitionEmptyIndex, t)
            }

            override fun onFail(messages: Array<out String>) {
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }
        })
    }

    fun changeUnveil(state: Int) {
        mView?.showProgress("")
        // The second argument is 2 for an exam and 1 otherwise, including when paramBean is null.
        WorkSwitchManager.changeUnveil(state, if (paramBean?.isExam == true) 2 else 1, workId, object : RequestCallback<String>() {
            override fun onSuccess(t: String?) {
                super.onSuccess(t)
                mView?.hideProgress()
                // Updated only after a successful response, so a failed request keeps the previous
                // reveal state.
                unveil = state
            }

            override fun onFail(messages: Array<out String>) {
                super.onFail(*messages)
                mView?.hideProgress()
                mView?.requestFailed(*messages)
            }
        })
    }

}
