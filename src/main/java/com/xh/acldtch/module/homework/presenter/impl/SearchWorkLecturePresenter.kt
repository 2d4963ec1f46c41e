/*
 * Runs one keyword search over exams, homework, questions and lectures and turns the response into
 * a flat list of typed rows for the search view. searchWorkLecture starts a fresh search for a
 * given State and resets every cursor. It then builds either a mixed summary, with a few rows per
 * section plus headers, dividers and footers, or a single-section list. onLoadMore asks for the
 * next page using cursors saved from earlier responses: work pages by the last createTime and
 * exam-work id, exam pages by the last exam id and pageIndex, and lecture and question pages by
 * pageIndex. The name-count map is shared by both calls, so duplicate exam names are caught across
 * pages.
 */
package com.xh.acldtch.module.homework.presenter.impl

import com.xh.acldlib.http.RequestCallback
import com.xh.acldtch.bean.ExamResponseBean
import com.xh.acldtch.bean.SearchMultiTypeBean
import com.xh.acldtch.bean.SearchResultBean
import com.xh.acldtch.module.homework.adapter.Process
import com.xh.acldtch.module.homework.model.impl.SearchWorkLectureModel
import com.xh.acldtch.module.homework.presenter.ISearchWorkLecturePresenter
import com.xh.acldtch.module.homework.ui.ISearchWorkLectureView
import com.xh.acldtch.module.homework.ui.impl.State
import java.util.ArrayList
import java.util.HashMap

/**
 * All paging cursors live in fields that are changed inside network callbacks, so the cursor the
 * next onLoadMore sends depends on which response arrived last.
 */
