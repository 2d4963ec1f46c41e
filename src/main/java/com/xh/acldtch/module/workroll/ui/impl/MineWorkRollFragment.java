/*
 * Shows a swipeable, pull-to-refresh list of work rolls, and the presenter's type (MINE or
 * COLLECTION) decides which single swipe action each row offers. On becoming visible it shows a
 * progress indicator, asks the presenter for local data and then for a fresh fetch, and the
 * presenter reports back through refreshView, refreshFinish and the success callbacks. Each swipe
 * action stores the row position in the presenter before calling it, and the success callbacks
 * read that position back to drop the row, toggle the empty view and post a CountEvent. A flag set
 * on removal keeps the next bottom-of-list scroll from loading more, and only the MINE type
 * listens on the EventBus.
 */
package com.xh.acldtch.module.workroll.ui.impl;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.xh.acldtch.R;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.widget.CatchIndexOutLinearLayoutManager;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.bean.WorkRollDetail;
import com.xh.acldtch.common.db.DBUtil;
import com.xh.acldtch.eventbus.CountEvent;
import com.xh.acldtch.eventbus.RefreshWorkRollActivityEvent;
import com.xh.acldtch.greendao.WorkRollDetailDao;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.workroll.adapter.MineWorkRollAdapter;
import com.xh.acldtch.module.workroll.enums.WorkRollType;
import com.xh.acldtch.module.workroll.listeners.OnSetShareWorkRollListener;
import com.xh.acldtch.module.workroll.listeners.OnWorkRollItemClickListener;
import com.xh.acldtch.module.workroll.presenter.impl.MineWorkRollPresenter;
import com.xh.acldtch.module.workroll.ui.IMineWorkRollView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.DividerLineItemDecoration;
import com.xh.acldtch.widget.dialogs.WorkRollShareDialog;
import com.yanzhenjie.recyclerview.swipe.Closeable;
import com.yanzhenjie.recyclerview.swipe.OnSwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.utils.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view the presenter drives and as the refresh listener of its own
 * SwipeRefreshLayout.
 */
public class MineWorkRollFragment extends BaseFragment<IMineWorkRollView, MineWorkRollPresenter> implements IMineWorkRollView, SwipeRefreshLayout.OnRefreshListener {

