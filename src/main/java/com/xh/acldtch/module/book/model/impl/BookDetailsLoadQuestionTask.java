package com.xh.acldtch.module.book.model.impl;

import com.xh.acldlib.http.RequestCallback;

import java.util.List;
import java.util.Set;

/**
 * A Runnable holding fourteen values fixed at construction. run() passes them, in the same order,
 * to BookDetailsModel.loadQuestionByPageNewLambda.
 */
public final class BookDetailsLoadQuestionTask implements Runnable {
    public final String f$0;
    public final Set f$1;
    public final List f$2;
    public final List f$3;
    public final RequestCallback f$4;
    public final String f$5;
    public final int f$6;
    public final List f$7;
    public final String f$8;
    public final int f$9;
    public final int f$10;
    public final int f$11;
    public final int f$12;
    public final List f$13;

    /**
     * Argument order must match the field order, because run() forwards the fields by position.
     */
    public BookDetailsLoadQuestionTask(String str, Set set, List list, List list2, RequestCallback requestCallback, String str2, int i, List list3, String str3, int i2, int i3, int i4, int i5, List list4) {
        this.f$0 = str;
        this.f$1 = set;
        this.f$2 = list;
        this.f$3 = list2;
        this.f$4 = requestCallback;
        this.f$5 = str2;
        this.f$6 = i;
        this.f$7 = list3;
        this.f$8 = str3;
        this.f$9 = i2;
        this.f$10 = i3;
        this.f$11 = i4;
        this.f$12 = i5;
        this.f$13 = list4;
    }

    @Override
    public final void run() {
        BookDetailsModel.loadQuestionByPageNewLambda(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, this.f$6, this.f$7, this.f$8, this.f$9, this.f$10, this.f$11, this.f$12, this.f$13);
    }
}
