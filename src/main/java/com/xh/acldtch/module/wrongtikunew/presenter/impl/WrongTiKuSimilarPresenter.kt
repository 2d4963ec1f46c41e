/*
 * Builds the similar-question list for wrong questions. It reads work IDs and question IDs from
 * the Intent, asks WrongTiKuSimilarModel for candidates and converts them into a ResultInfoDTO
 * kept in mResultInfo. It then fetches full question details through CommonModel and flattens them
 * into a title row per question followed by its candidate rows. That list is cached in
 * mOriginalList so setKeyword can refilter it without a new request, and mKeyword is applied both
 * when results arrive and on each keyword change.
 */
package com.xh.acldtch.module.wrongtikunew.presenter.impl

import android.content.Intent
import com.google.gson.Gson
import com.xh.acldlib.http.RequestCallback
import com.xh.acldlib.utils.Utils
import com.xh.acldtch.bean.ItemEntity
import com.xh.acldtch.module.book.bean.QuestionBean
import com.xh.acldtch.module.book.model.impl.CommonModel
import com.xh.acldtch.module.homework.bean.Candidate
import com.xh.acldtch.module.homework.bean.QuestionItem
import com.xh.acldtch.module.homework.bean.ResultInfoDTO
import com.xh.acldtch.module.homework.presenter.impl.SimilarPresenter
import com.xh.acldtch.module.wrongtikunew.WrongTiKuDBUtils
import com.xh.acldtch.module.wrongtikunew.bean.WrongTiKuSimilarItem
import com.xh.acldtch.module.wrongtikunew.model.impl.WrongTiKuSimilarModel

/**
 * 错题相似题 Presenter
 *
 * 构造从 `Intent` 取参数。
 */
class WrongTiKuSimilarPresenter(intent: Intent) : SimilarPresenter(intent) {

    private val mModel = WrongTiKuSimilarModel()

    /** 作业 ID 列表 */
    private var mWorkIds: MutableList<String> = mutableListOf()

    /** 查询「相似题」所需的题 ID 列表 */
    private var mQuestionIds: List<String> = mutableListOf()

    /**
     * Set only after a non-empty candidate response; an empty or failed later request leaves the
     * previous value in place, and getResultInfo returns it.
     */
    private var mResultInfo: ResultInfoDTO? = null

    /** 原始数据缓存：用于搜索过滤 */
    private var mOriginalList: List<ItemEntity>? = null

    /** 搜索关键字 */
    private var mKeyword: String = ""

    init {
        // A missing or empty extra leaves mWorkIds empty; otherwise the value is split on commas.
        intent.getStringExtra("WORKID")?.let { id ->
            if (id.isNotEmpty()) {
                id.split(",").forEach {
                    // Empty segments are dropped, so "a,,b," yields [a, b].
                    if (it.isNotEmpty()) {
                        mWorkIds.add(it)
                    }
                }
            }
        }
        // A missing extra becomes an empty list, which makes getQuestions return an empty list
        // without any request.
        mQuestionIds = intent.getStringArrayListExtra("QUESTION_IDS") ?: mutableListOf()
    }

