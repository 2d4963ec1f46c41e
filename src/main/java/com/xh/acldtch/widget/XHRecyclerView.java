/*
 * RecyclerView that wraps the adapter given to setAdapter in a WrapAdapter, which appends one
 * footer row while an OnLoadMoreListener is set and relays change notifications from the caller's
 * adapter through DataObserver. When scrolling settles with the footer row reached and more data
 * expected, onScrollStateChanged sets the loading flag and posts onLoadMore after 500 ms. The
 * caller then calls onComplete to clear the flag and set the footer text, and calls reset to
 * expect more data again. The footer is one lazily built TextView that stays hidden until the
 * first downward scroll.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.tencent.matrix.trace.core.AppMethodBeat;

import java.util.HashSet;
import java.util.Set;

/**
 * 提供多种布局风格，以及上拉更多的自动加载
 */

public class XHRecyclerView extends RecyclerView {

    /**
     * Wrapper-only view types. If the inner adapter returns one of these values, that row gets a
     * wrapper holder instead of its own and is not bound.
     */
    private static final int TYPE_LOAD_MORE = 1000001;
    private static final int TYPE_EMPTY_VIEW = 1000002;
    private static final int TYPE_BAD_QUESTION = 1000003;
    /**
     * One observer is reused across adapters; setAdapter moves it from the old inner adapter to
     * the new one.
     */
    private final DataObserver dataObserver;
    private View emptyView;
    private WrapAdapter wrapAdapter;
    private OnLoadMoreListener onLoadMoreListener;
    /**
     * True from the moment a load-more is scheduled until onComplete or reset, blocking further
     * triggers in between.
     */
    private boolean loading;
    /**
     * Whether another page is expected. The constructors set it false, but init then calls reset,
     * so it starts true.
     */
    private boolean hasMore;
    private TextView footerView;

    public XHRecyclerView(Context context) {
        super(context);
        AppMethodBeat.i(26784);
        dataObserver = new DataObserver();
        loading = false;
        hasMore = false;
        init();
        AppMethodBeat.o(26784);
    }

