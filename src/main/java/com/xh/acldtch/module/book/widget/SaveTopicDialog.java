/*
 * Lets the user pick a book and then catalog entries from it, and hands the chosen catalog ids and
 * book id back through the listener given to the constructor. The constructor builds and shows the
 * dialog, then loads books from the local database, fetching them over the network first when the
 * table is empty. A book remembered in shared preferences opens its catalog straight away;
 * otherwise a three-column book grid is shown, and tapping a book stores it and loads its catalog.
 * Selected and expanded catalog ids are written back to preferences on dismiss and read again the
 * next time a catalog loads.
 */
package com.xh.acldtch.module.book.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.SharedPreferManager;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.widget.ConfigurationViewGroup;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.greendao.BookBeanDao;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.adapter.SaveBookCatalogAdapter;
import com.xh.acldtch.module.book.adapter.SaveBookListAdapter;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.CatalogBean;
import com.xh.acldtch.module.book.model.impl.CommonModel;
import com.xh.acldtch.module.work.utils.DividerItemDecoration;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.log.LogManager;
import com.pribelio.component.base.widget.loading.ProgressLoadingViewHelper;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Registers itself as the book grid's item-click listener and as its own dismiss listener, so
 * selection and saving both live in this class.
 */
public class SaveTopicDialog extends AlertDialog implements OnItemClickListener, DialogInterface.OnDismissListener {

    @BindView(R.id.bookListRecycler)
    RecyclerView bookListRecycler;
    @BindView(R.id.bookCatalogRecycler)
    RecyclerView bookCatalogRecycler;
    @BindView(R.id.noCatalogEmptyView)
    LinearLayout emptyCatalogView;
    /**
     * Despite the field name this is the close icon; clicking it returns from the catalog view to
     * the book list.
     */
    @BindView(R.id.save_dialog_close)
    ImageView exchangeBookLayout;
    @BindView(R.id.bottomCheckLayout)
    LinearLayout bottomCheckLayout;
    @BindView(com.pribelio.http.R.id.tv_title)
    TextView title;
    @BindView(R.id.horizonLine)
    View horizonLine;

    /**
     * The same list instance is handed to the book adapter in setBookData, and isHaveSelectBook
     * clears and refills it in place.
     */
    private List<BookBean> bookBeanList;
    /**
     * Id of the chosen book; an empty string means no book is chosen.
     */
    private String mSelectId = "";
    private SaveBookCatalogAdapter.OnCallbackCatalogIdsListener callbackCatalogIdsListener;
    private SaveBookCatalogAdapter saveBookCatalogAdapter;
    private ProgressLoadingViewHelper mLoadingViewHelper = null;


    public SaveTopicDialog(Context context, SaveBookCatalogAdapter.OnCallbackCatalogIdsListener callbackCatalogIdsListener) {
        super(context);
        bookBeanList = new ArrayList<>();
        this.callbackCatalogIdsListener = callbackCatalogIdsListener;
        // Without this registration onDismiss would not run and catalog choices would not be
        // saved.
        setOnDismissListener(this);
        initDialog(context);
    }

    /**
     * 判断是否有选择的教材
     */
    private boolean isHaveSelectBook() {
        // Reloading from the database on each call keeps the list in step with save times written
        // by onItemClick.
        bookBeanList.clear();
        // Only books whose Type is 10 or 11 are listed, newest SaveTime first, so the most
        // recently picked book comes first in the grid.
        List<BookBean> list = DBUtil.getBookBeanService().queryBuilder().where(BookBeanDao.Properties.Type.in(10, 11)).orderDesc(BookBeanDao.Properties.SaveTime).list();
        bookBeanList.addAll(list);
        // The title is reset to the generic text first and is replaced only when the stored id
        // matches a loaded book.
        title.setText(getContext().getResources().getText(R.string.saveTopicTitle));
        // Returns true only when the stored id is non-empty and equals one loaded book's id; for
        // example a stored "B2" with books B1 and B2 sets the title to B2's name and returns true,
        // while a stored id for a book no longer listed returns false.
        mSelectId = SharedPreferManager.get(getContext(), "isSelectBookToSave", Constants.SELECTBOOK_TO_SAVE_KEY, "");
        if (TextUtils.isEmpty(mSelectId))
            return false;
        else {
            for (BookBean bookBean : bookBeanList) {
                if (bookBean.getBookId().equals(mSelectId)) {
                    title.setText(bookBean.getNameText());
                    return true;
                }
            }
        }

        return false;
    }

