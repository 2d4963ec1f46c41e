/*
 * Loads the book store page. A refresh starts two requests through BookStoreModel, one for banners
 * and one for the category list, while search replaces the list with books matching a name.
 * Without network the refresh stops at once and the view shows a bad-network state. A banner
 * failure falls back quietly to locally stored banners. A list failure either opens grade
 * selection, for the class-info error code, or passes a built failure message to the view.
 */
package com.xh.acldtch.module.book.presenter.impl;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.BannersBean;
import com.xh.acldtch.module.book.bean.BookStoreBean;
import com.xh.acldtch.module.book.model.IBookStoreModel;
import com.xh.acldtch.module.book.model.impl.BookStoreModel;
import com.xh.acldtch.module.book.presenter.IBookStoreFragmentPresenter;
import com.xh.acldtch.module.book.ui.IBookStoreFragmentView;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.pribelio.component.base.consts.ErrorCode;

import java.util.List;

public class BookStoreFragmentPresenter extends XhBasePresenter<IBookStoreFragmentView> implements IBookStoreFragmentPresenter {

    private final IBookStoreModel mBookStoreModel;

    public BookStoreFragmentPresenter() {
        mBookStoreModel = new BookStoreModel();
    }

    @Override
    public void onRefreshPage() {
        // Returning here ends the refresh animation and the progress indicator, since neither
        // request is made.
        if (XhTchApplication.networkNotConnected()) {
            if (mView != null) {
                mView.onRefreshComplete();
                mView.hideProgress();
                mView.showNetworkBad();
            }
            return;
        }
        fetchBanners();
        fetchBookMallCategories();
    }

    /**
     * Only onSuccess is overridden, so this presenter does nothing of its own when the local
     * source fails.
     */
    private void getLocalBanners() {
        mBookStoreModel.getLocalBanners(new RequestCallback<List<BannersBean>>() {
            @Override
            protected void onSuccess(List<BannersBean> data) {
                if (mView!=null){
                    mView.setBanners(data);
                }
            }
        });
    }

    private void fetchBanners() {
        mBookStoreModel.fetchBanners(new RequestCallback<List<BannersBean>>() {
            @Override
            protected void onSuccess(List<BannersBean> data) {
                if (mView != null) {
                    mView.setBanners(data);
                }
            }

            @Override
            protected void onFail(String[] errorCodeAndMessage, String data) {
                // A network banner failure loads the local copy instead, and the view is never
                // told of the error.
                getLocalBanners();
            }
        });
    }

    private void fetchBookMallCategories() {
        mBookStoreModel.fetchBookMallCategories(new RequestCallback<List<BookStoreBean>>() {
            @Override
            protected void onSuccess(List<BookStoreBean> data) {
                if (mView != null) {
                    // Only the list requests end the refresh and the progress indicator; banner
                    // results don't touch them.
                    mView.hideProgress();
                    mView.onRefreshComplete();
                    if (data != null) {
                        // The second argument is false here and true for search results.
                        mView.setData(data, false);
                    } else {
                        // A successful call with a null body is still reported to the view as a
                        // failure.
                        mView.requestFailed("获取书城接口成功，但返回数据为空");
                    }
                }
            }


            @Override
            protected void onFail(int errorCode, String errorMessage, String data, String toastMessage) {
                if (mView != null) {
                    // The class-info error shows the toast text supplied with the failure and
                    // opens the grade selection dialog instead of the usual failure message.
                    if (errorCode == ErrorCode.BOOKSTORE_GET_CLASS_INFO_ERROE) {
                        mView.showToast(toastMessage);
                        mView.hideProgress();
                        mView.onRefreshComplete();
                        mView.showSelectGradeDialog();
                    } else {
                        mView.hideProgress();
                        mView.onRefreshComplete();
                        // Every other code ends the loading state and sends the view the text that
                        // getFailedContent builds from all four failure values.
                        mView.requestFailed(getFailedContent(errorCode, errorMessage, data, toastMessage));
                    }
                }
            }
        });
    }

    /**
     * 根据名称搜索
     */
    public void search(String bookName) {
        // Unlike onRefreshPage, no network check runs before this request, and the results are set
        // with the flag true. Failures are handled the same way as for the category list.
        mBookStoreModel.fetchBookByName(bookName, new RequestCallback<List<BookStoreBean>>() {
            @Override
            protected void onSuccess(List<BookStoreBean> data) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.onRefreshComplete();
                    if (data != null) {
                        mView.setData(data, true);
                    } else {
                        mView.requestFailed("获取书城接口成功，但返回数据为空");
                    }
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage, String data, String toastMessage) {
                if (mView != null) {
                    if (errorCode == ErrorCode.BOOKSTORE_GET_CLASS_INFO_ERROE) {
                        mView.showToast(toastMessage);
                        mView.hideProgress();
                        mView.onRefreshComplete();
                        mView.showSelectGradeDialog();
                    } else {
                        mView.hideProgress();
                        mView.onRefreshComplete();
                        mView.requestFailed(getFailedContent(errorCode, errorMessage, data, toastMessage));
                    }
                }
            }
        });
    }
}
