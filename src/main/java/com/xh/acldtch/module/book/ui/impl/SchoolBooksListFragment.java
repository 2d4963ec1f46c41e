/*
 * Shows one page of books as a four-column grid that can be pulled to refresh, and loads its data
 * at most once per built view, only when the page is first shown. The page at position 0 starts
 * loading in initView. Other pages wait for the first setUserVisibleHint(true) after the view
 * exists, and isFirstVisible makes sure only one of these paths starts a load. Each load goes
 * through the presenter's getLocalBooks with the callback given to newInstance, while setData and
 * onRefreshComplete replace the list and stop the refresh spinner. Tapping a book opens its
 * introduction screen, and setBookId marks a book as added to the shelf.
 */
package com.xh.acldtch.module.book.ui.impl;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.xh.acldlib.http.RequestCallback;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.book.adapter.SchoolBooksAdapter;
import com.xh.acldtch.module.book.bean.BookBean;
import com.xh.acldtch.module.book.presenter.impl.SchoolBooksListPresenter;
import com.xh.acldtch.module.book.ui.ISchoolBooksListView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.decoration.GridSpacesItemDecoration;

import java.util.List;

/**
 * 校本资源分页
 */
public class SchoolBooksListFragment extends BaseFragment implements ISchoolBooksListView, SwipeRefreshLayout.OnRefreshListener, OnListItemClickListener {

    /**
     * Argument keys for the page position and the subject; initPresenter hands the presenter the
     * whole arguments bundle.
     */
    public static final String INTENT_POSITION = "intentPosition";
    public static final String INTENT_SUBJECT = "intentSubject";
    @BindView(R.id.srlRefresh_2131233758)
    SwipeRefreshLayout srlRefresh;
    @BindView(R.id.rlvList_2131233519)
    RecyclerView rlvList;

    /**
     * Passed to getLocalBooks on each load; stays null unless set through newInstance or the
     * setter, and is held only in this field, not in the arguments.
     */
    private OnCheckedSubjectCallback mOnCheckedSubjectCallback = null;
    private SchoolBooksAdapter mAdapter = null;
    /**
     * True from initView until the first load starts, so later visibility hints do not load again.
     */
    private boolean isFirstVisible;

    /**
     * Position and subject go into the arguments, while the callback is set directly on the new
     * instance.
     */
    public static SchoolBooksListFragment newInstance(int position, int subject, OnCheckedSubjectCallback callback) {
        Bundle bundle = new Bundle();
        bundle.putInt(INTENT_POSITION, position);
        bundle.putInt(INTENT_SUBJECT, subject);
        SchoolBooksListFragment fragment = new SchoolBooksListFragment();
        fragment.setArguments(bundle);
        fragment.setOnCheckedSubjectCallback(callback);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_school_resurces_item;
    }

    public void setOnCheckedSubjectCallback(OnCheckedSubjectCallback mOnCheckedSubjectCallback) {
        this.mOnCheckedSubjectCallback = mOnCheckedSubjectCallback;
    }

    /**
     * Left empty because the arguments are read by the presenter instead.
     */
    @Override
    protected void getBundleData() {

    }

    @Override
    public SchoolBooksListPresenter initPresenter() {
        return new SchoolBooksListPresenter(getArguments());
    }

    @Override
    protected void initView() {
        super.initView();
        // Reset on each view build, so a rebuilt view loads once more.
        isFirstVisible = true;
        srlRefresh.setOnRefreshListener(this);
        initList();

        // Position 0 loads here without waiting for a visibility hint.
        if (((SchoolBooksListPresenter) presenter).getPosition() == 0) {
            showProgress("加载中", true);
            isFirstVisible = false;
            ((SchoolBooksListPresenter) presenter).getLocalBooks(mOnCheckedSubjectCallback);
        }
    }

    /**
     * 添加书籍到书架成功
     */
    public void setBookId(String bookId) {
        // Only the first book whose id equals bookId gets a shelf time of 1; if none matches, the
        // unchanged list is still redrawn, and a null or empty adapter list does nothing.
        if (null != mAdapter) {
            List<BookBean> list = mAdapter.getList();
            if (!Utils.isListEmpty(list)) {
                for (BookBean bookBean : list) {
                    if (bookBean.getBookId().equals(bookId)) {
                        bookBean.setAddBookShelfTime(1L);
                        break;
                    }
                }
                // The whole list is redrawn because the changed row's index is not kept.
                mAdapter.setList(list);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void initList() {
        // The span count of 4 here must match the 4 given to the spacing decoration below.
        CommonUtil.configRecyclerView(rlvList, new GridLayoutManager(getContext(), 4));
        rlvList.setAdapter(mAdapter = new SchoolBooksAdapter(getContext(), this));
        int space32 = getResources().getDimensionPixelOffset(R.dimen.dp_32);
        rlvList.addItemDecoration(new GridSpacesItemDecoration(4, space32, true));
    }

    @Override
    public void onRefreshComplete() {
        // Null check because the view may already be unbound when this call arrives.
        if (null != srlRefresh) {
            srlRefresh.setRefreshing(false);
        }
    }

    @Override
    public void setData(List<BookBean> list) {
        // Replaces the contents rather than adding to them: clear first, then append the new list.
        if (null != mAdapter) {
            mAdapter.clear();
            mAdapter.appendData(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        if (null != presenter) {
            ((SchoolBooksListPresenter) presenter).onRefreshPage();
        }
    }

    /**
     * 点击书籍item
     *
     * @param position position
     * @param view     view
     */
    @Override
    public void onClickItem(int position, View view) {
        // A second tap inside the fast-click window is dropped before any item lookup.
        if (OnClickHelper.isFastDoubleClickShowTips())
            return;
        if (null == mAdapter)
            return;
        BookBean bookBean = mAdapter.getItem(position);
        switch (view.getId()) {
            // Only taps on the book item view open the introduction screen; other view ids are
            // ignored.
            case R.id.llBookItem:
                //跳到详情介绍页
                RouteManager.toBookIntroAct(getActivity(), bookBean);
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads only when shown and not yet loaded; a hint that arrives before initView finds
        // isFirstVisible still false and does nothing.
        if (isVisibleToUser && isFirstVisible) {
            if (null != presenter) {
                showProgress("加载中", true);
                isFirstVisible = false;
                ((SchoolBooksListPresenter) presenter).getLocalBooks(mOnCheckedSubjectCallback);
            }
        }
    }

    /**
     * Supplies the cached books for a subject code, delivering them through the given request
     * callback.
     */
    public interface OnCheckedSubjectCallback {
        void getCacheBooks(int subject, RequestCallback<List<BookBean>> callback);
    }
}
