/*
 * Drives a book detail screen: it adds the book to the bookcase, loads its question count and its
 * catalog, and picks a default catalog entry. Each network call goes through BookIntroModel or
 * CommonModel with a RequestCallback. The success and failure branches hide the progress indicator
 * and update the view, checking mView first because the view may be detached by the time a
 * response arrives. Other screens learn of results through EventBus: a BookAddEvent after an add
 * and a CatalogEvent after catalogs load. The bookId returned by the add request is kept and read
 * back later through getBackBookId.
 */
package com.xh.acldtch.module.book.presenter.impl;

import android.content.Intent;

import com.google.gson.Gson;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.eventbus.CatalogEvent;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.bean.QueryBookResponseBean;
import com.xh.acldtch.module.book.model.impl.BookIntroModel;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.book.presenter.IBookIntroPresenter;
import com.xh.acldtch.module.book.ui.IBookIntroView;
import com.xh.acldtch.module.bookshelf.event.BookAddEvent;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.pribelio.component.base.utils.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class BookIntroPresenter extends XhBasePresenter<IBookIntroView> implements IBookIntroPresenter {

    private static final String TAG = "BookIntroPresenter";
    private final BookIntroModel bookIntroModel;
    /**
     * Set from the bookId field of the add response. It stays null until an add succeeds, is
     * unchanged when the response is not valid JSON, and is empty when the field is absent.
     */
    private String backBookId;
    /**
     * Latch for getDefaultCatalogId that is never cleared, so later calls on the same presenter
     * stop before reporting any catalog once it has been set.
     */
    private boolean isHaveCatalogId;
    /**
     * addOftenBookState value in the add response that makes the view show the add-error dialog.
     */
    private static final int ADD_BOOK_STATUS_ERROR = 2;
    /**
     * Value of the fromBanner extra of the launching intent, or null without an intent or extra;
     * it is sent with every add request.
     */
    private final String from;

    public BookIntroPresenter(Intent intent) {
        bookIntroModel = new BookIntroModel();
        if (intent == null) {
            from = null;
        } else {
            from = intent.getStringExtra("fromBanner");
        }
    }

    @Override
    public void addToBookCase(BookBean bookBean, String bookId, boolean isCloudBook, int libraryType, String bookName, boolean isCommonUse) {
        if (mView != null) {
            mView.showProgress("加载中");
        }
        // The recommended flag is read from bookBean, so bookBean must not be null.
        bookIntroModel.addToBookCase(bookId, from, isCloudBook, libraryType, bookName, isCommonUse, bookBean.isRecommended(), new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                // Stays 0 when the body is not valid JSON or lacks the field, so no error dialog
                // is shown in that case.
                int addOftenBookState = 0;
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    addOftenBookState = jsonObject.optInt("addOftenBookState");
                    backBookId = jsonObject.optString("bookId");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Even when the state equals ADD_BOOK_STATUS_ERROR, the view still marks the book
                // as added and the dialog appears on top. The preference write and the
                // BookAddEvent are skipped when the view is gone.
                if (mView != null) {
                    mView.hideProgress();
                    mView.setIsOperationAdd(true);
                    mView.updateAddButton(true);
                    SharedPreferManager.putBoolean(XhTchApplication.getXhApplication(), "isCommonUse", Constants.ISCOMMONUSE_KEY, isCommonUse);
                    if (addOftenBookState == ADD_BOOK_STATUS_ERROR) {
                        mView.showAddErrorDialog(R.string.addBookErrorMsg);
                    }
                    EventBus.getDefault().post(new BookAddEvent());
                }
            }

            @Override
            protected void onFail(String[] errorCodeAndMessage, String data) {
                super.onFail(errorCodeAndMessage, data);
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errorCodeAndMessage);
                }
            }
        });
    }

    @Override
    public void obtainBookQuestionCount(String bookId) {
        if (mView != null) {
            mView.showProgress("加载中");
        }
        bookIntroModel.getBookQuestionNum(bookId, new RequestCallback<String>() {
            @Override
            protected void onSuccess(String data) {
                if (mView != null) {
                    mView.hideProgress();
                    // Gson yields null for an empty body, so the view is updated only with a
                    // parsed bean.
                    QueryBookResponseBean queryBookResponseBean = new Gson().fromJson(data, QueryBookResponseBean.class);
                    if (queryBookResponseBean != null) {
                        mView.updateQuestionNum(queryBookResponseBean);
                    }
                }
            }

            @Override
            protected void onFail(String[] errorCodeAndMessage, String data) {
                super.onFail(errorCodeAndMessage, data);
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errorCodeAndMessage);
                }
            }
        });
    }

    @Override
    public boolean queryBookIsAdd(String bookId) {
        // Answered synchronously by the model, with no request callback.
        return bookIntroModel.queryBookIsAddToBookcase(bookId);
    }

    @Override
    public void getDefaultCataglogId(CatalogBean catalogBean) {
        // Follows the first child at each level down to a leaf, e.g. A to A1 to A1a, and reports
        // that leaf with a flag that is true when its count is above zero. A null bean reports
        // nothing.
        if (catalogBean != null) {
            List<CatalogBean> children = catalogBean.getChild();
            if (children != null && children.size() > 0) {
                getDefaultCataglogId(children.get(0));
            } else {
                if (mView != null) {
                    mView.callbackDefaultCatalogId(catalogBean.getCatalogId(), catalogBean.getName(), catalogBean.getCount() > 0);
                }
            }
        }
    }

    @Override
    public void getDefaultCatalogId(List<CatalogBean> catalogBeans) {
        // Depth-first search for the first leaf with a positive count. For A (count 0) with the
        // single leaf child B (count 2), the search reports B. The isHaveCatalogId latch stops the
        // loops at outer levels once a deeper level has reported.
        if (mView == null) {
            return;
        }
        if (!Utils.isListEmpty(catalogBeans)) {
            for (CatalogBean catalogBean : catalogBeans) {
                if (isHaveCatalogId) {
                    break;
                }
                List<CatalogBean> children = catalogBean.getChild();
                if (catalogBean.getCount() > 0 && Utils.isListEmpty(children)) {
                    isHaveCatalogId = true;
                    mView.callbackDefaultCatalogId(catalogBean.getCatalogId(), catalogBean.getName(), true);
                    break;
                } else {
                    // Reached for nodes with children and for leaves whose count is zero or less.
                    // For such a leaf, the null or empty list makes the recursive call return at
                    // once.
                    getDefaultCatalogId(children);
                }
            }
        }
    }

    @Override
    public void getBookCatalogs(String bookId) {
        CommonModel.getCatalogByBookId(bookId, 0, new RequestCallback<List<CatalogBean>>() {
            @Override
            protected void onSuccess(List<CatalogBean> data) {
                if (mView != null) {
                    mView.hideProgress();
                }
                // A null list still posts a CatalogEvent, carrying null catalogs, so subscribers
                // hear back after every successful request.
                EventBus.getDefault().post(data != null ? new CatalogEvent(data) : new CatalogEvent(null));
            }

            @Override
            protected void onFail(String[] errorCodeAndMessage, String data) {
                super.onFail(errorCodeAndMessage, data);
                if (mView != null) {
                    mView.hideProgress();
                    mView.requestFailed(errorCodeAndMessage);
                }
                // Posted sticky, so a subscriber that registers after the failure still receives
                // the null-catalog event.
                EventBus.getDefault().postSticky(new CatalogEvent(null));
            }
        });
    }

    @Override
    public String getBackBookId() {
        LogUtils.INSTANCE.d(TAG, "backBookId---->" + backBookId);
        return backBookId;
    }

}
