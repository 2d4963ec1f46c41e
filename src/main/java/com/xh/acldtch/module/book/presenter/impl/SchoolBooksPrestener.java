/*
 * Loads the school's textbook list through the model, keeps a copy of the returned books, and
 * answers per-subject queries from that copy. onRefreshPage starts one fetch at a time. On
 * success, the fetch replaces the cache and hands the response to the view. getLocalBooks later
 * filters that cache on the Task executor, so it finds books only after a successful fetch.
 */
package com.xh.acldtch.module.book.presenter.impl;

import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.SchoolBooksBean;
import com.xh.acldtch.module.book.model.ISchoolBooksModel;
import com.xh.acldtch.module.book.model.impl.SchoolBooksModel;
import com.xh.acldtch.module.book.presenter.ISchoolBooksPrestener;
import com.xh.acldtch.module.book.ui.ISchoolBooksView;
import com.xh.acldtch.module.book.widget.BookTimeComparator;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SchoolBooksPrestener extends XhBasePresenter<ISchoolBooksView> implements ISchoolBooksPrestener {

    private final ISchoolBooksModel mSchoolBooksModel;
    /**
     * Volatile because it is written in the fetch callback and read on the Task executor thread in
     * getCacheBooks. It stays null until the first successful fetch.
     */
    private volatile List<BookBean> mLocalBooks = null;
    /**
     * Set while a fetch is in flight and cleared by both callbacks, so a refresh that arrives
     * during a fetch is dropped rather than queued.
     */
    private boolean isRequest = false;

    public SchoolBooksPrestener() {
        mSchoolBooksModel = new SchoolBooksModel();
    }

    @Override
    public void onRefreshPage() {
        if(isRequest) {
            return;
        }
        isRequest = true;
        fetchSchoolBookSubject();
    }

    @Override
    public void getLocalBooks(final int subjectId, final RequestCallback<List<BookBean>> callback) {
        // The filter and sort run on the Task executor instead of the calling thread.
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                getCacheBooks(subjectId, new RequestCallback<List<BookBean>>() {
                    @Override
                    protected void onSuccess(List<BookBean> successT) {
                        if (callback != null) {
                            callback.callbackSuccess(successT);
                        }
                    }

                    @Override
                    protected void onFail(int errorCode, String className, String traceId, String errorText) {
                        if (callback != null) {
                            callback.callbackFail(errorCode, className, traceId, errorText);
                        }
                    }
                });
            }
        });


    }

    private void fetchSchoolBookSubject() {
        mSchoolBooksModel.fetchSchoolBookList(0, new RequestCallback<SchoolBooksBean>() {

            @Override
            protected void onSuccess(SchoolBooksBean response) {
                // The cache is replaced only when a response arrives, but the view still gets the
                // response, possibly null, through initViewPager.
                if (response != null ) {
                    setLocalBooks(response.getBookInfoSet());
                }
                if(mView!=null){
                    mView.onRefreshComplete();
                    mView.hideProgress();
                    mView.initViewPager(response);
                }
                // Cleared after the view is updated, so the next onRefreshPage can fetch again.
                isRequest = false;
            }

            @Override
            protected void onFail(String[] ret, String msg) {
                if(mView!=null){
                    mView.setRefreshEnabled(true);
                    mView.onRefreshComplete();
                    mView.hideProgress();
                    mView.requestFailed(ret);
                }
                // A failed fetch also clears the flag, so the user can retry.
                isRequest = false;
            }
        });
    }

    /**
     * 说明: 本地参数,缓存教材列表数据
     *
     * @param bookInfoSet
     */
    private void setLocalBooks(List<BookBean> bookInfoSet) {
        // A new list is built rather than appended to, so a refresh replaces the cache. An empty
        // or null set leaves it empty.
        List<BookBean> books = new ArrayList<>();
        if (!Utils.isListEmpty(bookInfoSet)) {
            books.addAll(bookInfoSet);
        }
        mLocalBooks = books;
    }

    private void getCacheBooks(int subjectId, RequestCallback<List<BookBean>> callback) {
        // Read once into a local, so the loop works on a single list even if a fetch swaps
        // mLocalBooks in the meantime.
        List<BookBean> localBooks = mLocalBooks;
        // With no cached books the callback fails with an empty message instead of receiving an
        // empty list.
        if (Utils.isListEmpty(localBooks)) {
            if (callback != null) {
                callback.callbackFail("");
            }
            return;
        }

        List<BookBean> results = new ArrayList<>();
        for (BookBean bookInfo : localBooks) {
            // Example: the cache holds books with subjects 1, 2 and 2, and subjectId is 2. Both
            // subject-2 books are kept, then ordered by BookTimeComparator.
            if (bookInfo.getSubject() == subjectId) {
                results.add(bookInfo);
            }
        }

        Collections.sort(results, new BookTimeComparator());
        if (callback != null) {
            callback.callbackSuccess(results);
        }


    }

}
