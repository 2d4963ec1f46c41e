/*
 * A hand-writing RecyclerView that shows the spread-out correction board and owns one
 * SheetShowTopicBoardAdapter. setData creates and configures that adapter on the first call, and
 * on later calls only refreshes its data. Scroll callbacks tell the adapter whether the view is
 * scrolling fast, and the idle state clears that flag. Direct setAdapter is blocked, so setData is
 * the only way to attach an adapter. Hand-writing is saved when the view leaves the window.
 */
package com.xh.acldtch.module.answersheet.ui.impl;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.xh.acldlib.base.RecyclerViewHandWriting;
import com.xh.acldtch.bean.ItemEntity;
import com.xh.acldtch.module.answersheet.adapter.SheetShowTopicBoardAdapter;
import com.xh.acldtch.module.answersheet.bean.ScanTopicsRequestBean;
import com.xh.acldtch.module.answersheet.bean.SheetStuTopicCombinationBean;
import com.xh.acldtch.module.answersheet.callback.SheetExcellentListener;

import java.util.List;
import java.util.Map;

/**
 * 铺开，批改展示看板
 */
public class SheetShowTopicBoardRecyclerView extends RecyclerViewHandWriting {

    /**
     * 滑动临界界限
     */
    private final static int LIMIT = 150;

    /**
     * Set when any scroll step reaches LIMIT and cleared at idle, so the idle reset still runs
     * after a fast scroll that ended with slow steps.
     */
    private boolean scrolled = false;

    /**
     * Returns the board adapter field, which stays null until the first setData call.
     */
    @Override
    public RecyclerView.Adapter getAdapter() {
        return getTopicBoardAdapter();
    }

    private SheetShowTopicBoardAdapter adapter;

    public SheetShowTopicBoardRecyclerView(Context context) {
        super(context);
    }

    public SheetShowTopicBoardRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SheetShowTopicBoardRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (null != adapter) {
            // A step with dy of -160 gives 160 >= 150, so the flag is true; a step with dy of 40
            // sets it back to false.
            boolean state = Math.abs(dy) >= LIMIT;
            if (state) {
                scrolled = true;
            }
            adapter.setScrolling(state);
        }
    }

    @Override
    protected void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Resets only when an adapter exists and either the adapter flag or the fast-scroll
            // marker is set.
            if (null != adapter && (adapter.isScrolling() || scrolled)) {
                scrolled = false;
                adapter.setScrolling(false);
            }
        }
    }

    @Override
    public final void setAdapter(Adapter adapter) {
        // setData attaches the adapter through super.setAdapter, which bypasses this override.
        throw new UnsupportedOperationException("不支持直接setAdapter,使用setData方法设置数据");
    }

    /**
     * 获取看板适配器
     */
    public SheetShowTopicBoardAdapter getTopicBoardAdapter() {
        return adapter;
    }

    /**
     * 设置数据
     */
    public void setData(Map<String, SheetStuTopicCombinationBean> beans, ScanTopicsRequestBean limit, List<ItemEntity> allStuRowBeans, boolean isExamPaperModel, int spanCount, int spanSize, Point point, SheetExcellentListener sheetExcellentListener) {
        // Listener, small-topic flag and layout manager are set only here, so later calls keep the
        // values from the first call.
        if (adapter == null) {
            setLayoutManager(new LinearLayoutManager(getContext()));
            ItemAnimator itemAnimator = getItemAnimator();
            // With change animations off, item change notifications rebind in place instead of
            // cross-fading.
            if (itemAnimator instanceof SimpleItemAnimator) {
                ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            }
            SheetShowTopicBoardAdapter adapter = new SheetShowTopicBoardAdapter(getContext());
            this.adapter = adapter;
            adapter.setPoint(point);
            this.adapter.setSupportSmallTopic(isExamPaperModel);
            this.adapter.setTopicBean(limit);
            this.adapter.setSpanParams(spanCount, spanSize);
            this.adapter.setAllStuRowBeans(allStuRowBeans);
            this.adapter.setSheetExcellentListener(sheetExcellentListener);
            // Both branches reset the correct area to 0 on every data update.
            adapter.setCorrectArea(0);
            adapter.setCombinationBeanMap(beans);
            // 设置默认的笔迹监听
            setPaintsListener(paintsView);
            // Attached last, so the adapter is fully configured before the view first binds items.
            super.setAdapter(adapter);
        } else {
            adapter.setPoint(point);
            adapter.setCombinationBeanMap(beans);
            adapter.setTopicBean(limit);
            adapter.setCorrectArea(0);
            this.adapter.setSpanParams(spanCount, spanSize);
            adapter.setAllStuRowBeans(allStuRowBeans);
        }
    }

    /**
     * 窗口被移除之后
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 保存笔迹
        onSaveHandWriting();
    }

    /**
     * 是否存在数据
     */
    public boolean isHaveData() {
        // Counts attached child views, so this returns false before the first layout even after
        // setData.
        return getChildCount() > 0;
    }
}
