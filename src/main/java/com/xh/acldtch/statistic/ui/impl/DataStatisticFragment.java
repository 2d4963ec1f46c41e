/*
 * Shows per-class homework statistics as tabs, one child fragment per class group, and lets the
 * user choose which works to count through a right-side drawer holding a StatisticFilterView. On
 * first entry a stored flag shows a grid of time-range choices. Picking one stores the range,
 * animates the picker toward the range button and then asks the presenter for the class list. The
 * presenter answers through initStatisticData, which sorts the groups and rebuilds the child
 * fragments inside a non-swipeable ViewPager with a tab strip. The last chosen work ids and time
 * window are kept in dataBean and pushed to the visible child again after a page change, a
 * settings change, a class reload or an activity result.
 */
package com.xh.acldtch.statistic.ui.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.widget.linechart.IDataStatisticChildTouchListener;
import com.xh.acldtch.R;
import com.xh.acldtch.ViewIds;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.bean.DataStatisticWorkRangeBean;
import com.xh.acldtch.bean.response.RpGroupStudent;
import com.xh.acldtch.bean.response.RpGroupTypeComprator;
import com.xh.acldtch.module.homework.ui.impl.GradeTableActivity;
import com.xh.acldtch.statistic.SettingDialog;
import com.xh.acldtch.statistic.adapter.DataStatisticFragmentAdapter;
import com.xh.acldtch.statistic.adapter.SelectStatisticAdapter;
import com.xh.acldtch.statistic.bean.DataBean;
import com.xh.acldtch.statistic.presenter.impl.DataStatisticPresenter;
import com.xh.acldtch.statistic.ui.IDataStatisticView;
import com.xh.acldtch.utils.BigDecimalUtil;
import com.xh.acldtch.widget.NoScrollViewPager;
import com.xh.acldtch.widget.StatisticFilterView;
import com.xh.acldtch.widget.multitree.LeftHeadAdapter;
import com.xh.acldtch.widget.selecttime.GetTimeUtil;
import com.xh.xhcore.common.util.JsonUtil;
import com.xh.xhcore.common.util.XHActivityUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.pribelio.component.base.manager.MMKVCacheManager;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据统计fragment
 */
public class DataStatisticFragment extends BaseFragment<IDataStatisticView, DataStatisticPresenter> implements IDataStatisticView, OnItemClickListener, ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener,IDataStatisticChildTouchListener {
    /**
     * Its drawer is contentLayout; with the lock mode set in onFirstUserVisible, it opens only
     * through showDrawLayout.
     */
    @BindView(ViewIds.drawLayout)
    DrawerLayout drawLayout;
    @BindView(R.id.noScrollViewPager)
    NoScrollViewPager noScrollViewPager;
    @BindView(R.id.stlTab)
    SmartTabLayout stlTab;
    @BindView(ViewIds.drawLayoutCotent)
    LinearLayout contentLayout;
    @BindView(ViewIds.selectWorkRangeImg)
    ImageView selectWorkRange;
    @BindView(R.id.tvTotalNum)
    TextView tvTotalNum;
    private LeftHeadAdapter leftHeadAdapter;
    private DataStatisticFragmentAdapter mFragmentAdapter;
    /**
     * Stays 0 until getDefaultSelectClass or onPageSelected sets it; it is handed to the filter
     * view so the work choices match the shown class.
     */
    private long currentClassId = 0L;
    /**
     * Position i here, in mGradeTableGroups and in the pager all refer to the same class group.
     */
    private List<DataStatisticChildFragment> mFragmentList;
    /**
     * Sorted copy of the last group list; onPageSelected maps a pager position to a class id
     * through it.
     */
    private final List<RpGroupStudent> mGradeTableGroups = new ArrayList<>();
    public static final String GROUP_BEAN = "group_bean";
    public static final String WORK_RANGE = "workRange";
    @BindView(ViewIds.tipClose)
    ImageView tipCloseText;
    @BindView(ViewIds.statisticContent)
    LinearLayout statisticContent;
    @BindView(ViewIds.transparentBack)
    ImageView backTransparent;
    @BindView(ViewIds.selectRangell)
    LinearLayout selectRangell;
    @BindView(ViewIds.selectRangeRecycler)
    RecyclerView selectRangeRecycler;
    @BindView(ViewIds.dataStatisticSwipe)
    SwipeRefreshLayout dataStatisticSwipe;
    @BindView(ViewIds.lockViewBack)
    ImageView lockView;
    @BindView(ViewIds.statisticView)
    StatisticFilterView statisticView;

