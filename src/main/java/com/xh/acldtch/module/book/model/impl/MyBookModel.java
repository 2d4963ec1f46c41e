/*
 * Changes the user's bookshelf in two ways: it adds or removes common books through CommonModel,
 * and it deletes books both on the server and in the local database. Every successful operation
 * ends by reading the shelf back from the local database with DBUtils.queryMyBooks, so callers
 * receive the list as stored after the change. deleteBooks runs on a Task executor, checks the
 * selected ids against local records, sends a single PUT with each book's id and type, and removes
 * local rows only after the server accepts the request.
 */
package com.xh.acldtch.module.book.model.impl;

import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.HTTPRequest;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.BookRequestBean;
import com.xh.acldtch.module.book.bean.DeleteBooksRequestBean;
import com.xh.acldtch.module.book.model.IMyBookModel;
import com.xh.acldtch.module.book.utils.DBUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class MyBookModel implements IMyBookModel {


    @Override
    public void addCommonBook(Set<String> bookIds, final RequestCallback<List<BookBean>> callback) {
        requestCommonBook(bookIds, false, callback);
    }


    @Override
    public void deleteCommonBook(Set<String> bookIds, final RequestCallback<List<BookBean>> callback) {
        requestCommonBook(bookIds, true, callback);
    }

    /**
     * isDelete selects removal or addition in CommonModel.updateCommonBook. On success, the shelf
     * is reread from the local database rather than taken from the server reply.
     */
    private void requestCommonBook(Set<String> bookIds, boolean isDelete, final RequestCallback<List<BookBean>> callback) {
        CommonModel.updateCommonBook(bookIds, isDelete, new RequestCallback<String>(false) {
            @Override
            protected void onSuccess(String result) {
                callback.callbackSuccess(DBUtils.queryMyBooks());
            }


            @Override
            protected void onFail(int errCode, String errMsg, String failMsg, String requestId) {
                callback.callbackFail(errCode, errMsg, failMsg, requestId);
            }
        });
    }


    @Override
    public void deleteBooks(final Set<String> bookIds, final RequestCallback<List<BookBean>> callback) {
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                // A null or empty selection fails at once and sends no request.
                if (bookIds == null || bookIds.size() <= 0) {
                    callback.callbackFail("请先选择书本！");
                    return;
                }
                List<BookBean> booksFromLocal = DBUtils.queryBook(bookIds);
                if (booksFromLocal == null || booksFromLocal.size() <= 0) {
                    callback.callbackFail("本地未查询到书籍信息，请将问题反馈给示例老师");
                    return;
                }
                // The counts must match exactly. For example, 3 selected ids with only 2 local
                // rows fails, so the server never receives a partial list.
                if (booksFromLocal.size() != bookIds.size()) {
                    callback.callbackFail("本地查询到书籍与要删除的数量不符合，请将问题反馈给示例老师");
                    return;
                }
                // Only bookId and type are sent for each book.
                List<BookRequestBean> books = new ArrayList<>();
                for (BookBean bookBean : booksFromLocal) {
                    BookRequestBean bookRequestBean = new BookRequestBean();
                    bookRequestBean.setBookId(bookBean.getBookId());
                    bookRequestBean.setType(bookBean.getType());
                    books.add(bookRequestBean);
                }
                long userId = XhTchApplication.getXhApplication().getUserIdLong();
                DeleteBooksRequestBean deleteBooksRequestBean = new DeleteBooksRequestBean();
                deleteBooksRequestBean.setBooks(books);
                deleteBooksRequestBean.setUserId(userId);

                // The user id goes into both the URL path and the request body.
                String bookShelf_delete_books = String.format("/v3/s/bookShelf/users/%s/books", String.valueOf(userId));
                HTTPRequest.Companion.of(bookShelf_delete_books, HTTPRequest.RequestMethod.PUT)
                        .setParams(deleteBooksRequestBean)
                        .sendRequest(new HTTPRequest.ICallback() {

                            @Override
                            public void onSuccess(String resultJson) {
                                // Local rows are deleted only after the server confirms, first the
                                // grade and text versions by book id, then the book rows
                                // themselves.
                                DBUtils.deleteGradeTextVersions(bookIds);
                                DBUtils.deleteBook(booksFromLocal);
                                callback.callbackSuccess(DBUtils.queryMyBooks(), "移除成功!");
                            }


                            @Override
                            public void onFailed(int errCode, String errMsg, String failMsg) {
                                // On failure, nothing is deleted locally, so the shelf stays as it
                                // was.
                                callback.callbackFail(errCode, errMsg, failMsg, "移出书架失败");
                            }
                        });
            }
        });
    }
}