    override fun getQuestions() {
        mView?.showProgress()
        // With no question IDs the view still gets the full progress/result/refresh sequence, with
        // an empty list.
        if (Utils.isListEmpty(mQuestionIds)) {
            mView?.hideProgress()
            mView?.getQuestionsSuccess(ArrayList<ItemEntity>())
            mView?.onRefreshComplete()
            return
        }
        mModel.getCandidates(mWorkIds, mQuestionIds, null, object : RequestCallback<List<WrongTiKuSimilarItem>>() {
            override fun onSuccess(result: List<WrongTiKuSimilarItem>?) {
                super.onSuccess(result)
                // A null or empty response takes the else branch below and shows an empty list,
                // not an error.
                if (result != null && !result.isEmpty()) {
                    // 把「相似题接口」的返回转成 ResultInfoDTO，在拉题目详情之前保存
                    val dto = convertToResultInfoDTO(result)
                    // Stored before the detail request, so getResultInfo reflects it even if that
                    // request fails.
                    mResultInfo = dto

                    // 拉取题目详情（主题 + 候选题）
                    val qids = mutableListOf<String>()
                    // Order is each main question followed by its candidates; the same ID can
                    // appear more than once if several groups share a candidate.
                    for (item in dto.items) {
                        qids.add(item.qid)
                        val cands = item.candidates
                        if (!Utils.isListEmpty(cands)) {
                            for (c in cands) {
                                qids.add(c.qid)
                            }
                        }
                    }

                    CommonModel.getQuestionById(qids, object : RequestCallback<List<QuestionBean>>() {
                        override fun onSuccess(result: List<QuestionBean>?) {
                            super.onSuccess(result)
                            mView?.hideProgress()
                            if (Utils.isListEmpty(result)) {
                                mView?.getQuestionsSuccess(ArrayList<ItemEntity>())
                                mView?.onRefreshComplete()
                                return
                            }
                            // 标注题源
                            for (bean in result!!) {
                                // The source label is attached only when the local record exists
                                // and has a joinSource.
                                val stu = WrongTiKuDBUtils.uniqueLeftQuestion(bean.questionId)
                                if (stu != null && stu.joinSource != null) {
                                    bean.putSource(stu.joinSource.showName)
                                }
                            }
                            // Keyed by questionId, so for duplicate IDs the last copy wins; the
                            // Gson round-trip gives copies detached from the response objects.
                            val oldLayout = mutableMapOf<String, QuestionBean>()
                            val gson = Gson()
                            for (question in result) {
                                val questionCopy = gson.fromJson(gson.toJson(question), QuestionBean::class.java)
                                oldLayout[questionCopy.questionId] = questionCopy
                            }
                            val news = mutableListOf<ItemEntity>()
                            var index = 0
                            // Groups without candidates are skipped and do not consume an index,
                            // so candidate counts of 2, 0 and 3 produce titles numbered 1 and 2.
                            for (item in dto.items) {
                                val cands = item.candidates
                                if (!Utils.isListEmpty(cands)) {
                                    index++
                                    val title = "题目" + index + " 的相似题"
                                    // Each row takes a fresh copy, so setting num/content on a
                                    // title does not alter the map entry that the same ID may also
                                    // use as a candidate row.
                                    var topicQuestion: QuestionBean? = oldLayout[item.qid]
                                    if (topicQuestion != null) {
                                        topicQuestion = gson.fromJson(gson.toJson(topicQuestion), QuestionBean::class.java)
                                    }
                                    // If the main question's details are missing, no title row is
                                    // added but its candidates still are, so the filter would
                                    // attach them to the previous group's title.
                                    if (topicQuestion != null) {
                                        topicQuestion.num = index.toString()
                                        topicQuestion.content = title
                                        news.add(ItemEntity(ItemEntity.Type.TYPE_TOPIC_TITLE, topicQuestion))
                                    }
                                    // Candidate numbering restarts at 1 in each group.
                                    var k = 0
                                    for (entity in cands) {
                                        k++
                                        var nb: QuestionBean? = oldLayout[entity.qid]
                                        if (nb != null) {
                                            nb = gson.fromJson(gson.toJson(nb), QuestionBean::class.java)
                                        }
                                        if (nb != null) {
                                            // Carries the choice flag from convertToResultInfoDTO,
                                            // including the first-candidate default.
                                            nb.setSimilar(entity.choice)
                                            nb.num = k.toString()
                                            news.add(ItemEntity(ItemEntity.Type.TYPE_TOPIC_QUESTION, nb))
                                        }
                                    }
                                }
                            }
                            // Snapshot kept for setKeyword; later filtering never modifies it.
                            mOriginalList = ArrayList(news)
                            // 默认显示当前搜索关键字过滤后的列表
                            mView?.getQuestionsSuccess(filterByKeyword(mKeyword, news))
                            mView?.onRefreshComplete()
                        }

                        override fun onFail(messages: Array<out String>) {
                            super.onFail(*messages)
                            mView?.hideProgress()
                            mView?.requestFailed(*messages)
                            mView?.onRefreshComplete()
                        }
                    })
                } else {
                    mView?.hideProgress()
                    mView?.getQuestionsSuccess(ArrayList<ItemEntity>())
                    mView?.onRefreshComplete()
                }
            }

            override fun onFail(messages: Array<out String>) {
                super.onFail(*messages)
                mView?.hideProgress()
                mView?.requestFailed(*messages)
                mView?.onRefreshComplete()
            }
        })
    }

