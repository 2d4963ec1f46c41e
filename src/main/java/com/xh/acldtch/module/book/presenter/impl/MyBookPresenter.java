/*
 * Drives the my-books screen: it loads the user's books, marks or unmarks common books, deletes
 * books and filters the local copy by directory. A single isRequesting flag covers all of these
 * operations, so while one is pending any further call returns without doing anything. Every
 * callback clears the flag on both success and failure. Successful calls give the view the
 * returned list, and most of them also read the book count again from the local database.
 * onSelectStateChange also serves as the adapter's selection listener and switches the common-book
 * button between setting and cancelling.
 */
package com.xh.acldtch.module.book.presenter.impl;

import com.xh.acldlib.base.Task;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.module.book.adapter.MyBookAdapter;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.model.IMyBookModel;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.book.model.impl.MyBookModel;
import com.xh.acldtch.module.book.presenter.IMyBookPresenter;
import com.xh.acldtch.module.book.ui.IMyBookView;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;
import java.util.Set;

public class MyBookPresenter extends XhBasePresenter<IMyBookView> implements IMyBookPresenter,
        MyBookAdapter.OnSelectStateChangeListener {

    /**
     * One busy flag for every operation here; it is set before work starts and reset in each
     * onSuccess and onFail.
     */
    private boolean isRequesting = false;
    private IMyBookModel model;

    public MyBookPresenter() {
        model = new MyBookModel();
    }

    @Override
    public void loadData() {
        // Skipped when the view has detached or another operation is pending.
        if (mView != null && !isRequesting) {
            isRequesting = true;
            // Loads through CommonModel rather than model, so this is the only operation that does
            // not need model.
            CommonModel.getMyBook(new RequestCallback<List<BookBean>>() {
                @Override
                protected void onSuccess(List<BookBean> data) {
                    if (mView != null) {
                        // The count is read from the local database, not taken from data.
                        mView.setBookCount(DBUtils.queryMyBookCount());

                        mView.setData(data);
                        mView.cancelRefreshing();
                    }
                    isRequesting = false;
                }

                @Override
                protected void onFail(String[] errInfo, String message) {
                    if (mView != null) {
                        mView.requestFailed(errInfo);
                        mView.cancelRefreshing();
                    }
                    isRequesting = false;
                }
            });
        }
    }

    @Override
    public void addCommonBook(Set<String> bookIds) {
        // Needs an attached view, a model and no pending operation; otherwise the call is dropped.
        if (mView != null && model != null && !isRequesting) {
            isRequesting = true;
            model.addCommonBook(bookIds, new RequestCallback<List<BookBean>>() {
                @Override
                protected void onSuccess(List<BookBean> data) {
                    if (mView != null) {
                        mView.showToast("设置常用书成功");
                        mView.setBookCount(DBUtils.queryMyBookCount());
                        mView.setData(data);
                        mView.cancelRefreshing();
                    }
                    isRequesting = false;
                }

                @Override
                protected void onFail(String[] errInfo, String message) {
                    if (mView != null) {
                        mView.requestFailed(errInfo);
                        mView.cancelRefreshing();
                    }
                    isRequesting = false;
                }
            });
        }
    }

    @Override
    public void deleteCommonBook(Set<String> bookIds) {
        if (mView != null && model != null && !isRequesting) {
            isRequesting = true;
            model.deleteCommonBook(bookIds, new RequestCallback<List<BookBean>>() {
                @Override
                protected void onSuccess(List<BookBean> data) {
                    // Runs before the view check, but it returns early on its own if the view is
                    // gone. It resets the button to the setting label once the books are no longer
                    // common.
                    onSelectStateChange(false);

                    if (mView != null) {
                        mView.showToast("取消常用书成功");
                        mView.setBookCount(DBUtils.queryMyBookCount());
                        mView.setData(data);
                        mView.cancelRefreshing();
                    }
                    isRequesting = false;
                }

                @Override
                protected void onFail(String[] errInfo, String message) {
                    if (mView != null) {
                        mView.requestFailed(errInfo);
                        mView.cancelRefreshing();
                    }
                    isRequesting = false;
                }
            });
        }
    }

    @Override
    public void deleteBooks(Set<String> bookIds) {
        if (mView != null && model != null && !isRequesting) {
            isRequesting = true;
            model.deleteBooks(bookIds, new RequestCallback<List<BookBean>>() {
                @Override
                protected void onSuccess(List<BookBean> data, String toast) {
                    if (mView != null) {
                        mView.showToast(toast);
                        mView.setBookCount(DBUtils.queryMyBookCount());
                        mView.setData(data);
                        mView.cancelRefreshing();
                    }
                    isRequesting = false;
                }

                @Override
                protected void onFail(String[] errInfo, String message) {
                    if (mView != null) {
                        mView.requestFailed(errInfo);
                        mView.cancelRefreshing();
                    }
                    isRequesting = false;
                }
            });
        }
    }

    @Override
    public void filterMyBooks(SavedDirectoryBean directoryBean) {
        // The busy flag is set inside asyFilterBooks rather than here, and the book count is not
        // refreshed on this path.
        if (mView != null && !isRequesting) {
            asyFilterBooks(directoryBean, new RequestCallback<List<BookBean>>() {
                @Override
                protected void onSuccess(List<BookBean> data) {
                    List<BookBean> bookBeans = data;
                    if (mView != null) {
                        mView.setData(bookBeans);
                        mView.cancelRefreshing();
                    }
                    isRequesting = false;
                }

                @Override
                protected void onFail(String[] errInfo, String message) {
                    if (mView != null) {
                        mView.requestFailed(errInfo);
                        mView.cancelRefreshing();
                    }
                    isRequesting = false;
                }
            });
        }
    }

    /**
     * Queries the local books on the Task executor and passes them to callback.callbackSuccess.
     * directoryBean must not be null, because its subject, grade and text-version ids are read
     * inside the task.
     */
    private void asyFilterBooks(SavedDirectoryBean directoryBean, RequestCallback<List<BookBean>> callback) {
        isRequesting = true;
        Task.getInstance().executor(new Runnable() {
            @Override
            public void run() {
                List<BookBean> beans = DBUtils.queryMyBooks(directoryBean.getSubjectId(), directoryBean.getGradeId(), directoryBean.getTextversionId());
                callback.callbackSuccess(beans);
            }
        });
    }

    @Override
    public void onSelectStateChange(boolean isCommon) {
        if (mView == null) {
            return;
        }
        // When isCommon is true the button offers cancelling (取消常用书); when it is false the button
        // offers setting (设置常用书).
        String text = isCommon ? "取消常用书" : "设置常用书";
        mView.setCommon(text, isCommon);
    }
}
