/*
 * Narrows an already fetched question list to the questions whose ids appear in the server result,
 * which is first stored on the presenter. It then hides progress, updates error rates from the
 * kept questions and passes them, with isLoadMore, to the view.
 */
package com.xh.acldtch.module.wrongtikunew.presenter.impl

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.widget.LeftQuestionIdsBean

class QuestionDetailByIdsCallback(
    private val presenter: WrongTiKuPresenter,
    private val questionBeans: List<QuestionBean?>?,
    private val isLoadMore: Boolean
) : RequestCallback<List<LeftQuestionIdsBean>>() {
    override fun onSuccess(content: List<LeftQuestionIdsBean>?) {
        // Null content becomes an empty list, so every question is dropped in that case.
        presenter?.filterResult = content.orEmpty()

        var filterQuestionBeans = mutableListOf<QuestionBean>()
        questionBeans?.forEach { questionBean ->
            questionBean?.let { question ->
                // 查找当前题目是否在筛选结果中
                val questionId: String = question.questionId
                // Each question is a linear search over the stored result; null entries are
                // skipped, and kept questions keep their input order.
                val matchingResult = presenter.filterResult?.find { questionId == it.questionId }

                // 找到匹配项时保留该题目
                if (matchingResult != null) {
                    filterQuestionBeans.add(question)
                }
            }
        }

        presenter.mView?.hideProgress()
        presenter.updateErrorRate(filterQuestionBeans)

        presenter.mView?.notifyMainContent(filterQuestionBeans, isLoadMore)
    }
}
