/*
 * Shows the books in the recycle bin as a four-column grid, with a count, pull-to-refresh and an
 * empty view. Every load asks the presenter's getRecycleBookList, and the result comes back
 * through callbackRecycleList. A load is started by the first initView, by a swipe, by
 * onRefreshBookList and by a RESULT_OK return from the book intro screen. The adapter is made on
 * the first non-empty result and then reused, with this activity as its item listener. Tapping a
 * book opens its intro page, and deleting a type-11 book asks for confirmation before the
 * presenter removes it.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.book.adapter.RecycleBinAdapter;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.presenter.impl.RecycleBinPresenter;
import com.xh.acldtch.module.book.ui.IRecycleBinView;
import com.xh.acldtch.utils.CommonUtil;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.utils.LogUtils;

import java.util.List;

public class RecycleBinActivity extends BaseActivity implements IRecycleBinView, RecycleBinAdapter.OnItemBookClick {
    private static final String TAG = "RecycleBinActivity";

    @BindView(R.id.recycleBookList)
    RecyclerView mRecycleBookList;

    @BindView(R.id.recycleBookNum)
    TextView recycleBookNum;

    @BindView(R.id.srlRefresh_2131233764)
    SwipeRefreshLayout srlRefresh;

    @BindView(R.id.llEmptyView)
    LinearLayout emptyView;

    /**
     * Null until the first non-empty list arrives; callbackRecycleList, requestFailed and
     * onConfigurationChanged all test it before use.
     */
    RecycleBinAdapter recycleBinAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_recyclebin;
    }

    @Override
    public void initView() {
        AppMethodBeat.i(16288);
        super.initView();
        // The first load is started here, before the grid layout and the refresh listener are set
        // up.
        showProgress("加载中", true);
        ((RecycleBinPresenter) presenter).getRecycleBookList();

        mRecycleBookList.setLayoutManager(new GridLayoutManager(this, 4));
        srlRefresh.setOnRefreshListener(() -> {
            AppMethodBeat.i(16327);
            // The spinner is stopped at once rather than when data returns, so the swipe only
            // starts a reload and the grid changes when callbackRecycleList runs.
            srlRefresh.setRefreshing(false);
            ((RecycleBinPresenter) presenter).getRecycleBookList();
            AppMethodBeat.o(16327);
        });
        AppMethodBeat.o(16288);
    }

    @Override
    public RecycleBinPresenter initPresenter() {
        AppMethodBeat.i(16292);
        RecycleBinPresenter recycleBinPresenter = new RecycleBinPresenter();
        AppMethodBeat.o(16292);
        return recycleBinPresenter;
    }

    @Override
    public void callbackRecycleList(List<BookBean> recycleBookBeanList) {
        AppMethodBeat.i(16302);
        // A null list and an empty list both end in the empty view. The count label is only set
        // for a non-null list, so a null result leaves the previous number shown.
        if (recycleBookBeanList != null) {
            recycleBookNum.setText(recycleBookBeanList.size()+"");
            if (recycleBookBeanList.size() > 0) {
                mRecycleBookList.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // After the first result the same adapter is reused and only its data is swapped.
                // The else branch runs once: it creates the adapter, attaches it to the grid and
                // registers this activity for item clicks.
                if (recycleBinAdapter != null) {
                    recycleBinAdapter.setRecycleBookBeanList(recycleBookBeanList);
                    recycleBinAdapter.notifyDataSetChanged();
                } else {
                    recycleBinAdapter = new RecycleBinAdapter();
                    recycleBinAdapter.setRecycleBookBeanList(recycleBookBeanList);
                    mRecycleBookList.setAdapter(recycleBinAdapter);
                    recycleBinAdapter.notifyDataSetChanged();

                    recycleBinAdapter.setOnItemBookClick(this);
                }
            } else {
                mRecycleBookList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);

                // addErrorView fills the empty container with the given image and string
                // resources.
                addErrorView(emptyView, R.mipmap.empty_huishouzhan_img, R.string.recycleBin_NoDeleteBook);
            }
        } else {
            mRecycleBookList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            addErrorView(emptyView, R.mipmap.empty_huishouzhan_img, R.string.recycleBin_NoDeleteBook);
        }
        AppMethodBeat.o(16302);
    }

    @Override
    public void onRefreshBookList() {
        AppMethodBeat.i(16303);
        ((RecycleBinPresenter) presenter).getRecycleBookList();
        AppMethodBeat.o(16303);
    }

    @Override
    public void onRecycleBookItem(BookBean book) {
        AppMethodBeat.i(16305);
        // The book's shelf-add time is set to 0 before it is handed to the intro screen. A
        // RESULT_OK from that screen reloads the list in onActivityResult.
        book.setAddBookShelfTime(0L);
        RouteManager.toBookIntroAct(this,book);
        AppMethodBeat.o(16305);
    }

    @Override
    public void onDeleteBookItem(BookBean bookBean) {
        AppMethodBeat.i(16309);
        // type 11: self-created book
        if (bookBean != null && bookBean.getType() == 11) {
            // A null book or any other type falls through with no action. A type-11 book is
            // deleted only from the dialog's confirm callback.
            CommonUtil.showNoTitleTipDialog(this,R.string.content_delete_createself_book,R.string.dialog_confirm_delete, R.color.red_f83f40,
                    R.string.cancel_delete_think_more, R.color.gray, new BaseCustomDialog.DialogCommonListener() {
                        @Override
                        public void onClickConfirm() {
                            AppMethodBeat.i(16280);
                            ((RecycleBinPresenter) presenter).deleteCreateSelfBook(bookBean);
                            AppMethodBeat.o(16280);
                        }
                    });
        }
        AppMethodBeat.o(16309);
    }

    @OnClick(R.id.iv_back)
    public void onViewClick(View view) {
        AppMethodBeat.i(16314);
        // The view binding wires only the back arrow to this handler, so the switch has a single
        // case.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
        AppMethodBeat.o(16314);
    }


    @Override
    public void requestFailed(String... errorTips) {
        AppMethodBeat.i(16316);
        super.requestFailed(errorTips);
        // The empty view is shown on failure only when an adapter already exists and holds no
        // items. Before the first successful load the adapter is null, so only the base class
        // handles the failure.
        if (recycleBinAdapter != null && recycleBinAdapter.getItemCount() == 0) {
            mRecycleBookList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            addErrorView(emptyView, R.mipmap.empty_huishouzhan_img, R.string.recycleBin_NoDeleteBook);
        }
        AppMethodBeat.o(16316);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppMethodBeat.i(16320);
        super.onActivityResult(requestCode, resultCode, data);
        // The list is reloaded only for the book intro request with RESULT_OK, and only while a presenter
        // exists.
        if (requestCode == BookStoreAct.REQUEST_CODE_BOOK_INTRO &&
                resultCode == RESULT_OK && presenter != null) {
            LogUtils.INSTANCE.d(TAG,"回收站书籍加入书架--刷新列表");
            ((RecycleBinPresenter) presenter).getRecycleBookList();
        }
        AppMethodBeat.o(16320);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppMethodBeat.i(16323);
        super.onConfigurationChanged(newConfig);
        // Android calls this when the activity handles a configuration change itself. The existing
        // adapter is told to rebind every item, and nothing happens before one exists.
        if (recycleBinAdapter != null) {
            recycleBinAdapter.notifyDataSetChanged();
        }
        AppMethodBeat.o(16323);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Passes the focus change to the Matrix trace tool, which the i/o calls throughout this
        // class also feed.
        AppMethodBeat.at(this, hasFocus);
    }

}
