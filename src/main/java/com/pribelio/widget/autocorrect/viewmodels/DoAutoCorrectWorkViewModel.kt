/*
 * Loads a paper's questions in two chained requests and publishes the result for observers.
 * initData stores the paper id, applies the question configuration, then fetches the question id
 * list. Those ids feed a second flow whose values are converted on the IO dispatcher and written
 * to topicLiveData. Big-topic loading runs on its own path through a callback.
 */
package com.pribelio.widget.autocorrect.viewmodels

import androidx.lifecycle.MutableLiveData
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.manager.QtQuestionConfigManager
import com.pribelio.component.base.baseview.LibBaseViewModel
import com.pribelio.component.base.wrapper.request
import com.pribelio.widget.autocorrect.bean.PaperQuestionInfoBean
import com.pribelio.widget.autocorrect.bean.ResourceBean
import com.pribelio.widget.autocorrect.model.DoQuestionModel
import com.pribelio.widget.autocorrect.model.QuestionModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class DoAutoCorrectWorkViewModel:LibBaseViewModel() {

    val topicLiveData = MutableLiveData<List<ResourceBean>>()

    /**
     * Set only by initData, so reading it earlier throws; a null id is stored as "".
     */
    lateinit var paperId: String
        private set
    var bigTopicId: String? = null
        private set

    private val model by lazy { DoQuestionModel() }
    private val questionModel by lazy { QuestionModel() }

    fun initData(pId: String?){
        paperId = pId.orEmpty()
        // The configuration is applied before getTopic so it is in place when the requests start.
        QtQuestionConfigManager.setQTConfigByAutoCorrect() //需要初始化
        getTopic()
    }

    fun getTopic(){

        request(questionModel.pagerQuestionsIds, "加载中") {
            success {
                // A null id list becomes an empty list before the second request.
                getQuestionInfo(it.orEmpty())
            }

        }
    }

    /***
     * 获取问题详情
     */
    private fun getQuestionInfo(topicInfo: List<PaperQuestionInfoBean>){
        val question = questionModel.getQuestion(topicInfo)
            .map { model.getData(it) }
            .flowOn(Dispatchers.IO)

        request(question,"加载中"){
            success {
                topicLiveData.value = it
            }
        }
    }


    //加载大题试卷
    fun onLoadBigTopic(bigId: String?,block: (ResourceBean) -> Unit){
        // The id is recorded before the load starts, so it holds the latest requested id even if
        // that load fails.
        bigTopicId = bigId
        model.loadBigTopic(bigId, object :RequestCallback<ResourceBean>(){
            override fun onSuccess(t: ResourceBean) {
                // Only onSuccess is overridden, so block receives only a successfully loaded
                // ResourceBean.
                block.invoke(t)
            }
        })
    }

}
