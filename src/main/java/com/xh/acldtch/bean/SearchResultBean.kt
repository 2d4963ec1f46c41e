/*
 * Groups search results by category: paged homework, lecture and question results, plus two exam
 * lists.
 */
package com.xh.acldtch.bean

import com.xh.acldtch.module.homework.bean.SearchQuestionBean

/**
 * Each paged field defaults to a ResponsePageBean with an empty list, so it is non-null unless
 * null is passed; both exam lists must always be given.
 */
data class SearchResultBean(
        var workSearchDTO:ResponsePageBean<HomeWorkListBean>? = ResponsePageBean(1, 20, 0, ArrayList()),
        var searchLectureDTO:ResponsePageBean<LectureBean>? = ResponsePageBean(1, 20, 0, ArrayList()),
        var workTopicSearchDTO:ResponsePageBean<SearchQuestionBean>? = ResponsePageBean(1, 20, 0, ArrayList()),
        var attendExams: List<ExamResponseBean>?,
        var examWorks: List<HomeWorkListBean>?
) {

}