    /**
     * Key for isAll in MMKV; ONLYOPEN and OPENMAP below are the keys for onlyOpen and openMap.
     */
    private final String SETTING = "SETTING";
    private final String ONLYOPEN = "ONLYOPEN";
    private final String OPENMAP = "OPENMAP";
    private Map<String, Double> openMap;

    private boolean isAll = true;
    private boolean onlyOpen = true;
    /**
     * Last selection from the filter drawer (work ids plus start and end); a non-empty work list
     * causes it to be reapplied, and it is sent whole to GradeTableActivity.
     */
    private DataBean dataBean = new DataBean();

    @Override
    protected int layoutId() {
        return R.layout.fragment_datastatistic;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void getBundleData() {

    }

    @Override
    public DataStatisticPresenter initPresenter() {
        return new DataStatisticPresenter();
    }

    @Override
    protected void onFirstUserVisible() {
        super.onFirstUserVisible();

        // Both switches are read from MMKV each time the first visibility fires, and default to
        // true when nothing is stored.
        isAll = MMKVCacheManager.getBoolean(SETTING,true);
        onlyOpen = MMKVCacheManager.getBoolean(ONLYOPEN,true);
        String map = MMKVCacheManager.getString(OPENMAP,"");
        // With no stored map, a default is built with the keys lack, delay, workRedo and examRedo,
        // where lack is -1.
        if ("".equals(map)){
            openMap = new HashMap<>();
            openMap.put("lack",-1d);
            openMap.put("delay", BigDecimalUtil.divide("1","1",2).doubleValue());
            openMap.put("workRedo",BigDecimalUtil.divide("1","1",2).doubleValue());
            openMap.put("examRedo",BigDecimalUtil.divide("1","1",2).doubleValue());
        }else{
            openMap = JsonUtil.parseObject(map,HashMap.class);
        }

        // Turns off swiping so the class changes only through the tab strip.
        noScrollViewPager.setNoScroll(true);
        initContentView();
        // Stops an edge swipe from opening the drawer; openDrawer in showDrawLayout still works.
        drawLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        dataStatisticSwipe.setOnRefreshListener(this);
        stlTab.setOnPageChangeListener(this);

        // While the drawer is open, pull-to-refresh is off and the drawer view is made clickable,
        // so its scrolling and touches do not reach the list underneath.
        drawLayout.addDrawerListener(new  DrawerLayout.SimpleDrawerListener(){
            @Override
            public void onDrawerOpened(View drawerView) {
                dataStatisticSwipe.setEnabled(false);
                drawerView.setClickable(true);
            }
            @Override
            public void onDrawerClosed(View drawerView) {

                dataStatisticSwipe.setEnabled(true);

            }
        });
    }
    private void initContentView(){
        // Defaults to true, so the picker appears until onItemClick stores false.
        Boolean show = XHSPUtil.get("DATA_STATISTIC_FIRST_IN", true);
        if (show){
            // Refresh stays off while the picker is shown; the end of startAnimation turns it back
            // on.
            dataStatisticSwipe.setEnabled(false);
            updateContentView(false,false);
            //选择时间段的列表数据
            initSelectData();
        }else{
            // On later entries the filter view is built from the stored range and the content is
            // shown at once, which also loads the class list without animation.
            initRightWorkRangeDrawLayoutData();
            updateContentView(true,false);
        }
    }

    /**
     * 设置右边布局DrawLayout数据
     */
    private void initRightWorkRangeDrawLayoutData(){

        // Range label stored by onItemClick; the literal is the default when nothing has been
        // chosen.
        String range = XHSPUtil.get("limitTag_grade_tab","本周的作业");

        statisticView.initView(range,getCurrentClassId(),isAll,onlyOpen);
        // The drawer closes in every case. A null message ends the callback with nothing else
        // done. Otherwise the header shows the total and the message, and a non-empty list has its
        // work ids collected in order, sent to the current child and remembered in dataBean. Each
        // branch returns null.
        statisticView.setBlock((list, totalNum, startTime, endTime, message) -> {
            drawLayout.closeDrawer(contentLayout);
            if (message==null){
                return null;
            }
            tvTotalNum.setText(totalNum + "，" + message);
            //选中作业id
            if (!list.isEmpty()){
                List<String> workIds = new ArrayList<>();
                for (StatisticFilterView.StatisticBean bean:list){
                    workIds.add(bean.getWorkId());
                }
                onRefreshChildDataWithWorkId(workIds,startTime,endTime);
            }

            return null;
        });
    }

    @Override
    public void changeHeadLimitName(String name) {

    }

    @Override
    public void initStatisticData(List<RpGroupStudent> rpGroupStudents) {
        // An empty or null list hides the range button and shows a toast, and leaves the current
        // tabs as they are.
        if (!Utils.isListEmpty(rpGroupStudents)) {
            selectWorkRange.setVisibility(View.VISIBLE);
            // Sorting comes before the copy into mGradeTableGroups, so tab order, fragment order
            // and the position lookup in onPageSelected all agree.
            Collections.sort(rpGroupStudents, new RpGroupTypeComprator());
            noScrollViewPager.removeAllViews();
            mGradeTableGroups.clear();
            mGradeTableGroups.addAll(rpGroupStudents);
            int size = mGradeTableGroups.size();
            if (null == mFragmentList) {
                mFragmentList = new ArrayList<>();
            } else {
                mFragmentList.clear();
            }

            // Runs before the pager is set up and may replace currentClassId with the first
            // group's id when the old class is gone.
            int selectClass = getDefaultSelectClass(rpGroupStudents);

            String workRange = XHSPUtil.get("limitTag_grade_tab","本周的作业");

            // For the custom-range label, the text becomes the month-day of the stored start, a
            // dash, and the month-day of getbeforeDay applied to the stored end.
            if ("指定时间段作业".equals(workRange)){
                long startTime =  XHSPUtil.get("last_sartTime_grade_tab",0L);
                long endTime = XHSPUtil.get("last_endTime_grade_tab",0L);
                workRange = GetTimeUtil.getMonthDay(startTime) + "-" + GetTimeUtil.getMonthDay(GetTimeUtil.getbeforeDay(endTime))+" 的作业";
            }

            LogUtils.INSTANCE.d(DataStatisticFragment.class,"workRange---->" + XHSPUtil.get("workRangeText",""));
            // Every child gets the same range label; the bundle is filled before setArguments is
            // called.
            for (int i = 0; i < size; i++) {
                Bundle bundle = new Bundle();
                DataStatisticChildFragment fragment = DataStatisticChildFragment.newInstance(bundle);
                fragment.setmChildTouchListener(this);
                bundle.putSerializable(GROUP_BEAN, rpGroupStudents.get(i));
                bundle.putString(WORK_RANGE,workRange);
                fragment.setArguments(bundle);
                mFragmentList.add(fragment);
            }
            // The adapter is built once with this fragment list; later calls only hand it the new
            // group list and then notify it.
            if (null == mFragmentAdapter) {
                mFragmentAdapter = new DataStatisticFragmentAdapter(getChildFragmentManager(), mFragmentList, mGradeTableGroups, getActivity());
                noScrollViewPager.setAdapter(mFragmentAdapter);
            } else {
                mFragmentAdapter.setmGradeTableGroups(mGradeTableGroups);
            }
            mFragmentAdapter.notifyDataSetChanged();
            //将数据交由tablayout进行管理
            stlTab.setViewPager(noScrollViewPager);
            //设置viewpager的缓存界面数
            noScrollViewPager.setOffscreenPageLimit(size);
            noScrollViewPager.setCurrentItem(selectClass);
            statisticView.setClassId(currentClassId);
            // Reapplies the last drawer selection to whichever child is now current.
            if (dataBean.getWorkRange()!=null&&!dataBean.getWorkRange().isEmpty()){
                onRefreshChildDataWithWorkId(dataBean.getWorkRange(),dataBean.getStart(),dataBean.getEnd());
            }
        } else {
            selectWorkRange.setVisibility(View.GONE);
            showToast("获取班级信息为空，请刷新重试");
        }
    }

    @Override
    public int getDefaultSelectClass(List<RpGroupStudent> rpGroupStudents) {
        for (int i = 0; i < rpGroupStudents.size(); i++) {
            if (rpGroupStudents.get(i).getId() == currentClassId) {
                return i;
            }
        }
        if (rpGroupStudents.size() > 0) {
            currentClassId = rpGroupStudents.get(0).getId();
        }
        return 0;
    }

    @Override
    public void onRefreshChildDataWithWorkId(List<String> workId,long start,long end) {
        // The selection goes into dataBean before the null check, so a later page switch or reload
        // can still apply it when no child exists yet.
        DataStatisticChildFragment fragment = getCurrentFragment();
        dataBean.setWorkRange(workId);
        dataBean.setStart(start);
        dataBean.setEnd(end);
        if (fragment != null) {
            fragment.onRefreshChildData(workId,start,end);
        }
    }

    @Override
    public void onRefreshChildData(String limitTag) {

    }

    private DataStatisticChildFragment getCurrentFragment() {

        // Returns null until the fragment list is built, or if the pager index is past its end.
        int currentIndex = noScrollViewPager.getCurrentItem();

        if (!Utils.isListEmpty(mFragmentList) && currentIndex < mFragmentList.size()) {
            return mFragmentList.get(currentIndex);
        }
        return null;
    }

    /**
     * 选择时间段的数据
     */
    private void initSelectData() {
        // Starts with no data in a two-column grid, then fills it from the presenter's local range
        // list; clicks are handled in onItemClick.
        SelectStatisticAdapter selectStatisticAdapter = new SelectStatisticAdapter(R.layout.item_first_select_range, null);
        selectStatisticAdapter.setOnItemClickListener(this);
        selectRangeRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        selectRangeRecycler.setAdapter(selectStatisticAdapter);
        selectStatisticAdapter.setNewData(presenter.getLocalSelectRangeData());
    }

    @Override
    public void notifyAllChoiceState(DataStatisticWorkRangeBean workRangeBean) {

    }

    /**
     * This screen picks its works through the statistic filter view, not a left work list, so
     * there is no list to redraw.
     */
    @Override
    public void refreshLeftView(List<DataStatisticWorkRangeBean> removeBeanWithLevel2) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Ignores page events that arrive before any class list has loaded.
        if (Utils.isListEmpty(mGradeTableGroups)) {
            return;
        }
        // Follows the selected tab, then reapplies the remembered works so the new class shows the
        // same selection.
        currentClassId = mGradeTableGroups.get(position).getId();
        statisticView.setClassId(currentClassId);
        if (dataBean.getWorkRange()!=null&&!dataBean.getWorkRange().isEmpty()){
            onRefreshChildDataWithWorkId(dataBean.getWorkRange(),dataBean.getStart(),dataBean.getEnd());
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A LeftHeadAdapter click marks the picked text. A SelectStatisticAdapter click stores the
        // range label and sets up the filter view. For any adapter, the first-entry flag is then
        // cleared and the content is shown with animation.
        if (adapter instanceof LeftHeadAdapter) {
            ((LeftHeadAdapter) adapter).setSelectText(((LeftHeadAdapter) adapter).getData().get(position));
        } else if (adapter instanceof SelectStatisticAdapter) {
            XHSPUtil.put("limitTag_grade_tab",((SelectStatisticAdapter)adapter).getData().get(position));
            initRightWorkRangeDrawLayoutData();
        }
        adapter.notifyDataSetChanged();

        XHSPUtil.put("DATA_STATISTIC_FIRST_IN", false);
        updateContentView(true,true);

    }

    /**
     * 选择时间段后面点击完成关闭界面
     * @param show true 显示 false 隐藏
     * @param isAnimation 是否播放动画
     */
    private void updateContentView(boolean show,boolean isAnimation){
        // Without animation the class list loads at once; with animation the load and the view
        // swap wait for startAnimation to finish. Hiding makes the content INVISIBLE, so it keeps
        // its layout space.
        if (show){
            if (!isAnimation){
                presenter.getGradeListData();
                selectRangell.setVisibility(View.GONE);
                backTransparent.setVisibility(View.GONE);
                statisticContent.setVisibility(View.VISIBLE);
            }else{
                startAnimation();
            }
        }else{
            selectRangell.setVisibility(View.VISIBLE);
            backTransparent.setVisibility(View.VISIBLE);
            statisticContent.setVisibility(View.INVISIBLE);
        }
    }


    @OnClick({R.id.selectWorkRangeImg, R.id.tipClose, R.id.iv_setting, R.id.toResultSummary})
    public void onViewClick(View view) {
        switch (view.getId()) {
            //设置弹窗
            case ViewIds.iv_setting:
                // The dialog's lambda parameters share names with the fields, hence the qualified
                // this. openMap is always replaced and stored. The two switches are saved and
                // passed to the filter view only when one of them changed. The selection is then
                // reapplied in every case.
                new SettingDialog(getContext(),isAll,onlyOpen,openMap,(isAll, isOpen,openMap)->{
                    this.openMap = openMap;
                    MMKVCacheManager.put(OPENMAP,openMap);
                    if(DataStatisticFragment.this.isAll != isAll || DataStatisticFragment.this.onlyOpen !=isOpen){
                        DataStatisticFragment.this.isAll = isAll;
                        DataStatisticFragment.this.onlyOpen = isOpen;
                        MMKVCacheManager.put(SETTING,DataStatisticFragment.this.isAll);
                        MMKVCacheManager.put(ONLYOPEN,onlyOpen);
                        statisticView.setIsAll(DataStatisticFragment.this.isAll,onlyOpen);
                    }
                    if (dataBean.getWorkRange()!=null&&!dataBean.getWorkRange().isEmpty()){
                        onRefreshChildDataWithWorkId(dataBean.getWorkRange(),dataBean.getStart(),dataBean.getEnd());
                    }
                    return null;
                }).show();
                break;
            //点击选择作业列表
            case ViewIds.selectWorkRangeImg:
                // Opens the filter drawer despite its closed lock.
                showDrawLayout();
                break;
            //跳转到成绩汇总界面
            case ViewIds.toResultSummary:
                // The current selection goes to the grade summary screen under the PARAMS_DATA
                // extra.
                Intent intent = new Intent();
                intent.putExtra("PARAMS_DATA",dataBean);
                XHActivityUtil.startActivity(this, GradeTableActivity.class,intent);
                break;
        }

    }

    @Override
    public void onNoMore() {

    }

    @Override
    public long getCurrentClassId() {
        return currentClassId;
    }

    @Override
    public void showDrawLayout() {
        drawLayout.openDrawer(contentLayout);
    }

    /**
     * 选择时间段应该显示主界面动画
     */
    public void startAnimation() {

        // Window positions of the picker and the range button give the distance the picker
        // travels, ending at the button's center. For example, a button at (900, 100) of size
        // 60×60 and a picker at (0, 200) give dx = 900 − 0 + 30 = 930 and dy = 100 − 200 + 30 =
        // −70.
        int[] selectRangellLocation = new int[2];
        selectRangell.getLocationInWindow(selectRangellLocation);

        int[] workRangeLocation = new int[2];
        selectWorkRange.getLocationInWindow(workRangeLocation);

        // true makes the scale and the move share one interpolator and run together.
        AnimationSet mAnimationSet = new AnimationSet(true);

        Animation translateAnimation = new TranslateAnimation(0f, workRangeLocation[0] - selectRangellLocation[0] + (selectWorkRange.getMeasuredWidth() >> 1), 0f, workRangeLocation[1] - selectRangellLocation[1] + (selectWorkRange.getMeasuredHeight() >> 1));
        // fillAfter keeps the moved and shrunk state after 400 ms until onAnimationEnd hides the
        // picker.
        translateAnimation.setDuration(400);
        translateAnimation.setFillEnabled(true);
        translateAnimation.setFillAfter(true);


        // Shrinks from full size to nothing around the view's top-left corner, the default pivot.
        Animation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f);
        scaleAnimation.setDuration(400);
        scaleAnimation.setFillEnabled(true);
        scaleAnimation.setFillAfter(true);

        mAnimationSet.addAnimation(scaleAnimation);
        mAnimationSet.addAnimation(translateAnimation);
        mAnimationSet.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This is the deferred half of updateContentView: refresh is turned back on, the
                // class list is loaded and the picker is swapped for the content.
                dataStatisticSwipe.setEnabled(true);
                presenter.getGradeListData();
                selectRangell.setVisibility(View.GONE);
                backTransparent.setVisibility(View.GONE);
                statisticContent.setVisibility(View.VISIBLE);
            }
        });
        selectRangell.startAnimation(mAnimationSet);
    }

    /**
     * 刷新
     */
    @Override
    public void onRefresh() {
        // The spinner stops at once; the reload comes back through initStatisticData, which
        // rebuilds the tabs.
        dataStatisticSwipe.setRefreshing(false);
        presenter.getGradeListData();
    }

    @Override
    public void onTouchChart(boolean isEnable) {
        // A child chart disables pull-to-refresh while it is touched, so dragging on the chart
        // does not start a refresh.
        dataStatisticSwipe.setEnabled(isEnable);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Goes on only for RESULT_OK with no Intent returned. It then re-reads the three stored
        // settings as onFirstUserVisible does, passes them to the filter view and reapplies the
        // selection.
        if (resultCode!=Activity.RESULT_OK||data!=null){
            return;
        }
        isAll = MMKVCacheManager.getBoolean(SETTING,true);
        onlyOpen = MMKVCacheManager.getBoolean(ONLYOPEN,true);
        String map = MMKVCacheManager.getString(OPENMAP,"");
        if ("".equals(map)){
            openMap = new HashMap<>();
            openMap.put("lack",-1d);
            openMap.put("delay", BigDecimalUtil.divide("1","1",2).doubleValue());
            openMap.put("workRedo",BigDecimalUtil.divide("1","1",2).doubleValue());
            openMap.put("examRedo",BigDecimalUtil.divide("1","1",2).doubleValue());
        }else{
            openMap = JsonUtil.parseObject(map,HashMap.class);
        }
        statisticView.setIsAll(isAll,onlyOpen);
        if (dataBean.getWorkRange()!=null&&!dataBean.getWorkRange().isEmpty()){
            onRefreshChildDataWithWorkId(dataBean.getWorkRange(),dataBean.getStart(),dataBean.getEnd());
        }
    }
}
