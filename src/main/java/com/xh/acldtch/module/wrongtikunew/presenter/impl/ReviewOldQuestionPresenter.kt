/*
 * Handles reviewing earlier questions: collecting a question, saving a question under catalogs on
 * the server and then in the local database, and fetching questions by id for display. Fetched
 * questions are flattened depth-first into one list. Children then take their parent's layout and
 * selection flag, and running numbers are assigned before the view renders the list. Each server
 * call reports back through a RequestCallback that talks to the view only if one is attached.
 */
package com.xh.acldtch.module.wrongtikunew.presenter.impl

import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.common.db.DBUtil
import com.xh.acldtch.module.book.bean.CatalogQuestionBean
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.xh.acldtch.module.book.utils.DBUtils
import com.xh.acldtch.module.wrongtikunew.presenter.IReviewOldQuestionPresenter
import com.xh.acldtch.module.wrongtikunew.ui.IReviewOldQuestionVIew
import com.xh.acldtch.utils.TopicUtils
import com.xh.xhcore.common.base.XhBasePresenter

/**
 * 复习旧题的逻辑处理类
 */
class ReviewOldQuestionPresenter : XhBasePresenter<IReviewOldQuestionVIew>(), IReviewOldQuestionPresenter {
    override fun collectQuestion(questionId: Int, s: String, topicId: String) {
        // The request is sent only when the local directory grade count is positive; otherwise
        // nothing happens and the view gets no feedback.
        if (DBUtils.queryDirectoryGradeCount() > 0) {
            CommonModel.collectQuestion(questionId, s, topicId, object : RequestCallback<String>() {
                override fun onSuccess(content: String?) {
                    mView?.showToast("收藏题目成功")
                }

                override fun onFail(messages: Array<String>) {
                    mView?.requestFailed(*messages)
                }
            })
        }
    }
    override fun saveTopic(catalogIdList: MutableList<String>, topicId: String, bookId: String) {
        var topicIdList = mutableListOf<String>()
        // The server gets this single topic id, wrapped in a list, together with every given
        // catalog id.
        topicIdList.add(topicId)
        CommonModel.saveTopic(bookId, catalogIdList, topicIdList,
            object : RequestCallback<String>() {
                override fun onSuccess(content: String?) {
                    // Local catalog rows are written only after the server accepts the save,
                    // whether or not a view is still attached.
                    run {
                        mView?.hideProgress()
                        mView?.showToast("保存题目成功")
                        // One row is built per catalog id, each linking to topicId and marked not
                        // deleted; for example, catalogs [a, b] give the rows (a, topicId) and (b,
                        // topicId).
                        var list = mutableListOf<CatalogQuestionBean>()
                        catalogIdList.forEach {
                            var bean = CatalogQuestionBean().apply {
                                this@apply.catalogId = it
                                this@apply.questionId = topicId
                                isDelete = false
                            }
                            list.add(bean)
                        }
                        DBUtil.getCatalogQuestionBeanService().insertOrUpdate(list)
                    }
                }

                override fun onFail(content: Array<String>) {
                    mView?.hideProgress()
                    mView?.requestFailed(*content)
                }
            })
    }

    override fun getQTQuestion(topicId: MutableList<String?>?) {
        CommonModel.getQuestionById(
            topicId,
            object : RequestCallback<List<QuestionBean>>() {
                override fun onFail(messages: Array<String>) {
                    super.onFail(*messages)
                    mView?.requestFailed(*messages)
                }

                override fun onSuccess(content: List<QuestionBean>?) {
                    super.onSuccess(content)
                    // A null result and an empty result both show the same failure toast and
                    // render nothing.
                    if (content.isNullOrEmpty()) {
                        mView?.showToast("获取题目失败")
                    } else {
                        val questionList = mutableListOf<QuestionBean>()
                        // Flattening has to come first, because the numbering below walks the flat
                        // list and would otherwise miss nested children.
                        getAllQuestionBean(questionList, content)
                        handleLayoutType(questionList)
                        mView?.renderQTQuestion(questionList)
                    }
                }

            })
    }

    /**
     * 大题下面的小题时，需要获取第一层子id的layout 与小题的layout一致
     */
    private fun handleLayoutType(questionsList: MutableList<QuestionBean>) {
        // Only top-level questions go into this map, keyed by id; if an id repeats, the later
        // question wins.
        val map: MutableMap<String, QuestionBean> = LinkedHashMap()

        questionsList.filter { !it.haveParentId() }.forEach {
            map[it.questionId] = it
        }

        var childQuestionBeans = questionsList.filter { it.haveParentId() }

        var parent: QuestionBean?

        //判断小题的显示方式
        for (child in childQuestionBeans) {
            // Parents are looked up only among top-level questions, so a child whose parent is
            // missing falls back to layout 1 and a false flag.
            parent = map[child.parentId]
            child.layoutType = parent?.layoutType ?: 1
            child.isParentIsShowSelectSonQuestion = map[child.parentId]?.isShowSelectSonQuestion ?: false
        }

        // 处理题目序号
        var index = 0
        // One counter runs across the whole list. When the parent's selection flag is set, the
        // parent is numbered only if its layout is a child-question layout, and each child only if
        // its layout is not. Without the flag, every question is numbered; for example, a parent
        // with two children becomes 1, 2, 3.
        for (bean in questionsList) {
            if (bean.haveParentId()) {
                if (bean.isParentIsShowSelectSonQuestion) {
                    if (!TopicUtils.isChildQuestionLayout(bean.layoutType)) {
                        bean.num = (++index).toString()
                    }
                } else {
                    bean.num = (++index).toString()
                }
            } else {
                if (bean.isShowSelectSonQuestion) {
                    if (TopicUtils.isChildQuestionLayout(bean.layoutType)) {
                        bean.num = (++index).toString()
                    }
                } else {
                    bean.num = (++index).toString()
                }
            }
        }

        // Children that use a child-question layout are renumbered from 1 within each parent,
        // which overrides the running number given above; for example, two such children of one
        // parent end as 1 and 2.
        val groupedByParentId =
            questionsList.filter {
                TopicUtils.haveParentId(it.parentId) && TopicUtils.isChildQuestionLayout(it.layoutType)
            }.groupBy { it.parentId }

        // 按父题分组，处理每组子题目的序号
        for ((parentId, questions) in groupedByParentId) {
            if (parentId == null) continue
            var currentIndex = 0
            for (question in questions) {
                question.num = (++currentIndex).toString()
            }
        }
    }

    /**
     * Adds questions in pre-order, each before its children, so A with children A1 and A2 yields
     * [A, A1, A2]. It descends only into questions that are not child questions and whose child
     * list is non-empty.
     */
    private fun getAllQuestionBean(
        questionsList: MutableList<QuestionBean>,
        content: List<QuestionBean>?
    ) {
        content?.let {
            for (single in it) {
                questionsList.add(single)
                if (!single.isChildQuestion && !Utils.isListEmpty(single.child))
                    getAllQuestionBean(questionsList, single.child)
            }
        }
    }
}
