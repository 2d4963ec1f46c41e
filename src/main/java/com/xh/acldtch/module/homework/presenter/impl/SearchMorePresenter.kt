/*
 * Drives a search-results screen for one search category (work, lecture, question or exam) read
 * from the launching intent, turning server responses into typed rows for the view. searchData
 * runs a fresh first-page search: it resets the paging cursors and exam name counts, then builds
 * headers, content rows and an optional load-more footer, and hands the whole list to
 * showSearchResults. onLoadMore reuses the cursors the previous success left behind and passes
 * only the new rows to addMore. Both paths share the name-count map, so repeated exam names are
 * counted across every page loaded since the last fresh search. On failure, each request hides the
 * progress indicator and forwards the messages to the view.
 */
package com.xh.acldtch.module.homework.presenter.impl

import android.content.Intent

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.LectureBean
import com.xh.acldtch.bean.SearchMultiTypeBean
import com.xh.acldtch.bean.SearchResultBean
import com.xh.acldtch.module.homework.adapter.Process
import com.xh.acldtch.module.homework.bean.SearchQuestionBean
import com.xh.acldtch.module.homework.model.impl.SearchMoreModel
import com.xh.acldtch.module.homework.presenter.ISearchMorePresenter
import com.xh.acldtch.module.homework.ui.ISearchMoreView
import com.xh.acldtch.module.homework.ui.impl.State

import java.util.ArrayList
import java.util.HashMap

/**
 * The intent is read once at construction, and state then holds for the presenter's lifetime;
 * searchData overwrites the keyword on each call.
 */
class SearchMorePresenter(intent:Intent) : BaseSearchPresenter<ISearchMoreView>(),ISearchMorePresenter{
    private val mModel: SearchMoreModel = SearchMoreModel()
    /**
     * init always replaces this default from the intent; it selects which response field is read
     * and which rows are built in both callbacks.
     */
    private var state = State.STATE_WORK
    private var lastExamWorkId: String? = null
    /**
     * Exam-state cursor holding the examId of the last exam received, sent on each load-more; only
     * the exam branches set it and searchData clears it, so it is null in other states.
     */
    private var lastExamId: String? = null
    /**
     * searchData sends 0 on every fresh search; lecture, question and exam successes then set it
     * to 1, so the first load-more asks for page 1, and each later one raises it by one. The work
     * state leaves it at 0.
     */
    private var pageIndex = 1
    private var keyWord:String? = null
    /**
     * Work-state cursor holding the createTime of the last plain work row received; every
     * load-more sends it as its first argument, while fresh searches send 0.
     */
    private var time:Long = 0L

    // how often each exam name has appeared in the loaded results
    private var map = HashMap<String,Int>()

    init {
        // A missing extra yields STATE_NORMAL's ordinal, which maps back to a State through
        // values() by position.
        val state = intent.getIntExtra("search_state", State.STATE_NORMAL.ordinal)
        keyWord = intent.getStringExtra("search_keyword")
        this.state = State.values()[state]
    }

    override fun getSearchContent(){
        mView?.setSearchContent(state,keyWord)
    }
    override fun refresh() {
        searchData(keyWord)
    }


    override fun updateWork() {
        super.updateWork()
            // Only exam and mix states rerun the search after the base update; a null keyword is
            // sent as an empty string.
            if (state == State.STATE_EXAM || state == State.STATE_MIX ){
                searchData(keyWord?:"")
            }
    }


