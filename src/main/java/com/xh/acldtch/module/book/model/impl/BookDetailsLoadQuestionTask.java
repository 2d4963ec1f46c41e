/*
 * Packages one paged question query as a Runnable so it can be handed off and run later. The
 * constructor captures every filter, paging and sort argument plus the callback in final fields.
 * run() forwards them unchanged, in the same order, to
 * BookDetailsModel.loadQuestionByPageNewLambda.
 */
package com.xh.acldtch.module.book.model.impl;

import com.xh.acldlib.http.RequestCallback;

import java.util.List;
import java.util.Set;

public final class BookDetailsLoadQuestionTask implements Runnable {
    public final String bookId;
    public final Set catalogIds;
    public final List knowledgeLabels;
    public final List classLabels;
    public final RequestCallback callback;
    public final String catalogId;
    public final int subjectId;
    public final List userType;
    public final String keyword;
    public final int page;
    public final int pageSize;
    public final int orderField;
    public final int searchRange;
    public final List errorRateList;

    /**
     * Fields are set once here and never reassigned, so the query a task performs is fixed when it
     * is built. The collections are stored by reference.
     */
    public BookDetailsLoadQuestionTask(String bookId, Set catalogIds, List knowledgeLabels, List classLabels, RequestCallback callback, String catalogId, int subjectId, List userType, String keyword, int page, int pageSize, int orderField, int searchRange, List errorRateList) {
        this.bookId = bookId;
        this.catalogIds = catalogIds;
        this.knowledgeLabels = knowledgeLabels;
        this.classLabels = classLabels;
        this.callback = callback;
        this.catalogId = catalogId;
        this.subjectId = subjectId;
        this.userType = userType;
        this.keyword = keyword;
        this.page = page;
        this.pageSize = pageSize;
        this.orderField = orderField;
        this.searchRange = searchRange;
        this.errorRateList = errorRateList;
    }

    @Override
    public final void run() {
        // The argument order here must match the parameter order of loadQuestionByPageNewLambda.
        // Several neighbouring parameters share a type (the List and int ones), so a swap would
        // still compile.
        BookDetailsModel.loadQuestionByPageNewLambda(this.bookId, this.catalogIds, this.knowledgeLabels, this.classLabels, this.callback, this.catalogId, this.subjectId, this.userType, this.keyword, this.page, this.pageSize, this.orderField, this.searchRange, this.errorRateList);
    }
}
