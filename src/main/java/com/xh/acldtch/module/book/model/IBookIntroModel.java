package com.xh.acldtch.module.book.model;

import com.xh.acldlib.http.RequestCallback;

public interface IBookIntroModel {
    void getBookQuestionNum(String bookId, RequestCallback<String> callback);

    /**
     * Three of these arguments are booleans, so argument order must match the
     * implementation exactly.
     */
    void addToBookCase(String bookId, String fromBanner, boolean cloudBook, int type, String bookName, boolean addOftenUse,
                       boolean upgradeInfo, RequestCallback<String> callback);

    /**
     * Returns synchronously, unlike the callback-based calls.
     */
    boolean queryBookIsAddToBookcase(String bookId);

    String getBookName(String bookId);
}
