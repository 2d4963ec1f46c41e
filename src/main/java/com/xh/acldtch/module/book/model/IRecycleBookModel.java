/*
 * Lists recycled books as BookBean entries and deletes one book by id, with both operations
 * answering through callbacks.
 */
package com.xh.acldtch.module.book.model;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.book.bean.BookBean;

import java.util.List;

public interface IRecycleBookModel {
    void getRecycleBookModel(RequestCallback<List<BookBean>> callback);

    void deleteBook(String bookId, RequestCallback<String> callback);
}
