package com.xh.acldtch.module.book.model;

import com.xh.acldlib.http.RequestCallback;

public interface IBookIntroModel {
    void getBookQuestionNum(String id, RequestCallback<String> callback);

    /**
     * Four of these arguments are adjacent booleans, so argument order must match the
     * implementation exactly.
     */
    void addToBookCase(String id, String fromBanner, boolean sync, int selectType, String bookName, boolean defaultSelectDtch,
                       boolean syncTextbook, RequestCallback<String> callback);

    /**
     * Returns synchronously, unlike the callback-based calls.
     */
    boolean queryBookIsAddToBookcase(String bookId);

    String getBookName(String bookId);
}