    public XHRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppMethodBeat.i(26787);
        dataObserver = new DataObserver();
        loading = false;
        hasMore = false;
        init();
        AppMethodBeat.o(26787);
    }

    public XHRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        AppMethodBeat.i(26790);
        dataObserver = new DataObserver();
        loading = false;
        hasMore = false;
        init();
        AppMethodBeat.o(26790);
    }

    /**
     * Mode 2 is View.OVER_SCROLL_NEVER.
     */
    private void init() {
        AppMethodBeat.i(26793);
        setOverScrollMode(2);
        reset();
        AppMethodBeat.o(26793);
    }


    /**
     * Builds the footer once and returns the same TextView afterwards: full width (-1 is
     * MATCH_PARENT), wrapped height (-2), centred text (gravity 17), 16 px padding, and GONE until
     * onScrolled shows it.
     */
    private TextView getFooter() {
        AppMethodBeat.i(26797);
        if (null == footerView) {
            footerView = new TextView(getContext());
            footerView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            footerView.setGravity(17);
            footerView.setPadding(16, 16, 16, 16);
            footerView.setVisibility(GONE);
        }
        TextView footerView = this.footerView;
        AppMethodBeat.o(26797);
        return footerView;
    }

    public void setLayoutManager(LayoutManager layout) {
        AppMethodBeat.i(26799);
        // GridLayoutManager extends LinearLayoutManager and passes. Other managers throw
        // UnknownError before anything changes, which keeps the final LinearLayoutManager cast in
        // getLastVisibleItemPosition valid.
        if (!(layout instanceof LinearLayoutManager)) {
            UnknownError unknownError = new UnknownError("当前只支持LinearLayoutManager,其它模式需要兼容");
            AppMethodBeat.o(26799);
            throw unknownError;
        } else {
            super.setLayoutManager(layout);
            AppMethodBeat.o(26799);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener mOnLoadListener) {
        this.onLoadMoreListener = mOnLoadListener;
    }

    /**
     * The caller reports that a load finished. The footer text changes only when a listener and an
     * adapter exist: the loading text when more is true, the no-more text otherwise.
     */
    public void onComplete(boolean more) {
        AppMethodBeat.i(26804);
        this.hasMore = more;
        this.loading = false;
        if (onLoadMoreListener != null) {
            WrapAdapter watcher = this.wrapAdapter;
            if (null != watcher) {
                if (watcher.getItemCount() > 0) {
                    getFooter().setText(more ? "正在加载" : "没有了");
                }
            }
        }
        AppMethodBeat.o(26804);
    }

    /**
     * Re-arms load-more for a fresh list by clearing loading and expecting more data; footer text
     * and visibility are left as they are.
     */
    public void reset() {
        this.loading = false;
        this.hasMore = true;
    }

    /**
     * RecyclerView calls this on each scroll. A positive dy, meaning movement toward the end,
     * reveals the footer the first time, and nothing here hides it again.
     */
    public void onScrolled(int dx, int dy) {
        AppMethodBeat.i(26807);
        if (dy > 0 && footerView != null && footerView.getVisibility() != VISIBLE) {
            footerView.setVisibility(VISIBLE);
        }
        AppMethodBeat.o(26807);
    }

    /**
     * A load is scheduled only when all of these hold: the view is idle, a listener is set, more
     * data is expected, and nothing is loading. Rows must also be laid out, the last visible
     * position must reach the last adapter row (the footer), and the rows must not all fit on
     * screen. Example: 20 items plus the footer make 21 rows; with 9 rows showing up to position
     * 20, 20 ≥ 20 and 21 > 9, so onLoadMore runs 500 ms later.
     */
    public void onScrollStateChanged(int state) {
        AppMethodBeat.i(26809);
        if (state == SCROLL_STATE_IDLE && onLoadMoreListener != null && hasMore) {
            LayoutManager layoutManager = getLayoutManager();
            int lastVisibleItemPosition = this.getLastVisibleItemPosition(getLayoutManager());
            if (!this.loading && layoutManager.getChildCount() > 0 && lastVisibleItemPosition >= layoutManager.getItemCount() - 1 && layoutManager.getItemCount() > layoutManager.getChildCount()) {
                // The flag is set before posting so that repeated idle events during the 500 ms
                // delay do not schedule a second call.
                this.loading = true;
                postDelayed(new Runnable() {
                    public void run() {
                        AppMethodBeat.i(26698);
                        onLoadMoreListener.onLoadMore();
                        AppMethodBeat.o(26698);
                    }
                }, 500L);
            }
        }
        AppMethodBeat.o(26809);
    }

    /**
     * Returns the largest adapter position currently visible, or -1 when there is no layout
     * manager. GridLayoutManager is tested before the LinearLayoutManager fallback, although both
     * use the same lookup.
     */
    private int getLastVisibleItemPosition(LayoutManager manager) {
        AppMethodBeat.i(26813);
        int lastvisibleitemposition;
        if (manager != null) {
            if (manager instanceof GridLayoutManager) {
                lastvisibleitemposition = ((GridLayoutManager) manager).findLastVisibleItemPosition();
            } else if (manager instanceof StaggeredGridLayoutManager) {
                // Each span reports its own last position, and the loop keeps the largest: spans
                // reporting 7 and 9 give 9.
                StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) manager;
                int spanCount = staggeredGridLayoutManager.getSpanCount();
                int[] lastPositions = new int[spanCount];
                staggeredGridLayoutManager.findLastVisibleItemPositions(lastPositions);
                lastvisibleitemposition = lastPositions[0];

                for (int i = 0; i < spanCount; ++i) {
                    int itemPosition = lastPositions[i];
                    if (lastvisibleitemposition < itemPosition) {
                        lastvisibleitemposition = itemPosition;
                    }
                }
            } else {
                lastvisibleitemposition = ((LinearLayoutManager) manager).findLastVisibleItemPosition();
            }
        } else {
            lastvisibleitemposition = -1;
        }

        AppMethodBeat.o(26813);
        return lastvisibleitemposition;
    }

    public void setAdapter(Adapter adapter) {
        AppMethodBeat.i(26814);
        // Unregistering comes first. Otherwise the old adapter would keep pushing its changes into
        // the new wrapper, and registering the same observer twice on one adapter throws
        // IllegalStateException.
        if (null != wrapAdapter && null != wrapAdapter.adapter) {
            wrapAdapter.adapter.unregisterAdapterDataObserver(dataObserver);
        }

        wrapAdapter = null == adapter ? null : new WrapAdapter(adapter);
        super.setAdapter(wrapAdapter);
        // 监听原始 adapter 的数据变化，转发给包装 adapter
        if (null != adapter) {
            adapter.registerAdapterDataObserver(dataObserver);
        }
        // Forces a full refresh so the footer row, if any, is counted. Set the OnLoadMoreListener
        // before this call: getItemCount reads it live, and a later change sends no notification.
        dataObserver.onChanged();
        AppMethodBeat.o(26814);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * Relays each change from the caller's adapter to the wrapper at the same positions. These
     * line up because the footer row, when present, comes after every inner row.
     */
    private class DataObserver extends AdapterDataObserver {

        public void onChanged() {
            AppMethodBeat.i(26816);
            if (XHRecyclerView.this.wrapAdapter != null) {
                XHRecyclerView.this.wrapAdapter.notifyDataSetChanged();
            }
            AppMethodBeat.o(26816);
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
            AppMethodBeat.i(26817);
            if (XHRecyclerView.this.wrapAdapter != null) {
                XHRecyclerView.this.wrapAdapter.notifyItemRangeChanged(positionStart, itemCount);
            }

            AppMethodBeat.o(26817);
        }

        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            AppMethodBeat.i(26820);
            if (XHRecyclerView.this.wrapAdapter != null) {
                XHRecyclerView.this.wrapAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
            }
            AppMethodBeat.o(26820);
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
            AppMethodBeat.i(26821);
            if (XHRecyclerView.this.wrapAdapter != null) {
                XHRecyclerView.this.wrapAdapter.notifyItemRangeInserted(positionStart, itemCount);
            }

            AppMethodBeat.o(26821);
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
            AppMethodBeat.i(26822);
            if (XHRecyclerView.this.wrapAdapter != null) {
                XHRecyclerView.this.wrapAdapter.notifyItemRangeRemoved(positionStart, itemCount);
            }

            AppMethodBeat.o(26822);
        }

        /**
         * Relayed through notifyItemMoved, so itemCount is not passed on.
         */
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            AppMethodBeat.i(26824);
            if (XHRecyclerView.this.wrapAdapter != null) {
                XHRecyclerView.this.wrapAdapter.notifyItemMoved(fromPosition, toPosition);
            }

            AppMethodBeat.o(26824);
        }
    }

    /**
     * Serves the caller's rows unchanged and adds the footer as the last position while a
     * load-more listener is set.
     */
    private class WrapAdapter extends Adapter {
        private Adapter adapter;
        private Set<String> badQuestionSet;

        private WrapAdapter(Adapter adapter) {
            AppMethodBeat.i(26711);
            badQuestionSet = new HashSet<>();

            this.adapter = adapter;
            AppMethodBeat.o(26711);
        }

        @Override
        public int getItemViewType(int position) {
            AppMethodBeat.i(26712);
            // With a listener and 5 inner items the count is 6, so position 5 is the footer and
            // positions 0–4 ask the inner adapter.
            if (null != onLoadMoreListener && position == this.getItemCount() - 1) {
                AppMethodBeat.o(26712);
                return TYPE_LOAD_MORE;
            } else {
                int type = this.adapter.getItemViewType(position);
                AppMethodBeat.o(26712);
                return type;
            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            AppMethodBeat.i(26713);
            switch (viewType) {
                case TYPE_LOAD_MORE:
                    // The load-more row uses the single view from getFooter().
                    LoadMoreViewHolder loadMoreViewHolder = new LoadMoreViewHolder(getFooter());
                    AppMethodBeat.o(26713);
                    return loadMoreViewHolder;
                // Gets a blank TextView holder that onBindViewHolder never binds.
                case TYPE_BAD_QUESTION:
                    BadQuestionViewHolder badQuestionViewHolder = new BadQuestionViewHolder(new TextView(parent.getContext()));
                    AppMethodBeat.o(26713);
                    return badQuestionViewHolder;
                default:
                    ViewHolder adapterViewHolder = this.adapter.onCreateViewHolder(parent, viewType);
                    AppMethodBeat.o(26713);
                    return adapterViewHolder;
            }
        }

        public void onBindViewHolder(ViewHolder holder, int position) {
            AppMethodBeat.i(26714);
            // Wrapper holders carry no data, so only holders from the inner adapter are passed on,
            // with their position unchanged.
            if (!(holder instanceof LoadMoreViewHolder) && !(holder instanceof BadQuestionViewHolder)) {
                this.adapter.onBindViewHolder(holder, position);
            }
            AppMethodBeat.o(26714);
        }

        /**
         * Adds one to the inner count only while a listener is set. The listener is read on every
         * call.
         */
        public int getItemCount() {
            AppMethodBeat.i(26716);
            int count;
            if (null == onLoadMoreListener) {
                count = this.adapter.getItemCount();
            } else {
                count = this.adapter.getItemCount() + 1;
            }
            AppMethodBeat.o(26716);
            return count;
        }

        private class LoadMoreViewHolder extends ViewHolder {
            LoadMoreViewHolder(View itemView) {
                super(itemView);
            }
        }

        private class BadQuestionViewHolder extends ViewHolder {
            BadQuestionViewHolder(View itemView) {
                super(itemView);
            }
        }
    }
}