    /**
     * Everything starts over before the request: page index, exam cursor and name counts are reset
     * and the repeat notice is hidden, so counts and paging from an earlier keyword do not carry
     * into this one.
     */
    fun searchData(keyWord: String?) {
        this.keyWord = keyWord
        mView?.showProgress("加载中")
        pageIndex = 0
        lastExamWorkId = null
        lastExamId = null
        map.clear()
        mView?.showSame(false,0)
        // Filled only inside onSuccess and shown in one call at its end, so the view receives the
        // finished list at once.
        val results: MutableList<SearchMultiTypeBean> = ArrayList()
        mModel.searchWorkLecture(
            0,
            pageIndex,
            state,
            keyWord,
            null,
            null,
            object : RequestCallback<SearchResultBean>() {
                override fun onSuccess(searchListBean: SearchResultBean?) {
                    mView?.hideProgress()

                    if (state == State.STATE_WORK) {
                        val examWorks = searchListBean?.examWorks
                        // Exam works, when present, open the list under the single work header,
                        // and the plain works below reuse it.
                        if (examWorks?.isNotEmpty() == true) {
                            results.add(SearchMultiTypeBean(SearchMultiTypeBean.TYPE_WORK_HEADER, null))
                            lastExamWorkId = examWorks.last().examId
                            // exact name matches go right below the title
                            var index = 1
                            for (homeWorkListBean in examWorks) {
                                // An openState of 0 is rewritten to 1 on the bean itself before it
                                // becomes a row; other values pass through unchanged.
                                if(homeWorkListBean.openState==0){
                                    homeWorkListBean.openState =1
                                }
                                // index starts at 1, so matches land after the header in response
                                // order: header, first match at 1, second at 2, then the
                                // non-matches appended behind them.
                                if (homeWorkListBean.name == keyWord) {
                                    results.add( index++, SearchMultiTypeBean(SearchMultiTypeBean.TYPE_WORK_CONTENT, homeWorkListBean))
                                } else {
                                    results.add(
                                        SearchMultiTypeBean(
                                            1,
                                            homeWorkListBean
                                        )
                                    )
                                }
                            }
                        }
                        val searchDTO = searchListBean?.workSearchDTO
                        val data = searchDTO?.data
                        if (data?.isNotEmpty() == true) {
                            time = data.last().createTime
                            // True when examWorks is null or empty, so a header is added only if
                            // the exam block did not already add one.
                            if ((examWorks?.isEmpty() != false)) {
                                results.add(SearchMultiTypeBean(SearchMultiTypeBean.TYPE_WORK_HEADER, null))
                            }
                            for (homeWorkListBean in data) {
                                results.add(
                                    SearchMultiTypeBean(
                                        1,
                                        homeWorkListBean
                                    )
                                )
                            }

                        }

                        // The count excludes the header row. For example, one header plus 20 or more
                        // result rows shows the load footer, as a full load-more page does.
                        if (results.size - 1 >= 20){
                            results.add(SearchMultiTypeBean(SearchMultiTypeBean.TYPE_LOAD_MORE, Process.CLICK_LOAD))

                        }
                    } else if (state == State.STATE_LECTURE) {
                        // Set before any rows are read, so the next load-more asks for page 1 even
                        // when this page is empty.
                        pageIndex = 1;
                        val lectureListBean  = searchListBean?.searchLectureDTO

                        if (lectureListBean?.data != null && lectureListBean.data.isNotEmpty()) {
                            val list: List<LectureBean> = lectureListBean.data
                            results.add(SearchMultiTypeBean(SearchMultiTypeBean.TYPE_LECTURE_HEADER, null))
                            for (lectureBean in list) {
                                results.add(
                                    SearchMultiTypeBean(
                                        4,
                                        lectureBean
                                    )
                                )
                            }
                            // The footer depends on the server's totalCount, not on the rows
                            // received: totalCount 35 shows it, exactly 20 does not.
                            if (lectureListBean.totalCount > 20) {
                                results.add(SearchMultiTypeBean(SearchMultiTypeBean.TYPE_LOAD_MORE, Process.CLICK_LOAD))
                            }
                        }
                    } else if (state == State.STATE_QUESTION) {
                        // Same pattern as lectures: header, rows, and a footer only when
                        // totalCount exceeds 20.
                        pageIndex = 1;
                        val questionListBean  = searchListBean?.workTopicSearchDTO

                        if (questionListBean?.data != null && questionListBean.data.isNotEmpty()) {
                            val list: List<SearchQuestionBean> = questionListBean.data
                            results.add(SearchMultiTypeBean(SearchMultiTypeBean.TYPE_QUESTION_HEADER, null))
                            for (question in list) {
                                results.add(
                                    SearchMultiTypeBean(
                                        9,
                                        question
                                    )
                                )
                            }
                            if (questionListBean.totalCount > 20) {
                                results.add(SearchMultiTypeBean(SearchMultiTypeBean.TYPE_LOAD_MORE, Process.CLICK_LOAD))
                            }
                        }
                    }else if (state == State.STATE_EXAM){
                        pageIndex = 1
                        // The exam state adds no header row.
                        val worksList = searchListBean?.attendExams
                        if (worksList?.isNotEmpty() == true) {
                            // exact name matches go to the top of the list
                            var index = 1
                            var repeatNum = 0
                            // Rows follow ascending startTime; each name's running count is stored
                            // in map, and repeatNum keeps the highest count seen.
                            worksList.sortedBy { it.startTime }.forEach {
                                var nameCount = map.get(it.name)?:0
                                map.put(it.name,++nameCount)
                                if (nameCount>repeatNum){
                                    repeatNum = nameCount
                                }
                                if (it.name == keyWord){
                                    // (index++) - 1 inserts at 0, then 1, and so on. For sorted
                                    // exams A, M1, B, M2, where M1 and M2 match, the list becomes
                                    // M1, M2, A, B.
                                    results.add( (index++) - 1, SearchMultiTypeBean(SearchMultiTypeBean.TYPE_EXAM_CONTENT, it))
                                }else{
                                    results.add(SearchMultiTypeBean(SearchMultiTypeBean.TYPE_EXAM_CONTENT, it))
                                }
                            }
                            // A count above 1 means some name repeats, and the view gets the
                            // highest count; two exams named X give showSame(true, 2).
                            if (repeatNum>1){
                                mView?.showSame(true,repeatNum)
                            }

                            // Only a page of exactly 20 exams gets the footer and a cursor. The
                            // cursor is the 20th exam in response order, not in the startTime
                            // order used for the rows.
                            if (worksList.size == 20) {
                                results.add(SearchMultiTypeBean(SearchMultiTypeBean.TYPE_LOAD_MORE, Process.CLICK_LOAD))
                                lastExamId = worksList[19].examId
                            }
                        }

                    }

                    mView?.hideProgress()
                    // The list is passed even when it is empty because the response held no rows
                    // for this state.
                    mView?.showSearchResults(results)
                }

                // No result list is sent on failure; the progress indicator is hidden and the
                // messages are forwarded.
                override fun onFail(vararg messages: String) {
                    super.onFail(*messages)
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                }
            })
    }

