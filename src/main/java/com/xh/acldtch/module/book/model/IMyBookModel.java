/*
 * Declares three batch operations on a set of book ids, each of which answers through a callback
 * with a list of BookBean, whether it deletes or adds.
 */
package com.xh.acldtch.module.book.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.book.bean.BookBean;

import java.util.List;
import java.util.Set;

public interface IMyBookModel {
    void deleteBooks(Set<String> bookIds, RequestCallback<List<BookBean>> callback);
    void deleteCommonBook(Set<String> bookIds,RequestCallback<List<BookBean>> callback);
    void addCommonBook(Set<String> bookIds,RequestCallback<List<BookBean>> callback);
}
