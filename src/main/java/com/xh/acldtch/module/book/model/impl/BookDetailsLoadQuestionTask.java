package com.xh.acldtch.module.book.model.impl;

import com.xh.acldlib.http.RequestCallback;

import java.util.List;
import java.util.Set;

/**
 * A Runnable holding fourteen values fixed at construction. run() passes them, in the same order,
 * to BookDetailsModel.loadQuestionByPageNewLambda.
 */
public final class BookDetailsLoadQuestionTask implements Runnable {
    public final String isDouble;
    public final Set levels;
    public final List source;
    public final List innerSource;
    public final RequestCallback callback;
    public final String bookId;
    public final int quickScreening;
    public final List qtypes;
    public final String keyword;
    public final int pageIndex;
    public final int pageSize;
    public final int sortByType;
    public final int sortType;
    public final List errorRateList;

    /**
     * Argument order must match the field order, because run() forwards the fields by position.
     */
    public BookDetailsLoadQuestionTask(String isDouble, Set levels, List source, List innerSource, RequestCallback callback, String bookId, int quickScreening, List qtypes, String keyword, int pageIndex, int pageSize, int sortByType, int sortType, List errorRateList) {
        this.isDouble = isDouble;
        this.levels = levels;
        this.source = source;
        this.innerSource = innerSource;
        this.callback = callback;
        this.bookId = bookId;
        this.quickScreening = quickScreening;
        this.qtypes = qtypes;
        this.keyword = keyword;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.sortByType = sortByType;
        this.sortType = sortType;
        this.errorRateList = errorRateList;
    }

    @Override
    public final void run() {
        BookDetailsModel.loadQuestionByPageNewLambda(this.isDouble, this.levels, this.source, this.innerSource, this.callback, this.bookId, this.quickScreening, this.qtypes, this.keyword, this.pageIndex, this.pageSize, this.sortByType, this.sortType, this.errorRateList);
    }
}
