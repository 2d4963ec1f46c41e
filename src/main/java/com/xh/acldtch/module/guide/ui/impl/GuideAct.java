/*
 * Hosts the guide walkthrough. getLayoutResId and initPresenter supply the layout and a presenter
 * built from the launching intent. initView shows the close button and asks the presenter to load
 * pages, which calls back into initViewPager. A page-image click leaves the screen on the last
 * page and otherwise advances one page, and the close button always leaves through onBackPressed.
 * Page selections reported by the indicator are echoed back to it.
 */
package com.xh.acldtch.module.guide.ui.impl;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.viewpagerindicator.CirclePageIndicator;
import com.xh.acldtch.R;
import com.xh.acldtch.base.OnListItemClickListener;
import com.xh.acldtch.module.guide.adapter.GuideAdapter;
import com.xh.acldtch.module.guide.bean.GuideBean;
import com.xh.acldtch.module.guide.presenter.impl.GuidePresenter;
import com.xh.acldtch.module.guide.ui.IGuideView;
import com.xh.xhcore.common.base.XhBaseActivity;

import java.util.List;

public class GuideAct extends XhBaseActivity implements IGuideView, OnListItemClickListener,
        ViewPager.OnPageChangeListener {

    @BindView(R.id.cpiPageIndicator)
    CirclePageIndicator cpiPageIndicator;
    @BindView(com.xh.widget.login.R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.vp_pager)
    ViewPager vpPager;

    /**
     * Kept so onClickItem can read the page count; it is null until initViewPager runs.
     */
    private GuideAdapter mAdapter = null;
    /**
     * The extras key under which GuidePresenter looks up the guide entry list.
     */
    public static final String INTENT_GUIDE_PARAMS = "intentGuideParams";

    @Override
    public int getLayoutResId() {
        return R.layout.act_guide_layout;
    }

    @Override
    public GuidePresenter initPresenter() {
        return new GuidePresenter(getIntent());
    }

    @Override
    public void initView() {
        showClose(true);
        ((GuidePresenter) presenter).initGuideData();
    }

    /**
     * 初始化ViewPager
     */
    @Override
    public void initViewPager(List<GuideBean> list) {
        // The activity acts as the adapter's item-click listener and, through the indicator, as
        // the page-change listener.
        vpPager.setAdapter(mAdapter = new GuideAdapter(this, list, this));
        // Binds the indicator to the pager starting at page 0. Page-change callbacks are
        // registered on the indicator, not directly on the pager.
        cpiPageIndicator.setViewPager(vpPager, 0);
        cpiPageIndicator.setOnPageChangeListener(this);
    }

    /**
     * 显示关闭按钮
     */
    @Override
    public void showClose(boolean isShow) {
        if (ivClose != null) {
            ivClose.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 跳转页面
     */
    @Override
    public void onClickItem(int position, View view) {
        // Ignores clicks that arrive before the pager has an adapter.
        if (mAdapter == null) {
            return;
        }
        if (view.getId() == R.id.ivGuideItem) {
            // Example: with 3 pages, current item 2 equals 3 - 1, so the screen closes; at item 0
            // or 1 it moves to the next page.
            if (vpPager.getCurrentItem() == mAdapter.getCount() - 1) {
                onBackPressed();
            } else {
                vpPager.setCurrentItem(vpPager.getCurrentItem() + 1);
            }
        }
    }

    /**
     * 事件监听
     */
    @OnClick({com.xh.widget.login.R.id.ivClose})
    public void onClick(View view) {
        // The binding routes only the close button's clicks here.
        if (view.getId() == com.xh.widget.login.R.id.ivClose) {
            onBackPressed();
        }
    }

    /**
     * Empty, as are the other page-change callbacks except onPageSelected.
     */
    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the indicator's highlighted page in step with the selected page.
        cpiPageIndicator.setCurrentItem(position);
    }
}