    private void initDialog(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View contentView = inflater.inflate(R.layout.dialog_savetopic, null, false);
        // Binding must happen before any bound view is touched, including the layout manager setup
        // below and the data loading started at the end of this method.
        ButterKnife.bind(this, contentView);
        ConfigurationViewGroup linearLayout = CommonUtil.findView(contentView, com.xh.widget.login.R.id.root_view);
        linearLayout.setDialog(this);

        // 找到布局下面的view
        RelativeLayout relativeLayout = CommonUtil.findView(contentView, R.id.rlView);
        // 使用辅助类进行绑定 然后获取该辅助类
        mLoadingViewHelper = ProgressLoadingViewHelper.attachToView(relativeLayout);

        bookCatalogRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        bookCatalogRecycler.addItemDecoration(new DividerItemDecoration(1, R.color.white_f3));

        bookListRecycler.setLayoutManager(new GridLayoutManager(context, 3));
        setCanceledOnTouchOutside(true);

        // The window attributes are set after show(), and the sizes depend on orientation:
        // portrait gets the larger height constant, landscape the smaller.
        setView(contentView);
        show();
        Window dialogWindow = getWindow();
        if (null != dialogWindow) {
            final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.width = Constants.LARGE_TANCHUANG_WIDTH;
            if (getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
                lp.height = Constants.TANCHUANG_MAX_HEIGHT_THREE;
            else
                lp.height = Constants.TANCHUANG_MIN_HEIGHT_THREE;
            dialogWindow.setBackgroundDrawableResource(R.color.transparent);
            dialogWindow.setAttributes(lp);
        }

        // 查询本地的教材数据，没有则从网络获取

        checkoutMyBook(context);

    }

    /**
     * 查询我的教材
     */
    private void checkoutMyBook(Context context) {
        // Any stored book at all skips the network; otherwise getMyBook is called and refreshData
        // reruns the database query on success.
        List<BookBean> bookBeans = DBUtil.getBookBeanService().queryAll();
        if (bookBeans != null && bookBeans.size() > 0) {
            refreshData(context);
        } else {
            showLoading();
            CommonModel.getMyBook(new RequestCallback<List<BookBean>>() {
                @Override
                protected void onSuccess(List<BookBean> data) {
                    hideLoading();
                    refreshData(context);
                }

                @Override
                protected void onFail(String[] error) {
                    hideLoading();
                    // A failed book request is only reported through the listener's onFail; the
                    // dialog itself is not dismissed here.
                    SaveTopicDialog.this.callbackCatalogIdsListener.onFail(error);
                }
            });
        }
    }

    /**
     * 刷新数据
     */
    private void refreshData(Context context) {
        // Three outcomes: no books shows a tip dialog, books but no valid stored choice shows the
        // book grid, and a valid stored choice goes straight to that book's catalog.
        boolean r = isHaveSelectBook();
        if (bookBeanList.size() <= 0) {
            // Both confirming the tip and any other dismissal of it also dismiss this dialog,
            // because with no books there is nothing to choose.
            CommonUtil.showPostiveTipDialog(context, R.string.no_buildself_book_title, R.string.no_buildself_book, R.string.got_it, R.color
                    .green_light, true, new BaseCustomDialog.DialogCommonListener() {
                @Override
                public void onClickConfirm() {
                    SaveTopicDialog.this.dismiss();
                }

            }).setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SaveTopicDialog.this.dismiss();
                }
            });
        } else if (!r) {
            // The stored book id does not match a listed book, so the stored book and catalog
            // state are cleared before the grid is shown.
            recoverBookList();
            //初始化选择的书籍
            bookListRecycler.setVisibility(View.VISIBLE);
            bookCatalogRecycler.setVisibility(View.GONE);
            exchangeBookLayout.setVisibility(View.GONE);
            bottomCheckLayout.setVisibility(View.GONE);
            setBookData();
        } else {
            exchangeBookLayout.setVisibility(View.VISIBLE);
            bookListRecycler.setVisibility(View.GONE);
            bookCatalogRecycler.setVisibility(View.VISIBLE);
            getBookCatalog(mSelectId);
        }
    }


    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Stamping the save time makes this book sort first in the next query, and the id is
        // persisted so the next opening goes straight to its catalog.
        BookBean bookBean = (BookBean) adapter.getData().get(position);
        mSelectId = bookBean.getBookId();
        bookBean.setSaveTime(System.currentTimeMillis());

        DBUtil.getBookBeanService().insertOrUpdate(bookBean);
        SharedPreferManager.put(getContext(), "isSelectBookToSave", Constants.SELECTBOOK_TO_SAVE_KEY, mSelectId);

        title.setText(bookBean.getNameText());
        exchangeListVisible(false);
        // 获取所选教材的目录
        getBookCatalog(bookBean.getBookId());
    }

    /**
     * 切换列表显示目录
     */
    private void exchangeListVisible(boolean isBook) {

        // True shows the book grid and resets stored selections; false shows the catalog area with
        // its bottom buttons and divider.
        if (isBook) {
            bookListRecycler.setVisibility(View.VISIBLE);
            bookCatalogRecycler.setVisibility(View.GONE);

            bookListRecycler.setVisibility(View.VISIBLE);
            bookCatalogRecycler.setVisibility(View.GONE);
            exchangeBookLayout.setVisibility(View.GONE);
            bottomCheckLayout.setVisibility(View.GONE);
            horizonLine.setVisibility(View.GONE);
            emptyCatalogView.setVisibility(View.GONE);

            // Clearing preferences before isHaveSelectBook makes that call find no stored id, so
            // it reloads the list and leaves the generic title.
            recoverBookList();
            isHaveSelectBook();
            setBookData();
        } else {
            bookListRecycler.setVisibility(View.GONE);
            bookCatalogRecycler.setVisibility(View.VISIBLE);
            exchangeBookLayout.setVisibility(View.VISIBLE);

            bookListRecycler.setVisibility(View.GONE);
            bookCatalogRecycler.setVisibility(View.VISIBLE);
            bottomCheckLayout.setVisibility(View.VISIBLE);
            horizonLine.setVisibility(View.VISIBLE);

        }
    }

    /**
     * 设置书籍的数据
     */
    private void setBookData() {
        // A new adapter is built on each call over the shared bookBeanList, with this dialog as
        // its click listener.
        SaveBookListAdapter saveBookListAdapter = new SaveBookListAdapter(getContext(), R.layout.item_my_book, bookBeanList);
        saveBookListAdapter.setOnItemClickListener(this);
        bookListRecycler.setAdapter(saveBookListAdapter);
        saveBookListAdapter.notifyDataSetChanged();
    }

    /**
     * 获取书籍的目录
     */
    private void getBookCatalog(String selectBookId) {
        // The catalog area stays hidden by showLoading until the request answers.
        showLoading();
        CommonModel.getCatalogByBookId(selectBookId, 0, new RequestCallback<List<CatalogBean>>(false) {
            @Override
            protected void onSuccess(List<CatalogBean> catalogBeans) {
                if (catalogBeans == null || catalogBeans.size() <= 0) {
                    // All view changes are posted to the main handler, so views are updated on the
                    // main thread whatever thread runs this callback.
                    XhTchApplication.mMainHandler.post(() -> {
                        hideLoading();
                        horizonLine.setVisibility(View.GONE);
                        bottomCheckLayout.setVisibility(View.GONE);
                        bookCatalogRecycler.setVisibility(View.GONE);
                        emptyCatalogView.setVisibility(View.VISIBLE);
                    });
                    return;
                }

                XhTchApplication.mMainHandler.post(() -> {
                    bottomCheckLayout.setVisibility(View.VISIBLE);
                    bookCatalogRecycler.setVisibility(View.VISIBLE);
                    emptyCatalogView.setVisibility(View.GONE);
                    horizonLine.setVisibility(View.VISIBLE);
                });

                // Previously saved expanded ids and selected catalog ids are restored from
                // preferences and de-duplicated before being given to the adapter.
                List<String> openList = SharedPreferManager.getDataList(SaveTopicDialog.this.getContext(), "OpenCatalogToSave",
                        Constants.OPENCATALOG_TO_SAVE_KEY);
                List<String> catalogIdList = SharedPreferManager.getDataList(SaveTopicDialog.this.getContext(), "isSelectCatalogToSave", Constants.SELECTCATALOG_TO_SAVE_KEY);
                removeEqual(openList);
                removeEqual(catalogIdList);
                if (!Utils.isListEmpty(openList)) {
                    Gson gson = new Gson();
                    String openStr = gson.toJson(openList);
                    String catalogStr = gson.toJson(catalogBeans);
                    LogManager.Companion.getInstance().write("saveTopicDialog","打开的目录为："+openStr+"目录信息为："+catalogStr);
                }
                // The adapter is created once and reused; a later book choice only resets its ids,
                // book id and data and notifies it.
                if (saveBookCatalogAdapter == null) {
                    saveBookCatalogAdapter = new SaveBookCatalogAdapter();
                    saveBookCatalogAdapter.setCatalogIdList(catalogIdList);
                    saveBookCatalogAdapter.setData(catalogBeans, openList);
                    saveBookCatalogAdapter.setBookId(selectBookId);
                    XhTchApplication.mMainHandler.post(() -> {
                        hideLoading();
                        bookCatalogRecycler.setAdapter(saveBookCatalogAdapter);
                    });
                } else {
                    XhTchApplication.mMainHandler.post(() -> {
                        hideLoading();
                        saveBookCatalogAdapter.setCatalogIdList(catalogIdList);
                        saveBookCatalogAdapter.setBookId(selectBookId);
                        saveBookCatalogAdapter.setData(catalogBeans, openList);
                        saveBookCatalogAdapter.notifyDataSetChanged();
                    });
                }

            }

            @Override
            protected void onFail(String[] error, String errorMsg) {
                super.onFail(error, errorMsg);
                hideLoading();
                // On failure the empty view is shown in place of the catalog and the confirm area
                // is hidden.
                XhTchApplication.mMainHandler.post(() -> {
                    bookCatalogRecycler.setVisibility(View.GONE);
                    emptyCatalogView.setVisibility(View.VISIBLE);
                    bottomCheckLayout.setVisibility(View.GONE);
                });

            }
        });
    }


    @OnClick({R.id.save_dialog_close, R.id.selectCancel, R.id.selectOk})
    public void onViewClick(View view) {
        int id = view.getId();
        // Returning to the book list also clears the stored book and catalog selections through
        // exchangeListVisible.
        if (id == R.id.save_dialog_close) {    // 重新选择教材
            title.setText(getContext().getResources().getText(R.string.saveTopicTitle));
            exchangeListVisible(true);
        } else if (id == R.id.selectCancel) {  // 取消
            dismiss();
        } else if (id == R.id.selectOk) {      // 确认
            // Confirm needs a loaded catalog and at least one selected catalog id; only then are
            // the ids and mSelectId passed to the listener and the dialog closed.
            if (saveBookCatalogAdapter != null) {
                if (saveBookCatalogAdapter.getCatalogIdList() != null && saveBookCatalogAdapter.getCatalogIdList().size() > 0) {
                    if (callbackCatalogIdsListener != null) {
                        callbackCatalogIdsListener.callback(saveBookCatalogAdapter.getCatalogIdList(), mSelectId);
                    }
                    dismiss();
                } else
                    ToastHelper.showShort("请先选择目录");

            } else
                ToastHelper.showShort("请刷新目录后重试");
        }


    }

    /**
     * 恢复sp里面的数据
     */
    private void recoverBookList() {
        // Stores an empty book id and empty lists, which the empty checks in isHaveSelectBook and
        // getBookCatalog treat as nothing saved.
        SharedPreferManager.put(getContext(), "isSelectBookToSave", Constants.SELECTBOOK_TO_SAVE_KEY, "");
        SharedPreferManager.setDataList(getContext(), "OpenCatalogToSave", Constants.OPENCATALOG_TO_SAVE_KEY, new ArrayList<>());
        SharedPreferManager.setDataList(getContext(), "isSelectCatalogToSave", Constants.SELECTCATALOG_TO_SAVE_KEY, new ArrayList<>());
    }

    /**
     * 显示正在加载中
     */
    private void showLoading() {
        if (mLoadingViewHelper != null)
            mLoadingViewHelper.setProgressText("加载中").show();
        bookCatalogRecycler.setVisibility(View.GONE);
        bottomCheckLayout.setVisibility(View.GONE);
        horizonLine.setVisibility(View.GONE);
        emptyCatalogView.setVisibility(View.GONE);
        // The close icon is made unclickable while loading, so the user cannot switch back to the
        // book list in the middle of a request; hideLoading makes it clickable again.
        exchangeBookLayout.setClickable(false);

    }

    /**
     * 关闭正在加载中
     */
    private void hideLoading() {
        // Posting lets this be called from request callbacks on any thread.
        XhTchApplication.mMainHandler.post(() -> {
            if (mLoadingViewHelper != null) {
                mLoadingViewHelper.dismiss();
            }
            exchangeBookLayout.setClickable(true);
        });

    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (saveBookCatalogAdapter != null) {
            // Copies are made so that de-duplicating does not change the adapter's own lists; the
            // saved values are read back by getBookCatalog on the next catalog load.
            List<String> openList = new ArrayList<>(saveBookCatalogAdapter.getmSelectIds());
            List<String> catalogIdList = new ArrayList<>(saveBookCatalogAdapter.getCatalogIdList());
            removeEqual(openList);
            removeEqual(catalogIdList);
            SharedPreferManager.setDataList(getContext(), "OpenCatalogToSave", Constants.OPENCATALOG_TO_SAVE_KEY, openList);
            SharedPreferManager.setDataList(getContext(), "isSelectCatalogToSave", Constants.SELECTCATALOG_TO_SAVE_KEY, catalogIdList);
        }
    }

    /**
     * 去除list中重复元素，保留原有顺序
     */
    private <T> void removeEqual(List<T> list) {
        // Returns early on a list that Utils.isListEmpty reports as empty.
        if (Utils.isListEmpty(list)) {
            return;
        }
        // A LinkedHashSet keeps the first occurrence of each element in order, so [a, b, a, c]
        // becomes [a, b, c], and the list is refilled in place.
        Set<T> hashSetNew = new LinkedHashSet<>(list);
        list.clear();
        list.addAll(hashSetNew);
    }
}
