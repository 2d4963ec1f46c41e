/*
 * Lists the books in the recycle bin and deletes books from it, both through RecycleBookModel.
 * Every callback first checks that a view is still attached. A successful deletion asks the view
 * to refresh its book list instead of editing the list locally.
 */
package com.xh.acldtch.module.book.presenter.impl;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.model.IRecycleBookModel;
import com.xh.acldtch.module.book.model.impl.RecycleBookModel;
import com.xh.acldtch.module.book.presenter.IRecycleBinPresenter;
import com.xh.acldtch.module.book.ui.IRecycleBinView;
import com.xh.xhcore.common.base.XhBasePresenter;

import java.util.List;

public class RecycleBinPresenter extends XhBasePresenter<IRecycleBinView> implements IRecycleBinPresenter {
    private IRecycleBookModel recycleBookModel;

    public RecycleBinPresenter() {
        recycleBookModel = new RecycleBookModel();
    }

    @Override
    public void getRecycleBookList() {
        // The list callback hides the progress indicator itself before handing the books or error
        // codes to the view.
        recycleBookModel.getRecycleBookModel(new RequestCallback<List<BookBean>>(true) {
            @Override
            protected void onSuccess(List<BookBean> bookBeanList) {
                super.onSuccess(bookBeanList);
                if (mView != null) {
                    mView.hideProgress();
                    mView.callbackRecycleList(bookBeanList);
                }
            }

            @Override
            protected void onFail(String[] code) {
                super.onFail(code);
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(code);
                }
            }
        });
    }

    @Override
    public void deleteCreateSelfBook(BookBean bookBean) {
        // bookBean must not be null, because its id is read before the request starts.
        recycleBookModel.deleteBook(bookBean.getBookId(), new RequestCallback<String>() {
            @Override
            protected void onSuccess(String result) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.showToast("删除成功");
                    // After deletion the view reloads the list rather than removing the entry
                    // locally.
                    mView.onRefreshBookList();
                }
            }

            @Override
            protected void onFail(String[] code) {
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(code);
                }
            }
        });
    }
}
