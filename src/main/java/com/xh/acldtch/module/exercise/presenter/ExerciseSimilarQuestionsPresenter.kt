/*
 * Presents similar questions: init stores the given list and starts a load with the loading
 * indicator on, and loadData turns that stored list into ids, loads the questions, filters them
 * against the same list on the IO dispatcher, and hands the result to the view. loadData reads
 * whatever init last stored, so it must run after init.
 */
package com.xh.acldtch.module.exercise.presenter

import com.xh.acldlib.base.BasePresenter
import com.xh.acldlib.exception.request
import com.xh.acldtch.module.exercise.bean.SimilarTopicBean
import com.xh.acldtch.module.exercise.contract.ExerciseSimilarQuestionsContract
import com.xh.acldtch.module.exercise.helper.ExerciseQuestionHelper
import com.xh.acldtch.module.exercise.helper.ExerciseSimilarQuestionsHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * 相似问题界面的P
 */
class ExerciseSimilarQuestionsPresenter :
    BasePresenter<ExerciseSimilarQuestionsContract.View>(),
    ExerciseSimilarQuestionsContract.Presenter {

    //原始数据
    private var questionList: List<SimilarTopicBean>? = null

    /**
     * 拿到相似问题的数据进行初始化界面
     */
    override fun init(list: List<SimilarTopicBean>?) {
        // Kept in a field because every later loadData call rereads it.
        questionList = list
        loadData(true)
    }

    /**
     * 加载数据
     */
    override fun loadData(loading: Boolean) {
        val idsList = ExerciseSimilarQuestionsHelper.getSimilarTopicIdsList(questionList)
        // Both the question load and filterQuestions run on Dispatchers.IO because of flowOn.
        val questionFlow = ExerciseQuestionHelper.loadQuestionFlow(idsList)
            .map { ExerciseSimilarQuestionsHelper.filterQuestions(it, questionList) }
            .flowOn(Dispatchers.IO)
        request(
            flow = questionFlow,
            isLoading = loading
        ) {
            success {
                // mView is nullable, so nothing is shown once the view is gone.
                mView?.showQuestion(it)
            }
            completion {
                // The refresh is ended from completion, which is separate from the success
                // handler.
                mView?.refreshOver()
            }
        }
    }

}