    /**
     * All three cursors (time, pageIndex, lastExamId) are sent for every state, and the branches
     * below advance only the ones they own. Rows built here get no header, footer or exact-match
     * reordering, and they go to addMore instead of replacing the list.
     */
    override fun onLoadMore() {
        super.onLoadMore()
        mModel.searchWorkLecture(
            time,
            pageIndex,
            state,
            keyWord,
            lastExamId,
            null,
            object : RequestCallback<SearchResultBean>() {
                override fun onSuccess(searchMultiTypeBean: SearchResultBean?) {
                    mView?.hideProgress()
                    val results: MutableList<SearchMultiTypeBean> = ArrayList()
                    if (state == State.STATE_WORK) {
                        val searchDTO = searchMultiTypeBean?.workSearchDTO
                        val data = searchDTO?.data
                        // On later pages, plain works come before exam works, the reverse of the
                        // first page's order.
                        if (data?.isNotEmpty() == true) {
                            time = data.last().createTime
                            for (homeWorkListBean in data) {
                                results.add(
                                    SearchMultiTypeBean(
                                        1,
                                        homeWorkListBean
                                    )
                                )
                            }

                        }
                        val examWorks = searchMultiTypeBean?.examWorks
                        if (examWorks?.isNotEmpty() == true) {
                            lastExamWorkId = examWorks.last().examId
                            for (homeWorkListBean in examWorks) {
                                if(homeWorkListBean.openState==0){
                                    homeWorkListBean.openState =1
                                }
                                results.add(
                                    SearchMultiTypeBean(
                                        1,
                                        homeWorkListBean
                                    )
                                )
                            }
                        }
                    } else if (state == State.STATE_LECTURE) {
                        val searchLectureDTO = searchMultiTypeBean?.searchLectureDTO
                        // Only the presence of the response's pageIndex matters; its value is
                        // ignored and the local count advances by one.
                        searchLectureDTO?.pageIndex?.let { pageIndex += 1 }
                        val list = searchLectureDTO?.data
                        if (list != null) {
                            for (lectureBean in list) {
                                results.add(
                                    SearchMultiTypeBean(
                                        4,
                                        lectureBean
                                    )
                                )
                            }
                        }
                    } else if (state == State.STATE_QUESTION) {
                        val questionDTO = searchMultiTypeBean?.workTopicSearchDTO
                        // As with lectures, a non-null pageIndex in the response advances the
                        // local count by one.
                        questionDTO?.pageIndex?.let { pageIndex += 1 }
                        val list = questionDTO?.data
                        if (list != null) {
                            for (question in list) {
                                results.add(
                                    SearchMultiTypeBean(
                                        9,
                                        question
                                    )
                                )
                            }
                        }
                    }else if (state == State.STATE_EXAM){
                        val worksList = searchMultiTypeBean?.attendExams

                        // Advances even when the response holds no exams.
                        pageIndex += 1
                        var max = 0
                        // map still holds counts from earlier pages, so a name seen twice before
                        // and once here reaches 3. max therefore covers only names on this page,
                        // but with their totals so far.
                        worksList?.forEach {
                            var nameCount = map.get(it.name)?:0
                            map.put(it.name,++nameCount)
                            if (nameCount>max){
                                max = nameCount
                            }
                            results.add(SearchMultiTypeBean(SearchMultiTypeBean.TYPE_EXAM_CONTENT, it))
                        }
                        // showSame is called only when a repeat is found, so a page without
                        // repeats leaves the notice as the view last set it.
                        if (max>1){
                            mView?.showSame(true,max)
                        }
                        // Unlike the first page, any non-empty page moves the cursor, using the
                        // last exam in response order.
                        if (!worksList.isNullOrEmpty()){
                            lastExamId = worksList[worksList.size-1].examId
                        }
                    }


                    // Called even when results is empty.
                    mView?.addMore(results)
                }

                override fun onFail(vararg messages: String) {
                    super.onFail(*messages)
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                }
            })
    }

}
