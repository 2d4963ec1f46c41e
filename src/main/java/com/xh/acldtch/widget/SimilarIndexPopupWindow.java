/*
 * Shows a wrap-content popup that lists related question entries in a TakeLiftRecyclerView and
 * points a small arrow at an anchor view. The constructor inflates the layout, binds views through
 * ButterKnife and fills the list, or shows a loading text when no entries are given; setData later
 * replaces the entries. Callers chain setOnLiftItemClickListener and setX, then call show, which
 * posts measuring and display to the anchor's message queue. Every show path goes through the
 * overridden showAsDropDown and showAtLocation methods, which do nothing once the owning activity
 * is finishing.
 */
package com.xh.acldtch.widget;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xh.acldlib.liftview.CommonDecoration;
import com.xh.acldlib.liftview.TakeLiftRecyclerView;
import com.xh.acldlib.liftview.bean.BaseLiftBean;
import com.xh.acldlib.utils.PopupWindowUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 相似题目索引
 */

public class SimilarIndexPopupWindow extends PopupWindow {
    public static final int BELOW_MID_PERCENT = 50;
    public static final int BELOW_LOW_PERCENT = 25;
    /**
     * Backing list handed to the recycler view; it is cleared and refilled but never reassigned,
     * so the view keeps seeing the same list object.
     */
    private List<BaseLiftBean> selectQuestionBeans = new ArrayList<>();
    @BindView(R.id.questionIndex)
    public TakeLiftRecyclerView questionIndex;
    @BindView(R.id.arrow)
    ImageView arrow;
    @BindView(R.id.lift_loadText)
    TextView loadText;
    private TakeLiftRecyclerView.IOnLiftItemClickListener onLiftItemClickListener;
    private final BaseActivity ctx;
    private String mWorkId;
    private boolean isReviseState; // 是否为试题修订状态
    private List<String> containsTopicIds;// 搜索出来的列表里包含的topicid列表
    /**
     * Stores the listener so later initData calls pass it to the recycler view, and also sets it
     * directly because the constructor may already have filled the list with a null listener.
     */
    public SimilarIndexPopupWindow setOnLiftItemClickListener(TakeLiftRecyclerView.IOnLiftItemClickListener onLiftItemClickListener) {
        this.onLiftItemClickListener = onLiftItemClickListener;
        questionIndex.setItemClickListener(onLiftItemClickListener);
        return this;
    }

    public static SimilarIndexPopupWindow newInstance(BaseActivity mContext, List<BaseLiftBean> topicDetailsList, String mWorkId) {
        return new SimilarIndexPopupWindow(mContext, topicDetailsList, mWorkId);
    }

    public static SimilarIndexPopupWindow newInstance(BaseActivity mContext, List<BaseLiftBean> topicDetailsList, String mWorkId,
                                                      List<String> containsTopicIds) {
        return new SimilarIndexPopupWindow(mContext, topicDetailsList, mWorkId, containsTopicIds);
    }

    private SimilarIndexPopupWindow(BaseActivity context, List<BaseLiftBean> topicDetailsList, String mWorkId) {
        this(context, topicDetailsList, mWorkId, null);
    }

