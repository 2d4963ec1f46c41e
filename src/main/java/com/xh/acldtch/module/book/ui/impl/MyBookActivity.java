/*
 * Shows the user's books as a four-column grid with sticky section headers, pull-to-refresh, an
 * edit mode for selecting books, and an empty view that links to the book store. A MyBookPresenter
 * loads the data and reports back through the IMyBookView callbacks: setData, setBookCount,
 * setCommon and cancelRefreshing. On its first call, setData builds the adapter, the header
 * decoration, the header touch listener and the drag helper. onConfigurationChanged rebuilds all
 * four around the same item list. The title button or setCommon enters edit mode, and
 * setCancelEdit leaves it, which re-enables pull-to-refresh.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.bean.SavedDirectoryBean;
import com.xh.acldtch.common.constants.BookConst;
import com.xh.acldtch.common.constants.ConstConfigHelper;
import com.xh.acldtch.eventbus.RefreshCommonBookEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.book.adapter.MyBookAdapter;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.bean.MyBookItem;
import com.xh.acldtch.module.book.listener.OnCloseRecommendedBookListener;
import com.xh.acldtch.module.book.presenter.impl.MyBookPresenter;
import com.xh.acldtch.module.book.ui.IMyBookView;
import com.xh.acldtch.module.book.utils.DBUtils;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.dialogs.CloseRecommendedBookDialog;
import com.xh.acldtch.widget.dialogs.SelectGradeDialog;
import com.xh.acldtch.widget.stickyheaders.StickyRecyclerHeadersDecoration;
import com.xh.acldtch.widget.stickyheaders.StickyRecyclerHeadersTouchListener;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.widget.errordata.ErrorDataViewHelper;

import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class MyBookActivity extends BaseActivity implements IMyBookView,
        SwipeRefreshLayout.OnRefreshListener, MyBookAdapter.OnAddBookClickListener, StickyRecyclerHeadersTouchListener.OnHeaderClickListener, OnListItemClickListener, OnCloseRecommendedBookListener {

    /**
     * Column count of the grid. Full-width rows take all 4 spans, while each book takes 1, so four
     * books share a row.
     */
    private static final int SPAN = 4;

    @BindView(R.id.tv_title_second)
    TextView tvTitleSecond;
    @BindView(R.id.tvMyBookCount)
    TextView tvMyBookCount;
    @BindView(R.id.tv_title_edit)
    TextView tvTitleEdit;
    @BindView(R.id.tvSetCommon)
    TextView tvSetCommon;
    @BindView(com.xh.widget.login.R.id.rv_content)
    RecyclerView rvContent;
    @BindView(R.id.srlRefresh)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.llEdit)
    LinearLayout llEdit;
    @BindView(R.id.llEmptyView)
    LinearLayout llEmptyView;
    @BindView(R.id.tvTrash)
    TextView tvTrash;

    private StickyRecyclerHeadersDecoration mHeadersDecoration = null;

    private MyBookAdapter adapter;

    private StickyRecyclerHeadersTouchListener mTouchListener = null;

    private ItemTouchHelper mItemTouchHelper = null;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_my_book;
    }

    @Override
    public MyBookPresenter initPresenter() {
        return new MyBookPresenter();
    }

    @Override
    public void initView() {
        super.initView();
        initErrorView();
        //初始化RecyclerView的Layoutmanager
        GridLayoutManager layoutManager = new GridLayoutManager(this, SPAN);
        // Title, spacer, trash and empty-common-book rows span the whole width; every other type
        // spans one column.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                boolean canDivide;
                // The adapter is null until the first setData, and a position past the item count
                // may be asked for, so both cases fall back to one span. For example, a TYPE_TITLE
                // row returns 4 and fills its row, while a book returns 1.
                if (null != adapter && position < adapter.getItemCount()) {
                    canDivide = adapter.getItemViewType(position) == MyBookAdapter.MyBookViewType.TYPE_COMMOM_BOOK_EMPTY
                            || adapter.getItemViewType(position) == MyBookAdapter.MyBookViewType.TYPE_SPACE
                            || adapter.getItemViewType(position) == MyBookAdapter.MyBookViewType.TYPE_TITLE
                            || adapter.getItemViewType(position) == MyBookAdapter.MyBookViewType.TYPE_TRASH;
                } else {
                    canDivide = false;
                }

                if (canDivide)
                    return SPAN;
                else
                    return 1;
            }
        });
        rvContent.setLayoutManager(layoutManager);
        rvContent.setHasFixedSize(true);
        // With no item animator, list updates from setMyBooks and setList appear without the
        // default add, remove and change animations.
        rvContent.setItemAnimator(null);
        srlRefresh.setOnRefreshListener(this);
        // The progress indicator stays up until the presenter calls cancelRefreshing.
        showProgress("加载中", true);
    }

    /**
     * Puts the "no books" view inside llEmptyView; its action button opens the book store, and a
     * fast repeated click is ignored.
     */
    private void initErrorView() {
        ErrorDataViewHelper errorDataViewHelper = addErrorView(llEmptyView,
                R.mipmap.ic_empty_my_book, R.string.have_not_my_book);
        errorDataViewHelper.setActionBtnText(R.string.go_to_book_store1);
        errorDataViewHelper.setOnClickListener(new ErrorDataViewHelper.OnEmptyDataViewClickListener() {
            @Override
            public void onEmptyDataActionClick() {
                if (OnClickHelper.isFastDoubleClickShowTips())
                    return;
                RouteManager.toBookStoreAct(MyBookActivity.this);
            }
        });
        errorDataViewHelper.showActionBtn(true);
    }

    /**
     * The refresh is posted to srlRefresh so the spinner starts after the layout has run. The null
     * checks are repeated inside because unbind may have cleared srlRefresh before the posted task
     * runs.
     */
    private void forceRefresh() {
        if (null != srlRefresh) {
            srlRefresh.post(() -> {
                if (null != srlRefresh && null != presenter) {
                    srlRefresh.setRefreshing(true);
                    ((MyBookPresenter) presenter).loadData();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, including the first, unless the adapter reports isChecked; in
        // that case the current list is kept as it is.
        if (null != presenter && (null == adapter || !adapter.isChecked())) {
            forceRefresh();
        }
    }

    @OnClick({R.id.tv_back, R.id.tv_title_edit, R.id.tvSetCommon,
            com.tom.player.R.id.tv_delete, R.id.tvTrash})
    public void onViewClicked(View view) {
        // Every click bound in the view binding ends up here, distinguished by view id.
        switch (view.getId()) {
            case R.id.tv_back: {
                finish();
                break;
            }
            case R.id.tv_title_edit: {
                if (null != adapter) {
                    // The visibility of llEdit is the edit-mode flag: visible means edit mode is
                    // on, so this click cancels it.
                    if (llEdit.getVisibility() == View.VISIBLE) {
                        setCancelEdit();
                    } else {
                        llEdit.setVisibility(View.VISIBLE);
                        adapter.edit();
                        tvTitleEdit.setText("取消");
                        // Pull-to-refresh is disabled while editing, so a swipe cannot reload the
                        // list under the user's selection.
                        srlRefresh.setEnabled(false);
                    }
                }
                break;
            }
            case R.id.tvSetCommon: {
                if (null != presenter && null != adapter) {
                    // The selected state comes from setCommon. When it is selected, the button
                    // removes the chosen books from the common set; otherwise it adds them. The
                    // boolean passed to getSelectBook follows the same branch.
                    if (view.isSelected()) {
                        ((MyBookPresenter) presenter).deleteCommonBook(adapter.getSelectBook(true));
                    } else {
                        ((MyBookPresenter) presenter).addCommonBook(adapter.getSelectBook(false));
                    }
                }
                break;
            }
            case R.id.tvTrash: {
                if (OnClickHelper.isFastDoubleClickShowTips())
                    return;

                RouteManager.toRecycleBinAct(this);
                break;
            }
            case com.tom.player.R.id.tv_delete: {//删除选中Book
                // getSelectBook(null) fetches the selection for deletion; a null or empty set only
                // shows a toast and stops.
                Set selectBook = adapter.getSelectBook(null);
                if (null == selectBook || selectBook.size() == 0) {
                    showToast("请先选择书本！");
                    return;
                }
                if (null != adapter && null != presenter) {
                    // The books are deleted only after the user confirms in the dialog, through
                    // the presenter's deleteBooks.
                    CommonUtil.showNoTitleTipDialog(this, R.string.confirm_delete_my_book,
                            R.string.dialog_confirm_delete, R.color.red_f83f40, R.string.cancel,
                            R.color.gray, new BaseCustomDialog.DialogCommonListener() {
                                @Override
                                public void onClickConfirm() {
                                    ((MyBookPresenter) presenter).deleteBooks(selectBook);
                                }
                            });
                }
                break;
            }
        }
    }

    /**
     * Undoes the four steps of entering edit mode. It is used by the title toggle, by setData on
     * an empty list, and by onConfigurationChanged, and it expects adapter to be non-null.
     */
    private void setCancelEdit() {
        llEdit.setVisibility(View.GONE);
        adapter.cancel();
        tvTitleEdit.setText("编辑");
        srlRefresh.setEnabled(true);
    }

    /**
     * Called by the swipe gesture; the spinner is already showing, so only the load is started.
     */
    @Override
    public void onRefresh() {
        if (null != presenter) {
            ((MyBookPresenter) presenter).loadData();
        }
    }

    @Override
    public void setCommon(String text, boolean selected) {
        if (llEdit.getVisibility() != View.VISIBLE) {
            llEdit.setVisibility(View.VISIBLE);
            adapter.edit();
            tvTitleEdit.setText("取消");
            srlRefresh.setEnabled(false);
        }
        tvSetCommon.setText(text);
        tvSetCommon.setSelected(selected);
    }

    @Override
    public void setBookCount(long count) {
        // The null check covers a callback that arrives after unbind has cleared the field.
        if (null != tvMyBookCount) {
            tvMyBookCount.setText(String.valueOf(count));
        }
        //书本数量为0时，若已保存的书本不是自添加、收藏或题库来源，则清除已保存的书本信息
        if (0 == count) {
            String openBookId = ConstConfigHelper.getStringValue(BookConst.KEY_OPEN_BOOK_ID);
            if (!TextUtils.equals("BOOK_ID_BY_SELF_ADD", openBookId)
                    && !TextUtils.equals("BOOK_ID_BY_COLLECTION", ConstConfigHelper.getStringValue(BookConst.KEY_OPEN_BOOK_ID1))
                    && !TextUtils.equals("BOOK_ID_BY_TOPIC_LIBRARY", openBookId)) {
                ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_ID, "");
                ConstConfigHelper.putValue(BookConst.KEY_OPEN_BOOK_NAME, "");
            }
        }
    }

    @Override
    public void setData(List<BookBean> books) {
        // Built only once. The presenter is cast to the select-state listener so selection changes
        // reach it. The decoration must exist before the header touch listener, which takes it as
        // an argument. Header clicks are reported only for tvBookVersionInfo views.
        if (null == adapter) {
            adapter = new MyBookAdapter(this, this);
            adapter.setTitleView(tvTitleSecond);
            adapter.setOnSelectStateChangeListener((MyBookAdapter.OnSelectStateChangeListener) presenter);
            adapter.setOnAddBookClickListener(this);
            adapter.setOnCloseRecommendedBookListener(this);
            mHeadersDecoration = new StickyRecyclerHeadersDecoration(adapter);
            rvContent.addItemDecoration(mHeadersDecoration);
            StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener
                    (rvContent, mHeadersDecoration);
            touchListener.setOnHeaderClickListener(this);
            touchListener.setClickViewId(R.id.tvBookVersionInfo);
            rvContent.setAdapter(adapter);
            (mItemTouchHelper = new ItemTouchHelper(new MyBookAdapter.ItemTouchCallback(adapter))).attachToRecyclerView(rvContent);
            mTouchListener = touchListener;
            rvContent.addOnItemTouchListener(touchListener);
        }
        // An empty list leaves edit mode and shows the empty view with its trash link; the adapter
        // still receives the empty list below.
        if (Utils.isListEmpty(books)) {
            setCancelEdit();
            showEmptyView(true);
        } else {
            showEmptyView(false);
        }
        if (null != mHeadersDecoration) {
            // Cached header views are dropped before the new data arrives, so headers are measured
            // again for the new rows.
            mHeadersDecoration.invalidateHeaders();
        }
        adapter.setMyBooks(books);
    }

    @Override
    public void cancelRefreshing() {
        hideProgress();
        if (null == srlRefresh)
            return;
        srlRefresh.setRefreshing(false);
    }

    @Override
    public void showEmptyView(boolean noData) {
        // The trash button appears only in the empty state; with books present, the trash entry is
        // a list row handled in onClickItem.
        if (noData) {
            rvContent.setVisibility(View.GONE);
            llEmptyView.setVisibility(View.VISIBLE);
            tvTrash.setVisibility(View.VISIBLE);
        } else {
            rvContent.setVisibility(View.VISIBLE);
            llEmptyView.setVisibility(View.GONE);
            tvTrash.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClickAddBook() {
        CommonUtil.showTipDialog(this, R.string.add_my_book,
                R.string.add_my_book_tips, R.string.go_to_book_store1, R.color.green_light, R.string.cancel,
                R.color.gray, new BaseCustomDialog.DialogCommonListener() {
                    @Override
                    public void onClickConfirm() {
                        RouteManager.toBookStoreAct(MyBookActivity.this);
                    }
                });
    }

    @Override
    public void onCloseRecommendedBook(BookBean book, int position) {
        CloseRecommendedBookDialog.showCloseRecommendedBookDialog(
                getSupportFragmentManager(), book.getBookId(),
                bookId -> {
                    DBUtils.deleteMyBooks(bookId);
                    forceRefresh();
                    EventBus.getDefault().post(new RefreshCommonBookEvent());
                    return null;
                });
    }

    @Override
    public void onHeaderClick(View header, int position, long headerId) {
        // Only the header with id 2 reacts, and only outside edit mode, by opening the grade
        // picker.
        if (headerId == 2 && null != adapter && !adapter.isEdit()) {
            if (OnClickHelper.isFastDoubleClickShowTips())
                return;

            showGradeDialog();
        }
    }

    @Override
    public void onClickItem(int position, View view) {
        if (OnClickHelper.isFastDoubleClickShowTips())
            return;

        int id = view.getId();
        if (id == R.id.tvTrash) {
            RouteManager.toRecycleBinAct(this);
        }
    }

    private void showGradeDialog() {
        // A chosen grade starts the spinner and asks the presenter to filter the list by that
        // directory.
        SelectGradeDialog.newInstance().setOnSelectedListener(new SelectGradeDialog.OnSelectedListener() {
            @Override
            public void onSelected(SavedDirectoryBean directoryBean) {
                if (null != presenter) {
                    srlRefresh.setRefreshing(true);
                    ((MyBookPresenter) presenter).filterMyBooks(directoryBean);
                }
            }
        }).show(getSupportFragmentManager());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (null != adapter) {
            setCancelEdit();
            List<MyBookItem> myBookItems = adapter.getList();
            adapter = new MyBookAdapter(this, this);
            adapter.setTitleView(tvTitleSecond);
            adapter.setOnSelectStateChangeListener((MyBookAdapter.OnSelectStateChangeListener) presenter);
            adapter.setOnAddBookClickListener(this);
            adapter.setOnCloseRecommendedBookListener(this);
            // The old decoration is removed only when the RecyclerView holds at least one, so a
            // second decoration is not stacked on top.
            if (0 != rvContent.getItemDecorationCount() && null != mHeadersDecoration) {
                rvContent.removeItemDecoration(mHeadersDecoration);
            }
            if (null != mTouchListener) {
                rvContent.removeOnItemTouchListener(mTouchListener);
            }
            if (null != mItemTouchHelper) {
                mItemTouchHelper.attachToRecyclerView(null);
            }
            mHeadersDecoration = new StickyRecyclerHeadersDecoration(adapter);
            rvContent.addItemDecoration(mHeadersDecoration);
            StickyRecyclerHeadersTouchListener touchListener = new StickyRecyclerHeadersTouchListener
                    (rvContent, mHeadersDecoration);
            touchListener.setOnHeaderClickListener(this);
            touchListener.setClickViewId(R.id.tvBookVersionInfo);
            rvContent.setAdapter(adapter);
            (mItemTouchHelper = new ItemTouchHelper(new MyBookAdapter.ItemTouchCallback(adapter))).attachToRecyclerView(rvContent);
            mTouchListener = touchListener;
            rvContent.addOnItemTouchListener(touchListener);
            adapter.setList(myBookItems);
        }
    }
}
