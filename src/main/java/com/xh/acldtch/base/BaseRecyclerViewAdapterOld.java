/*
 * Base adapter that stores a list of items, gives each adapter position a view type (normal,
 * header, footer or no-data) and hands view holder creation and binding to subclass hooks.
 * RecyclerView's create call goes through onCreateTypedViewHolder, which picks newViewHolder,
 * newHeaderHolder or the abstract onCreateViewHolder(parent) by type. The bind call works out the
 * type again and forwards to the header, footer, withBindHolder or withBindCustomItemHolder hook.
 * Item reads for binding shift the position past the header and run under mLock, the same lock
 * clear takes. Sticky header ids come from getHeaderId and generateHeaderId.
 */
package com.xh.acldtch.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.widget.stickyheaders.StickyRecyclerHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @param <VH> 继承BaseRecyclerViewHolderOld的类
 * @param <D> 数据类型
 */
@Deprecated
public abstract class BaseRecyclerViewAdapterOld<VH extends BaseRecyclerViewHolderOld, D> extends
        RecyclerView.Adapter implements
        StickyRecyclerHeadersAdapter {


    protected final Context mContext;
    protected final LayoutInflater mInflater;
    protected final OnListItemClickListener mItemClickListener;
    /**
     * Never null after construction: the constructor substitutes an empty list, and setList only
     * replaces it with a copy.
     */
    protected List<D> mDatas = null;
    /**
     * Only clear, getItem and the item lookups in onBindViewHolder take this lock.
     */
    private final Object mLock = new Object();
    private View mCustomHeaderView = null;
    /**
     * Kept in step with mCustomHeaderView by setCustomHeaderView; read by getItemViewType and by
     * the data position shift.
     */
    private boolean hasCustomHeader = false;
    /**
     * Read through enableLoadMore; when true, getItemViewType gives FOOTER to the last position.
     */
    private boolean isEabledCustomLoadMoreView = false;

    /**
     * A null list is replaced by a new ArrayList; a non-null list is kept by reference, so the
     * caller and the adapter share it and appendData or clear also change the caller's list.
     */
    public BaseRecyclerViewAdapterOld(Context context, List<D> datas,
                                      OnListItemClickListener listener) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mItemClickListener = listener;
        this.mDatas = (datas == null) ? new ArrayList<D>() : datas;
    }

    /**
     * Passing null clears the header flag again.
     */
    public void setCustomHeaderView(View headerView) {
        this.mCustomHeaderView = headerView;
        this.hasCustomHeader = mCustomHeaderView != null;
    }

    public void initDataList() {
        if (mDatas == null) {
            mDatas = new ArrayList<D>();
        }

    }

    public View getCustomHeaderView() {
        return mCustomHeaderView;
    }

    public boolean hasHeaderView() {
        return hasCustomHeader;
    }

    public final boolean enableLoadMore() {
        return isEabledCustomLoadMoreView;
    }

    public BaseRecyclerViewAdapterOld(Context context) {
        this(context, null, null);
    }

    public BaseRecyclerViewAdapterOld(Context context, List<D> datas) {
        this(context, datas, null);
    }

    public BaseRecyclerViewAdapterOld(Context context, OnListItemClickListener listener) {
        this(context, null, listener);
    }

    /**
     * 给Adapter赋数据，如果数据初始化有问题，不处理
     *
     * @param datas
     */
    public void setList(List<D> datas) {
        // A null or empty argument is ignored and the current items stay; otherwise the items are
        // copied into a new ArrayList, so later changes to the argument don't reach the adapter.
        // This and the other mutators don't notify RecyclerView, so callers must call
        // notifyDataSetChanged or similar afterwards.
        if (!Utils.isListEmpty(datas)) {
            if (mDatas != null) {
                mDatas = new ArrayList<D>(datas);
            }
        }
    }

    public List<D> getList() {
        return mDatas;
    }

    /**
     * Null items are skipped; add throws UnsupportedOperationException if the constructor was
     * given a fixed-size or unmodifiable list.
     */
    public void appendData(D data) {
        if (data != null) {
            mDatas.add(data);
        }
    }

    public void appendData(List<D> datas) {
        if (!Utils.isListEmpty(datas)) {
            mDatas.addAll(datas);
        }
    }

    public void clear() {
        synchronized (mLock) {
            if (mDatas != null) {
                mDatas.clear();
            }

        }
    }

    public D getItem(int position) {
        synchronized (mLock) {
            // Negative or out-of-range positions return null instead of throwing, so binding
            // against an empty list yields a null item.
            if (mDatas != null && position >= 0 && position < mDatas.size()) {
                return mDatas.get(position);
            } else {
                return null;
            }
        }
    }

    /**
     * Converts an adapter position to a data index and returns that item, or null when the list is
     * empty.
     */
    public D getItemDataFromInternal(int position) {
        position = getItemDataPosFromInternalPos(position);
        return getItem(position);
    }

    /**
     * With a header the position drops by one; results below zero or at or past the data size fall
     * back to 0. Example: header set, 3 items, position 3 gives index 2; no header, position 5
     * gives 0.
     */
    private int getItemDataPosFromInternalPos(int position) {
        position = position + (hasHeaderView() ? -1 : 0);

        if (position < getDataSize()) {
            if (position < 0) {
                position = 0;
            }
        } else {
            position = 0;
        }

        return position;
    }

    public int getDataSize() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemCount() {
        return getDataSize();
    }

    protected abstract int getLayoutResId();

    /**
     * getItemViewType returns these values and onCreateTypedViewHolder receives them.
     * BaseRecyclerViewHolderOld also compares against NORMAL to choose its bind method.
     */
    public interface ViewTypes {
        /**
         * 普通的
         */
        int NORMAL = 100;
        /**
         * 头部
         */
        int HEADER = 101;
        /**
         * 底部
         */
        int FOOTER = 102;
        /**
         * 无数据
         */
        int NOVIEW = 103;
    }

    /**
     * With an empty list, position 0 is FOOTER when load-more is on, HEADER when only a header is
     * set, and NOVIEW otherwise; position 1 is FOOTER only when both are on, and every other case
     * gives NOVIEW. With data, the footer check on the last position wins over the header check on
     * position 0. Example: 3 items, header set, load-more off gives HEADER, NORMAL, NORMAL.
     */
    @Override
    public int getItemViewType(int position) {
        if (getDataSize() == 0) {
            if (position == 0) {
                if (enableLoadMore() && hasHeaderView()) {
                    return ViewTypes.FOOTER;
                } else if (!enableLoadMore() && hasHeaderView()) {
                    return ViewTypes.HEADER;
                } else if (enableLoadMore() && !hasHeaderView()) {
                    return ViewTypes.FOOTER;
                } else {
                    return ViewTypes.NOVIEW;
                }
            } else if (position == 1) {
                if (enableLoadMore() && hasHeaderView()) {
                    return ViewTypes.FOOTER;
                } else if (!enableLoadMore() && hasHeaderView()) {
                    return ViewTypes.NOVIEW;

                } else if (enableLoadMore() && !hasHeaderView()) {
                }
            }
            return ViewTypes.NOVIEW;
        } else if (getDataSize() > 0) {
            if ((position == getItemCount() - 1) && enableLoadMore()) {
                return ViewTypes.FOOTER;
            } else if (position == 0 && hasHeaderView()) {
                return ViewTypes.HEADER;
            }
        }
        return ViewTypes.NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateTypedViewHolder(parent, viewType);
    }

    protected abstract VH newViewHolder(ViewGroup parent, int layoutResId);

    /**
     * Unchecked cast; a holder that isn't a VH throws ClassCastException here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((VH) holder, position);
    }

    /**
     * The type is worked out from the position, not read from the holder; NORMAL goes to
     * withBindHolder, while NOVIEW or any other type goes to withBindCustomItemHolder with the
     * item looked up the same way, which may be null.
     */
    public void onBindViewHolder(VH holder, int position) {
        D data = null;

        int viewType = getItemViewType(position);
        if (viewType == ViewTypes.HEADER) {
            onBindHeaderViewHolder(holder, position);
        } else if (viewType == ViewTypes.FOOTER) {
            onBindFooterViewHolder(holder, position);
        } else if (viewType == ViewTypes.NORMAL) {
            synchronized (mLock) {
                data = getItemDataFromInternal(position);
            }
            withBindHolder(holder, data, position);
        } else {
            synchronized (mLock) {
                data = getItemDataFromInternal(position);
            }
            withBindCustomItemHolder(holder, viewType, data, position);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        onViewRecycled((VH) holder);
    }

    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onViewAttachedToWindow((VH) holder);
    }

    public void onViewAttachedToWindow(VH holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        onViewDetachedFromWindow((VH) holder);
    }

    public void onViewDetachedFromWindow(VH holder) {
        super.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindHeaderViewHolder((VH) holder, position);
    }

    @Override
    public VH onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    public void onBindHeaderViewHolder(VH d, int position) {

    }

    protected void onBindFooterViewHolder(VH d, int position) {

    }

    protected void withBindCustomItemHolder(VH holder, int viewType, D data, int position) {
    }

    /**
     * NORMAL builds from getLayoutResId() via newViewHolder; HEADER passes the stored header view
     * to newHeaderHolder; FOOTER, NOVIEW and any other type go to the abstract
     * onCreateViewHolder(parent).
     */
    public VH onCreateTypedViewHolder(ViewGroup parent, int viewType) {

        VH holder = null;
        if (viewType == ViewTypes.NORMAL) {
            holder = newViewHolder(parent, getLayoutResId());

        } else if (viewType == ViewTypes.HEADER) {
            holder = newHeaderHolder(mCustomHeaderView);
        } else {
            holder = onCreateViewHolder(parent);
        }

        return holder;
    }

    /**
     * 绑定条目数据
     *
     * @param holder
     */
    protected void withBindHolder(VH holder, D data, int position) {
    }

    /**
     * The default gives no holder, so subclasses that set a header view override this.
     */
    public VH newHeaderHolder(View v) {
        return null;
    }

    /**
     * Acts only when the view already has StaggeredGridLayoutManager params, replacing them with
     * new MATCH_PARENT width, WRAP_CONTENT height params, so margins on the old params are
     * dropped.
     */
    protected void setFullSpan(View itemView, boolean isFullSpan) {
        if (itemView != null && itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(-1, -2);
            layoutParams.setFullSpan(isFullSpan);
            itemView.setLayoutParams(layoutParams);
        }
    }

    protected abstract VH onCreateViewHolder(ViewGroup parent);

    //===========================分割线(以下是幕式Head Footer)

    @Override
    public long getHeaderId(int position) {
        // Position 0 holding the custom header gets NO_POSITION, an empty adapter gets NO_ID, and
        // every other position uses generateHeaderId.
        if (mCustomHeaderView != null && position == 0) {
            return RecyclerView.NO_POSITION;
        }
        if (getItemCount() > 0) {
            return generateHeaderId(position);
        } else {
            return RecyclerView.NO_ID;
        }
    }

    /**
     * Returns 0 for every position, so all rows share one header id unless a subclass overrides
     * this.
     */
    public long generateHeaderId(int position) {
        return 0;
    }
}