    private SimilarIndexPopupWindow(BaseActivity context, List<BaseLiftBean> topicDetailsList, String mWorkId,
                                    List<String> containsTopicIds) {
        // ButterKnife.bind reads getContentView, so the layout has to be inflated here in the
        // super call before binding.
        super(View.inflate(context, R.layout.popupwindow_similar_index, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.ctx = context;
        this.mWorkId = mWorkId;
        ButterKnife.bind(this, getContentView());
        setOutsideTouchable(true);
        // A transparent background together with outside-touchable and focusable lets a tap
        // outside the window or the back key dismiss it.
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        selectQuestionBeans.clear();

        // A non-empty id list puts the window in revise state and keeps the ids; otherwise the ids
        // field stays null.
        if (Utils.isListEmpty(containsTopicIds)) {
            isReviseState = false;

        } else {
            isReviseState = true;
            this.containsTopicIds = containsTopicIds;
        }

        // With no entries the list is hidden and the loading text shown instead; initData is not
        // called, so setData must be used to fill it later.
        if (Utils.isListEmpty(topicDetailsList)) {
            questionIndex.setVisibility(View.GONE);
            loadText.setVisibility(View.VISIBLE);
        } else {
            questionIndex.setVisibility(View.VISIBLE);
            loadText.setVisibility(View.GONE);
            selectQuestionBeans.addAll(topicDetailsList);
            initData();
        }
    }

    /**
     * Switches to revise state after construction; unlike the constructor, it sets the flag even
     * for an empty list.
     */
    public SimilarIndexPopupWindow setReviseData(List<String> containsTopicIds) {
        this.containsTopicIds = containsTopicIds;
        isReviseState = true;
        return this;
    }

    /**
     * 设置数据
     *
     * @param datas
     */
    public void setData(List<BaseLiftBean> datas) {
        questionIndex.setVisibility(View.VISIBLE);
        loadText.setVisibility(View.GONE);
        // Clearing before addAll replaces rather than appends entries; datas must be non-null,
        // since ArrayList.addAll throws on null.
        selectQuestionBeans.clear();
        selectQuestionBeans.addAll(datas);
        initData();
    }

    private void initData() {
        long startTime = System.currentTimeMillis();
        long minusTime = System.currentTimeMillis() - startTime;
        LogUtils.INSTANCE.d(SimilarIndexPopupWindow.class, "minusTime---->" + minusTime);
        // Hands the shared list and the stored click listener to the recycler view with a
        // CommonDecoration, so each call rebuilds the display from selectQuestionBeans.
        questionIndex.setData(selectQuestionBeans, 5, 6,
                new CommonDecoration(null), onLiftItemClickListener);
    }

    public SimilarIndexPopupWindow setX(View paletteView) {
        // A null anchor leaves the arrow where the layout places it.
        if (paletteView != null) {
            final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) arrow.getLayoutParams();
            final int windowWidth = paletteView.getWidth();
            final int[] location = new int[2];
            paletteView.getLocationOnScreen(location);
            // The anchor position is read now, but the popup's screen position and the arrow's
            // width are only valid after layout, so the margin is computed in a posted task.
            getContentView().post(() -> {
                int[] viewLocation = new int[2];
                getContentView().getLocationOnScreen(viewLocation);
                // Centres the arrow under the anchor's middle, relative to the popup: an anchor at
                // x 300 with width 100, a popup at x 200 and an arrow 20 wide give 300 - 200 + 50
                // - 10 = 140.
                layoutParams.leftMargin = location[0] - viewLocation[0] + windowWidth / 2 - arrow.getWidth() / 2;
                arrow.setLayoutParams(layoutParams);
            });
        }
        return this;
    }

    public void show(final View view) {
        if (view == null) return;
        // Posting to the anchor lets the work run after the anchor has been attached and laid out.
        view.post(new Runnable() {
            @Override
            public void run() {
                final View mRootView = getContentView();
                if (mRootView == null) {
                    return;
                }
                // measure(0, 0) passes UNSPECIFIED specs, so the content reports its natural size,
                // which then becomes the window size.
                mRootView.measure(0, 0);
                int height = mRootView.getMeasuredHeight();
                int width = mRootView.getMeasuredWidth();
                setWidth(width);
                setHeight(height);
                mRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                // The result of PopupWindowUtil.isShowUp picks between the upward and downward
                // animation styles.
                boolean isShowUp = PopupWindowUtil.isShowUp(view, mRootView);
                int show_height = isShowUp ? R.style.PopupAnimationUp : R.style.PopupAnimationDown;
                setAnimationStyle(show_height);
                int anchorLoc[] = new int[2];
                view.getLocationOnScreen(anchorLoc);

                // A negative x offset of half the popup width centres it on the anchor's left
                // edge: a 400 px wide popup is shifted 200 px left.
                showAsDropDown(view, -width / 2, 0);
            }
        });

    }

    @Override
    public void showAsDropDown(View anchor) {
        // Showing a window over a finishing activity can fail with a bad-token error, so each show
        // entry returns early instead.
        if (isActFinish()) {
            return;
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (isActFinish()) {
            return;
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        if (isActFinish()) {
            return;
        }
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (isActFinish()) {
            return;
        }
        super.showAtLocation(parent, gravity, x, y);
    }

    /**
     * A null activity counts as not finishing, so showing proceeds.
     */
    private boolean isActFinish() {
        //如果当前没有activity,那么就返回
        return ctx == null ? false : ctx.isFinishing();
    }
}
