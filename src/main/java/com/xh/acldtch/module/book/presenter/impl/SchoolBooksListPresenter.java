/*
 * Supplies a school-book list for one subject. It tries books from a cache callback first and
 * falls back to the server when the cache is empty or fails. Server results are sorted with
 * BookTimeComparator before the view gets them. isRequest is shared by the cache path and the
 * server path, so only one load runs at a time. Each path clears the flag before or after
 * finishing so the next load can start.
 */
package com.xh.acldtch.module.book.presenter.impl;

import android.os.Bundle;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.base.SubjectEnum;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.SchoolBooksBean;
import com.xh.acldtch.module.book.model.ISchoolBooksModel;
import com.xh.acldtch.module.book.model.impl.SchoolBooksModel;
import com.xh.acldtch.module.book.presenter.ISchoolBooksListPresenter;
import com.xh.acldtch.module.book.ui.ISchoolBooksListView;
import com.xh.acldtch.module.book.ui.impl.SchoolBooksListFragment;
import com.xh.acldtch.module.book.widget.BookTimeComparator;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.Collections;
import java.util.List;

/**
 * 学校教材列表 presenter
 */
public class SchoolBooksListPresenter extends XhBasePresenter<ISchoolBooksListView> implements ISchoolBooksListPresenter {
    private final ISchoolBooksModel mSchoolBooksModel;
    /**
     * Both position and subject come from the Bundle; the subject falls back to the default
     * subject when it is absent.
     */
    private int mPosition;
    private int mSubjectId = SubjectEnum.DEFAULT.getValue();
    // 防止重复请求
    private boolean isRequest = false;

    public SchoolBooksListPresenter(Bundle bundle) {
        if (bundle != null) {
            mPosition = bundle.getInt("intentPosition", 0);
            mSubjectId = bundle.getInt("intentSubject", SubjectEnum.DEFAULT.getValue());
        }
        mSchoolBooksModel = new SchoolBooksModel();
    }

    @Override
    public int getPosition() {
        return mPosition;
    }

    @Override
    public int getSubject() {
        return mSubjectId;
    }

    /**
     * 从缓存加载教材集合数据
     */
    @Override
    public void getLocalBooks(SchoolBooksListFragment.OnCheckedSubjectCallback callback) {
        // A call made while another load is running returns at once without any callback to the
        // view.
        if (isRequest) {
            return;
        }
        // A null callback does nothing and does not set the flag, so a later refresh can still
        // run.
        if (callback != null) {
            isRequest = true;
            callback.getCacheBooks(mSubjectId, new RequestCallback<List<BookBean>>() {
                @Override
                protected void onSuccess(List<BookBean> result) {
                    // The flag is cleared before falling back to onRefreshPage; otherwise that
                    // method's guard would return and no server request would be made.
                    isRequest = false;
                    // 1. 若缓存数据为空
                    if (Utils.isListEmpty(result)) {
                        // 2. 则重新获取网络数据
                        onRefreshPage();
                    } else {
                        // 3. 则赋值缓存数据
                        if (mView != null) {
                            mView.hideProgress();
                            mView.onRefreshComplete();
                            mView.setData(result);
                        }
                    }
                }

                @Override
                protected void onFail(int code, String message, String details, String categoryId) {
                    // A cache failure goes to the server the same way an empty cache does.
                    isRequest = false;
                    // 4. 若缓存数据失败则去网络获取
                    onRefreshPage();
                }
            });
        }
    }

    @Override
    public void onRefreshPage() {
        if (isRequest) {
            return;
        }
        // The flag is set before the request starts and cleared only in the server callbacks.
        isRequest = true;
        // 根据学科请求服务器最新教材数据
        fetchSchoolBookList();
    }

    /**
     * 根据学科获取服务器最新教材数据
     */
    private void fetchSchoolBookList() {
        mSchoolBooksModel.fetchSchoolBookList(getSubject(), new RequestCallback<SchoolBooksBean>() {
            @Override
            protected void onSuccess(SchoolBooksBean result) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.onRefreshComplete();
                    // A null result hides the progress indicator and ends the refresh, but the
                    // view's data is left unchanged.
                    if (result != null) {
                        List<BookBean> bookBeanList = result.getBookInfoSet();
                        if (!Utils.isListEmpty(bookBeanList)) {
                            // The list from the bean is sorted in place, and an empty or null list
                            // is passed to the view unsorted.
                            Collections.sort(bookBeanList, new BookTimeComparator());
                        }
                        mView.setData(bookBeanList);
                    }
                }
                // The flag is cleared even when no view is attached, so a later call can load
                // again.
                isRequest = false;
            }

            @Override
            protected void onFail(String[] code, String message) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.onRefreshComplete();
                    mView.requestFailed(code);
                }
                isRequest = false;
            }
        });
    }
}