class SearchWorkLecturePresenter :
    BaseSearchPresenter<ISearchWorkLectureView>(), ISearchWorkLecturePresenter {


    private val model: SearchWorkLectureModel = SearchWorkLectureModel()

    /**
     * Starts as STATE_MIX; onLoadMore in that state falls into the empty else branch, so nothing
     * is appended.
     */
    private var currentState = State.STATE_MIX
    private var currentSearchContent: String? = null
    /**
     * Sent with every request but advanced only after exam, lecture and question responses, so a
     * work or mixed search keeps sending 0.
     */
    private var pageIndex = 0

    /**
     * Counts how often each exam name has appeared since the last reset, across the first page and
     * later pages; the key is nullable because exam names can be null. Example: names Quiz, Test,
     * Quiz give Quiz=2, which turns on the same-name flag.
     */
    private val map = HashMap<String?, Int>()
    /**
     * Exam cursor, set on the first page only when it returned at least 20 exams, and after every
     * non-empty exam load-more.
     */
    private var lastExamId: String? = null
    /**
     * createTime of the last plain homework item received; 0 means no cursor yet, which onLoadMore
     * replaces with the current clock time in the work state.
     */
    private var time: Long = 0
    /**
     * examId of the last exam-style work item received, sent as a second cursor on work load-more.
     */
    private var lastExamWorkId: String? = null

    override fun searchWorkLecture(state: State, content: String) {
        currentState = state
        currentSearchContent = content
        // The progress indicator is hidden again on every outcome: null result, success and
        // failure.
        mView?.showProgress("加载中")
        // Paging state is reset so a new search never continues the previous search's cursors or
        // duplicate-name counts.
        pageIndex = 0
        time = 0
        lastExamWorkId = null
        map.clear()
        lastExamId = null
        // Clears the same-name notice; it is only switched back on when duplicates are found in
        // this search.
        mView?.showSame(false)
        // The first page always sends time 0 and null exam cursors, whatever the previous search
        // saved.
        model.searchWorkLecture(
            0,
            pageIndex,
            state,
            content,
            null,
            null,
            object : RequestCallback<SearchResultBean>() {
                override fun onSuccess(t: SearchResultBean?) {
                    // A null body shows a null result list; the cursors stay in their reset state.
                    if (t == null) {
                        mView?.showSearchResult(null)
                        mView?.hideProgress()
                        return
                    }

                    // Cursors are updated before the rows are built, so the next onLoadMore
                    // continues after this response.
                    when (state) {
                        State.STATE_WORK -> {//作业
                            if (t.workSearchDTO?.data != null && !t.workSearchDTO?.data?.isEmpty()!!) {
                                time = t.workSearchDTO!!.data?.last()!!.createTime
                            }
                            if (t.examWorks != null && t.examWorks!!.isNotEmpty()) {
                                lastExamWorkId = t.examWorks!!.last().examId
                            }

                        }

                        State.STATE_LECTURE, State.STATE_QUESTION, State.STATE_EXAM -> {//课程、问题和考试
                            // The mixed state does not advance pageIndex, so a mixed search never
                            // moves past page 0.
                            pageIndex++
                        }

                        else -> {
                        }
                    }

                    //名称完全匹配的按顺序排在前面
                    var examList = t.attendExams?.let { attendExams ->
                        val workTop = ArrayList<SearchMultiTypeBean>()
                        // top counts the exact matches placed so far, and each new one is inserted
                        // at index top. Example: start-time order X, A, Y, A with content A gives
                        // [A] after two steps, then [A, X, Y], then [A, A, X, Y].
                        var top = 0
                        // sortedBy returns a new list ordered by ascending startTime; the response
                        // list itself is left in server order.
                        attendExams.sortedBy { it.startTime }.forEach {
                            if (it.name == content) {
                                workTop.add(
                                    top, SearchMultiTypeBean(
                                        11, it
                                    )
                                )
                                top++
                            } else {
                                workTop.add(
                                    SearchMultiTypeBean(
                                        11, it
                                    )
                                )
                            }
                        }
                        workTop
                    }

                    // Exam-style works come first, with exact-name matches moved ahead of the rest
                    // in server order. Plain homework items follow with no reordering.
                    var workList = ArrayList<Any>()
                    if (t.examWorks != null) {
                        var top = 0
                        t.examWorks!!.forEach {
                            // An openState of 0 is rewritten to 1 on the response object itself
                            // before it is wrapped; onLoadMore applies the same rewrite.
                            if (it.openState == 0) {
                                it.openState = 1
                            }
                            if (it.name == content) {
                                workList.add(
                                    top, SearchMultiTypeBean(
                                        1, it!!
                                    )
                                )
                                top++
                            } else {
                                workList.add(
                                    SearchMultiTypeBean(
                                        1, it!!
                                    )
                                )
                            }
                        }
                    }

                    if (t!!.workSearchDTO != null) {
                        workList.addAll(t.workSearchDTO!!.data!!.map {
                            SearchMultiTypeBean(
                                1, it!!
                            )
                        })
                    }

                    var lectureList = t.searchLectureDTO?.data?.map {
                        SearchMultiTypeBean(
                            4, it!!
                        )
                    }

                    var questionList = t.workTopicSearchDTO?.data?.map {
                        SearchMultiTypeBean(
                            9, it!!
                        )
                    }

                    val homeWorkListBeans: MutableList<SearchMultiTypeBean?> =
                        ArrayList<SearchMultiTypeBean?>()
                    when (state) {
                        // Sections appear in the order exam, work, question, lecture. Each
                        // non-empty section after the first visible one gets a TYPE_MID_LINE
                        // divider before it.
                        State.STATE_MIX -> {
                            var hasTop = false
                            examList?.also {
                                if (it != null && it.isNotEmpty()) {
                                    // Shows at most two exams. The first name is remembered and
                                    // the second is compared with it, so two rows both named Math
                                    // switch the same-name notice on.
                                    val newList = it.subList(0, if (it.size > 2) 2 else it.size)
                                    var last: String? = ""
                                    newList.forEach {
                                        if ("" == last) {
                                            last = (it.bean as ExamResponseBean).name
                                        } else if (last == (it.bean as ExamResponseBean).name) {
                                            mView?.showSame(true)
                                        }
                                        homeWorkListBeans.add(it)
                                    }
                                    // The exam footer depends on how many exams this response
                                    // returned, not on a server total.
                                    if (it.size > 2) {
                                        homeWorkListBeans.add(SearchMultiTypeBean(SearchMultiTypeBean.TYPE_EXAM_FOOTER, null))
                                    }
                                    hasTop = true
                                }
                            }

                            workList?.also {
                                if (it != null && it.isNotEmpty()) {
                                    if (hasTop) {
                                        homeWorkListBeans.add(SearchMultiTypeBean(SearchMultiTypeBean.TYPE_MID_LINE, null))
                                    }
                                    homeWorkListBeans.add(SearchMultiTypeBean(SearchMultiTypeBean.TYPE_WORK_HEADER, null))
                                    // Shows at most three work rows, and the footer is added only
                                    // when more than three were combined from exam works and plain
                                    // works.
                                    for (i in 0 until (if (it.size > 3) 3 else it.size)) {
                                        homeWorkListBeans.add(it.get(i) as SearchMultiTypeBean?)
                                    }
                                    if (it.size > 3) {
                                        homeWorkListBeans.add(SearchMultiTypeBean(SearchMultiTypeBean.TYPE_WORK_FOOTER, null))
                                    }
                                    hasTop = true
                                }
                            }
                            questionList?.also {
                                if (it != null && it.isNotEmpty()) {
                                    if (hasTop) {
                                        homeWorkListBeans.add(SearchMultiTypeBean(SearchMultiTypeBean.TYPE_MID_LINE, null))
                                    }
                                    homeWorkListBeans.add(SearchMultiTypeBean(SearchMultiTypeBean.TYPE_QUESTION_HEADER, null))
                                    for (i in 0 until (if (it.size > 3) 3 else it.size)) {
                                        homeWorkListBeans.add(it.get(i) as SearchMultiTypeBean?)
                                    }
                                    // Unlike the work section, the question footer uses the server
                                    // totalCount. A response with exactly three rows but a total
                                    // of 10 still gets a footer.
                                    if (t.workTopicSearchDTO != null && t.workTopicSearchDTO?.totalCount!! > 3
                                    ) {
                                        homeWorkListBeans.add(SearchMultiTypeBean(SearchMultiTypeBean.TYPE_QUESTION_FOOTER, null))
                                    }
                                    hasTop = true
                                }
                            }
                            // Lecture is the last section, so it does not set hasTop and no
                            // divider ever follows it.
                            lectureList?.also {
                                if (it != null && it.isNotEmpty()) {
                                    if (hasTop) {
                                        homeWorkListBeans.add(SearchMultiTypeBean(SearchMultiTypeBean.TYPE_MID_LINE, null))
                                    }
                                    homeWorkListBeans.add(SearchMultiTypeBean(SearchMultiTypeBean.TYPE_LECTURE_HEADER, null))
                                    for (i in 0 until (if (it.size > 3) 3 else it.size)) {
                                        homeWorkListBeans.add(it.get(i) as SearchMultiTypeBean?)
                                    }
                                    if (t.searchLectureDTO != null && t.searchLectureDTO?.totalCount!! > 3) {
                                        homeWorkListBeans.add(SearchMultiTypeBean(SearchMultiTypeBean.TYPE_LECTURE_FOOTER, null))
                                    }
                                }
                            }
                        }

                        // Every exam row is shown. map records each name, and max holds the
                        // highest count, so any repeated name switches on the same-name notice.
                        State.STATE_EXAM -> {
                            examList?.also {
                                if (it != null && it.isNotEmpty()) {
                                    var max = 0
                                    it.forEach {
                                        val name = (it.bean as ExamResponseBean).name
                                        val count = ((map[name] ?: 0) + 1)
                                        map[name] = count
                                        if (count > max) {
                                            max = count
                                        }
                                        homeWorkListBeans.add(it)
                                    }
                                    if (max > 1) {
                                        mView?.showSame(true)
                                    }
                                    // Only a response with at least 20 rows gets the load-more row
                                    // and saves lastExamId. With 19 or fewer rows, no further page
                                    // is offered.
                                    if (it.size >= 20) {
                                        lastExamId = (it[it.size - 1].bean as ExamResponseBean).examId
                                        homeWorkListBeans.add(
                                            SearchMultiTypeBean(
                                                6, Process.CLICK_LOAD
                                            )
                                        )
                                    }
                                }
                            }

                        }

                        State.STATE_WORK -> {
                            workList?.also {
                                if (it != null && it.isNotEmpty()) {
                                    // In single-section views the header bean is wrapped inside
                                    // another row bean rather than added directly as in the mixed
                                    // view.
                                    homeWorkListBeans.add(
                                        SearchMultiTypeBean(
                                            0,
                                            SearchMultiTypeBean(SearchMultiTypeBean.TYPE_WORK_HEADER, null)
                                        )
                                    )
                                    it.forEach {
                                        homeWorkListBeans.add(it as SearchMultiTypeBean?)
                                    }
                                    // The count of 20 is taken over exam works and plain works
                                    // together, so 12 of each also gets a load-more row.
                                    if (it.size >= 20) {
                                        homeWorkListBeans.add(
                                            SearchMultiTypeBean(
                                                6, Process.CLICK_LOAD
                                            )
                                        )
                                    }
                                }
                            }
                        }

                        State.STATE_LECTURE -> {
                            lectureList?.also {
                                if (it != null && it.isNotEmpty()) {
                                    homeWorkListBeans.add(
                                        SearchMultiTypeBean(
                                            3,
                                            SearchMultiTypeBean(SearchMultiTypeBean.TYPE_LECTURE_HEADER, null)
                                        )
                                    )
                                    it.forEach {
                                        homeWorkListBeans.add(it as SearchMultiTypeBean?)
                                    }
                                    if (it.size >= 20) {
                                        homeWorkListBeans.add(
                                            SearchMultiTypeBean(
                                                6, Process.CLICK_LOAD
                                            )
                                        )
                                    }
                                }
                            }
                        }

                        State.STATE_QUESTION -> {
                            questionList?.also {
                                if (it != null && it.isNotEmpty()) {
                                    homeWorkListBeans.add(
                                        SearchMultiTypeBean(
                                            8,
                                            SearchMultiTypeBean(SearchMultiTypeBean.TYPE_QUESTION_HEADER, null)
                                        )
                                    )
                                    it.forEach {
                                        homeWorkListBeans.add(it as SearchMultiTypeBean?)
                                    }
                                    if (it.size >= 20) {
                                        homeWorkListBeans.add(
                                            SearchMultiTypeBean(
                                                6, Process.CLICK_LOAD
                                            )
                                        )
                                    }
                                }
                            }
                        }

                        else -> {
                        }
                    }

                    // The view receives the whole list at once, replacing earlier content, and
                    // progress is hidden afterwards.
                    mView?.showSearchResult(homeWorkListBeans as List<SearchMultiTypeBean>)
                    mView?.hideProgress()
                }


                // On failure the reset cursors stay as they are, so a following onLoadMore starts
                // from the first-page values.
                override fun onFail(
                    messages: Array<String>
                ) {
                    mView?.requestFailed(*messages)
                    mView?.hideProgress()
                }
            })
    }

    override fun onLoadMore() {
        // In the work state the request never sends time 0: with no saved cursor, the current
        // clock time is sent instead.
        if (currentState == State.STATE_WORK && time <= 0) {
            time = System.currentTimeMillis()
        }
        // The request uses the state and content saved by the last searchWorkLecture call, not new
        // arguments.
        model.searchWorkLecture(time,
            pageIndex,
            currentState,
            currentSearchContent,
            lastExamId,
            lastExamWorkId,
            object : RequestCallback<SearchResultBean>() {

                override fun onSuccess(t: SearchResultBean?) {
                    when (currentState) {
                        State.STATE_EXAM -> {
                            // pageIndex is advanced as soon as any exam response arrives, even an
                            // empty or null one.
                            pageIndex++
                            var max = 0
                            // Counts continue from the first page. If Quiz appeared once there and
                            // appears again here, its count reaches 2 and the same-name notice
                            // turns on.
                            val list = t?.attendExams?.let { examList ->
                                examList.map {
                                    val name = it.name
                                    val count = (map[name] ?: 0) + 1
                                    map[name] = count
                                    if (count > max) {
                                        max = count
                                    }
                                    SearchMultiTypeBean(SearchMultiTypeBean.TYPE_EXAM_CONTENT, it!!)
                                }
                            }
                            if (max > 1) {
                                mView?.showSame(true)
                            }

                            // An empty page leaves the previous exam cursor in place, so the next
                            // request repeats it.
                            if (!list.isNullOrEmpty()) {
                                lastExamId =
                                    (list.get(list.size - 1).bean as ExamResponseBean).examId
                            }
                            // addMore can receive null when the response or its attendExams is
                            // absent.
                            mView?.addMore(list)
                        }

                        State.STATE_WORK -> {
                            var slist = t?.workSearchDTO?.data
                            if (slist != null && !slist.isEmpty()) {
                                // The time cursor moves to the last plain homework item of this
                                // page, and the exam-work cursor moves separately below.
                                time = slist.last()?.createTime!!
                            }
                            if ((t?.examWorks != null) && (!t?.examWorks!!.isNullOrEmpty())) {
                                lastExamWorkId = t.examWorks!!.last().examId
                            }
                            // In load-more pages, plain works come before exam works, the reverse
                            // of the first page, and no exact-name reordering is done.
                            var myList: MutableList<SearchMultiTypeBean>? = null
                            if (t?.workSearchDTO?.data != null) {
                                myList = t.workSearchDTO?.data?.map {
                                    SearchMultiTypeBean(SearchMultiTypeBean.TYPE_WORK_CONTENT, it!!)
                                }?.toMutableList()
                            }
                            if (t != null) {
                                if (t.examWorks != null) {
                                    if (myList == null) {
                                        myList = ArrayList<SearchMultiTypeBean>()
                                    }
                                    myList.addAll(t.examWorks!!.map {
                                        if (it.openState == 0) {
                                            it.openState = 1
                                        }
                                        SearchMultiTypeBean(SearchMultiTypeBean.TYPE_WORK_CONTENT, it!!)
                                    })
                                }
                            }
                            // myList stays null when the response has neither plain works nor exam
                            // works.
                            mView?.addMore(myList)
                        }

                        State.STATE_LECTURE -> {
                            var bean = t?.searchLectureDTO
                            // pageIndex advances on every lecture response, including empty ones.
                            pageIndex++
                            mView?.addMore(bean?.data?.map {
                                SearchMultiTypeBean(SearchMultiTypeBean.TYPE_LECTURE_CONTENT, it)
                            })
                        }

                        State.STATE_QUESTION -> {
                            pageIndex++
                            mView?.addMore(t?.workTopicSearchDTO?.data?.map {
                                SearchMultiTypeBean(SearchMultiTypeBean.TYPE_QUESTION_CONTENT, it)
                            })
                        }

                        else -> {
                            // The mixed state and any other state ignore load-more responses.
                            Unit
                        }
                    }
                }

                // The base class failure handling runs first, then progress is hidden, then the
                // messages are passed to the view.
                override fun onFail(messages: Array<String>) {
                    super.onFail(*messages)
                    mView?.hideProgress()
                    mView?.requestFailed(*messages)
                }
            })
    }

    /**
     * After the base update, exam and mixed views rerun the current search from page 0, which
     * resets all cursors and counts. Work, lecture and question views are not refreshed here.
     */
    override fun updateWork() {
        super.updateWork()
        if (currentState == State.STATE_EXAM || currentState == State.STATE_MIX) {
            searchWorkLecture(currentState, currentSearchContent ?: "")
        }
    }
}