    /**
     * The bound view fields are filled by MineWorkRollFragment_ViewBinding from the inflated
     * layout and are null again after unbind.
     */
    @BindView(R.id.recyclerViewmine)
    SwipeMenuRecyclerView swipeMenuRecyclerView;
    @BindView(R.id.refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Empty-state container: it also hosts the error view added in initView, and it is shown
     * whenever the adapter list is empty.
     */
    @BindView(R.id.layoutNullContent)
    FrameLayout layoutNullContent;
    @BindView(com.xh.acldlib.R.id.flContent)
    FrameLayout flContent;
    /**
     * Created in initView; rows are removed directly from its list, so any change must also notify
     * it.
     */
    private MineWorkRollAdapter mineWorkRollAdapter;
    private static final String TAG = "MineWorkRollFragment";

    @Override
    protected void getBundleData() {
        // The fragment arguments go to the presenter unchanged.
        presenter.initBundle(getArguments());
    }

    @Override
    public void initView() {
        super.initView();
        // Supplies the empty-list image and text shown inside layoutNullContent.
        addErrorView(layoutNullContent, R.mipmap.empty_zuoyejuan_img, R.string.no_any_work_roll);

        //下拉刷新的监听
        refreshLayout.setOnRefreshListener(this);
        mineWorkRollAdapter = new MineWorkRollAdapter(getContext());
        // The item listener is set before the adapter is attached, so row taps are handled from
        // the first bind.
        mineWorkRollAdapter.setRollItemClickListener(mOnItemClickListener);
        //设置左滑菜单
        swipeMenuRecyclerView.setLayoutManager(new CatchIndexOutLinearLayoutManager(getContext()));
        // The creator builds each row's right-hand menu from the presenter type, and the click
        // listener below acts on that item.
        swipeMenuRecyclerView.setSwipeMenuCreator(swipeMenuCreator);
        swipeMenuRecyclerView.setSwipeMenuItemClickListener(menuItemClickListener);
        swipeMenuRecyclerView.setAdapter(mineWorkRollAdapter);
        swipeMenuRecyclerView.addItemDecoration(new DividerLineItemDecoration(getContext(), 1));
        // Bottom-of-list detection in this listener drives load-more paging.
        swipeMenuRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        // Local data is requested first so cached rows can appear before the network fetch; false
        // marks this as a normal fetch, unlike onRefresh, which passes true.
        showProgress("加载中");
        presenter.showLocalData();
        presenter.getWorkRollDataForNew(false);
    }

    @Override
    protected void onFirstUserVisible() {
        // The first visibility runs the same load sequence as every later one.
        super.onFirstUserVisible();
        // 首次加载
        showProgress("加载中");
        presenter.showLocalData();
        presenter.getWorkRollDataForNew(false);
    }


    @Override
    public MineWorkRollPresenter initPresenter() {
        return new MineWorkRollPresenter();
    }

    @Override
    public int layoutId() {
        return R.layout.fragment_mine_work_roll;
    }


    @Override
    public void setCancelCollect() {

    }

    @Override
    public void refreshView(List<WorkRollDetail> data) {
        // Null and empty lists both show the empty view, and the adapter still receives the value
        // as given, null included.
        if ((data != null && data.size() > 0)) {
            layoutNullContent.setVisibility(View.GONE);
        } else {
            layoutNullContent.setVisibility(View.VISIBLE);
        }
        mineWorkRollAdapter.refreshData(data);
    }


    @Override
    public void refreshFinish() {
        // The null check covers calls arriving after the views are unbound, and the spinner is
        // stopped only if it is actually running.
        if (null != refreshLayout && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void cancelCollectWorkRollSuccess(WorkRollDetail deleteDetail) {
        // Removing a row shrinks the list and can put it at the bottom, so the flag makes the
        // scroll listener skip the next load-more.
        isDeleteRefresh = true;
        // The row is removed by object equality with the cancelled detail.
        mineWorkRollAdapter.getList().remove(deleteDetail);

        // The local copy is matched on both work volume id and roll type; greenDAO's unique()
        // returns null when no row matches.
        WorkRollDetail localDetail = DBUtil.getWorkRollDetailService()
                .queryBuilder()
                .where(
                        WorkRollDetailDao.Properties.WorkVolumeId.eq(deleteDetail.getWorkVolumeId()),
                        WorkRollDetailDao.Properties.WorkRollType.eq(deleteDetail.getWorkRollType())
                ).unique();

        if (localDetail != null) {
            DBUtil.getWorkRollDetailService().delete(localDetail);
        }
        if (mineWorkRollAdapter.getList().size() == 0) {
            layoutNullContent.setVisibility(View.VISIBLE);
        } else {
            layoutNullContent.setVisibility(View.GONE);
        }
        // Uses the position the swipe listener stored before the cancel request.
        mineWorkRollAdapter.notifyItemRemoved(presenter.getPosition());
        CountEvent countEvent = new CountEvent();
        // Subscribers to CountEvent are told the number of rolls has changed.
        EventBus.getDefault().post(countEvent);
    }

    /**
     * Set by the success callbacks and cleared by the scroll listener the first time it reaches
     * the bottom.
     */
    private boolean isDeleteRefresh;

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            // The menu item is as wide as the item_height dimension.
            int with = getResources().getDimensionPixelSize(R.dimen.item_height);
            // Only MINE gets a delete item and only COLLECTION a cancel-collection item; any other
            // type gets an empty menu.
            if (presenter.getTypeId().ordinal() == WorkRollType.MINE.ordinal()) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getActivity())
                        .setBackgroundDrawable(R.color.red)
                        .setText("删除")
                        .setTextSize(20)
                        .setTextColor(Color.WHITE)
                        .setWidth(with)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(deleteItem);
            }
            if (presenter.getTypeId().ordinal() == WorkRollType.COLLECTION.ordinal()) {
                SwipeMenuItem cancelCollectItem = new SwipeMenuItem(getActivity())
                        .setBackgroundDrawable(R.color.gray)
                        .setText("取消收藏")
                        .setTextSize(20)
                        .setTextColor(Color.WHITE)
                        .setWidth(with)
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(cancelCollectItem);
            }
        }
    };

    private OnSwipeMenuItemClickListener menuItemClickListener = new OnSwipeMenuItemClickListener() {
        @Override
        public void onItemClick(Closeable closeable, int adapterPosition, int menuPosition, int direction) {
            // Rapid repeat taps are ignored.
            if (OnClickHelper.isFastDoubleClick()) return;
            LogUtils.INSTANCE.i(TAG, "adapterPosition = " + adapterPosition);
            // RecyclerView reports -1 when the row no longer has an adapter position.
            if (adapterPosition == -1) {
                return;
            }
            closeable.smoothCloseMenu();
            // Stored before any request so the success callbacks know which row to remove.
            presenter.setPosition(adapterPosition);
            // Each menu holds at most one item, so position 0 is always that item.
            if (menuPosition == 0) {
                final WorkRollDetail workRollDetail = mineWorkRollAdapter.getList().get(adapterPosition);
                if (presenter.getTypeId().ordinal() == WorkRollType.COLLECTION.ordinal()) {//取消收藏
                    presenter.cancelCollectWorkRoll(mineWorkRollAdapter.getList().get(adapterPosition));
                } else {
                    // The author id is compared as a string with the current user's id; on a
                    // mismatch the toast is shown and no dialog opens.
                    if (!String.valueOf(workRollDetail.getAuthorId()).equals(XhTchApplication.getXhApplication().getUserIdStr())) {
                        hideProgress();
                        showToast("不允许删除他人作业卷");
                        return;
                    }
                    // Deletion runs only when the dialog is confirmed.
                    CommonUtil.showNoTitleDialog(getActivity(), R.string.work_roll_delete_tip_content, new BaseCustomDialog.DialogCommonListener() {
                        @Override
                        public void onClickConfirm() {
                            //判断是未上传成功的还是需要上传需要网络删除的
                            if (workRollDetail.getIsUploadSuccess() == 2) {
                                // An upload status of 2 goes to local deletion, and any other
                                // value goes to the network delete.
                                presenter.deleteLocalWorkRoll(workRollDetail);
                            } else {
                                presenter.deleteNetWorkRoll(workRollDetail);
                            }
                        }
                    });
                }
            }
        }
    };


    @Override
    public void deleteWorkRollSuccess(List<WorkRollDetail> deleteList) {
        isDeleteRefresh = true;
        List<WorkRollDetail> currRollList = mineWorkRollAdapter.getList();
        // An empty adapter list means there is nothing to remove.
        if (Utils.isListEmpty(currRollList)) {
            return;
        }
        int position = presenter.getPosition();
        // Bounds check on the stored position: with 3 rows, position 3 returns here and nothing
        // changes.
        if (position < 0 || position >= currRollList.size()) {
            return;
        }
        currRollList.remove(position);
        mineWorkRollAdapter.notifyItemRemoved(position);

        if (mineWorkRollAdapter.getList().size() != 0) {
            layoutNullContent.setVisibility(View.GONE);
        } else {
            layoutNullContent.setVisibility(View.VISIBLE);
        }
        EventBus.getDefault().post(new CountEvent());
    }

    @Override
    public void onRefresh() {
        // true marks a pull-to-refresh fetch, and the presenter's reply ends the spinner through
        // refreshFinish.
        presenter.getWorkRollDataForNew(true);
    }

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(1) is false once the list can move no further down.
            boolean isBottom = !recyclerView.canScrollVertically(1);
            if (isBottom) {
                // A removal re-lays out the list, which can report a scroll at the bottom; the
                // flag swallows exactly one such hit and then clears.
                if (isDeleteRefresh) {
                    LogUtils.INSTANCE.i(TAG, "delete  cancel  Load more return   ");
                    isDeleteRefresh = false;
                    return;
                }
                presenter.getWorkRollDataForMore();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // The share dialog is dismissed so it does not outlive the view.
        Utils.dismissDialog(mDialog);
        // Uses the same condition as the registration in onActivityCreated, so only a registered
        // fragment unregisters.
        if (presenter.getTypeId().ordinal() == WorkRollType.MINE.ordinal()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the MINE type subscribes to refresh events.
        if (presenter.getTypeId().ordinal() == WorkRollType.MINE.ordinal()) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Runs on the main thread, reloads local and network data the same way as becoming visible,
     * and then posts a CountEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWorkRollActivity(RefreshWorkRollActivityEvent event) {
        presenter.showLocalData();
        presenter.getWorkRollDataForNew(false);
        CountEvent countEvent = new CountEvent();
        EventBus.getDefault().post(countEvent);
        LogUtils.INSTANCE.i(TAG, "刷新作业卷");
    }

    /**
     * Holds only the latest share dialog, because each showShareDialog call replaces it.
     */
    private WorkRollShareDialog mDialog;
    private OnSetShareWorkRollListener mOnSetShareWorkRollListener = new OnSetShareWorkRollListener() {
        @Override
        public void onClick(WorkRollDetail workVolume, int shareType, int shareStatus) {
            // Forwards the user's share choice to the presenter.
            presenter.onSetShareWorkRoll(workVolume, shareType, shareStatus);
        }
    };

    @Override
    public void showShareDialog(WorkRollDetail detail) {
        // A new dialog is built on each call and is preloaded with the detail and its current
        // share status.
        mDialog = new WorkRollShareDialog(getContext());
        mDialog.setWorkVolumeId(detail);
        mDialog.setShareStatus(detail.getShareStatus());
        mDialog.setOnClickListener(mOnSetShareWorkRollListener);
        mDialog.show();
    }

    OnWorkRollItemClickListener mOnItemClickListener = new OnWorkRollItemClickListener() {
        @Override
        public void onJump2Detail(WorkRollDetail detail) {
            if (detail.getCreateTime() == null) {
                // A null create time is replaced with 0 on the item itself before routing.
                detail.setCreateTime(0l);
            }
            RouteManager.toHomeWorkDetailActivity(
                    getContext(),
                    false,
                    detail.getWorkVolumeId(),
                    detail.getId(),
                    detail.getWorkRollType(),
                    detail.getNeedCheckLock()
            );
        }

        @Override
        public void onUpload(View view, int position, WorkRollDetail detail) {
            presenter.reUpload(detail);

        }

        @Override
        public void onShare(View view, int position, WorkRollDetail detail) {
            if (detail != null) {
                boolean isShare = detail.getNeedCheckLock() == 1;
                if (isShare) {
                    // A needCheckLock of 1 sends the item to the presenter for a share check; any
                    // other value opens the dialog directly.
                    presenter.checkCanShare(detail);
                } else {
                    showShareDialog(detail);
                }
            } else {
                // A null detail only produces a short toast.
                ToastHelper.showShort("作业卷详情为空");
            }
        }
    };
}