    /**
     * 把相似题接口返回转成 [ResultInfoDTO]，每道题对应一个 [QuestionItem]。
     */
    private fun convertToResultInfoDTO(list: List<WrongTiKuSimilarItem>): ResultInfoDTO {
        val items = mutableListOf<QuestionItem>()
        for (q in list) {
            val candidates = mutableListOf<Candidate>()
            var hasChoice = false
            for (c in q.candidates) {
                // A null choice counts as false.
                val choice = c.choice == true
                candidates.add(Candidate(c.qid, c.score, c.source, choice))
                if (choice) {
                    hasChoice = true
                }
            }
            // 没有任何标记对的时候兜底第一个
            if (!hasChoice && candidates.isNotEmpty()) {
                candidates[0].choice = true
            }
            items.add(QuestionItem(q.qid, candidates))
        }
        return ResultInfoDTO(items, 3)
    }

    override fun getResultInfo(): ResultInfoDTO? = mResultInfo

    /**
     * 接收外部的搜索关键字，按题号 / 题干过滤结果
     */
    fun setKeyword(keyword: String?) {
        // Null becomes "", which the filter treats as "show everything".
        mKeyword = keyword ?: ""
        // Before the first successful load nothing is pushed; the keyword is still stored and
        // applied when results arrive.
        if (mOriginalList != null && mView != null) {
            mView.getQuestionsSuccess(filterByKeyword())
        }
    }

    private fun filterByKeyword(): List<ItemEntity> {
        return filterByKeyword(mKeyword, mOriginalList)
    }

    /**
     * 关键字过滤（供 getQuestions 初始化 & setKeyword 复用）
     * 搜题号 / 题干关键词任意匹配即可保留。
     */
    private fun filterByKeyword(keyword: String?, original: List<ItemEntity>?): List<ItemEntity> {
        if (original == null) return ArrayList()
        // No keyword returns the cached list itself rather than a copy.
        if (keyword.isNullOrEmpty()) return original
        val result = mutableListOf<ItemEntity>()
        var lastTitle: ItemEntity? = null
        // Relies on the list order title, candidates, title, candidates: a title is emitted only
        // when a candidate after it matches.
        for (item in original) {
            if (item.type == ItemEntity.Type.TYPE_TOPIC_TITLE) {
                lastTitle = item
            } else if (item.type == ItemEntity.Type.TYPE_TOPIC_QUESTION) {
                // Rows whose data is not a QuestionBean are skipped.
                val question = item.data as? QuestionBean ?: continue
                val stem = question.stemContent
                val num = question.num
                // Plain case-sensitive substring match; since num is the per-group index, keyword
                // "1" matches candidate 1 (and 10, 11, …) in every group.
                val matched = (stem != null && stem.contains(keyword)) ||
                        (num != null && num.contains(keyword))
                if (matched) {
                    // The contains check keeps a title from being added twice when several of its
                    // candidates match.
                    if (lastTitle != null && !result.contains(lastTitle)) {
                        result.add(lastTitle)
                    }
                    result.add(item)
                }
            }
        }
        return result
    }
}
