/*
 * Shows the statistics of one homework split by class. A presenter built from the launching Intent
 * supplies the work type and flags. initView uses them to choose which header parts show, then
 * defers the first load by 80 ms through a handler that runs this activity as a Runnable.
 * setWorkData and initViewPager then fill the header and build one WorkStatisticsFragment per
 * class, plus a "全部" page when there is more than one class. mOrientationState is shared by the
 * header width, the fragments and the menu, and a rotation dismisses any open popup or dialog.
 * Share and batch-redo read the student list of the fragment currently shown.
 */
package com.xh.acldtch.module.work.ui.impl;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.xh.acldlib.base.GlHandler;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.GroupHomeWork;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.eventbus.RefreshWorkStatisticsEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.book.widget.WorkStatisticsMenuPop;
import com.xh.acldtch.module.work.bean.WorkStatisticsDataBean;
import com.xh.acldtch.module.work.common.WorkTypeEnum;
import com.xh.acldtch.module.work.dialogs.BatchRedoDialog;
import com.xh.acldtch.module.work.presenter.impl.WorkStatisticsPresenter;
import com.xh.acldtch.module.work.ui.IWorkStatisticsView;
import com.xh.acldtch.module.work.widget.comparator.ShareStuWorkComparator;
import com.xh.acldtch.module.work.widget.dialogs.ShareDialog;
import com.xh.acldtch.module.work.widget.dialogs.ShareSelectStudentDialog;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.CommonWebView;
import com.xh.acldtch.widget.NoScrollViewPager;
import com.xh.xhcore.common.base.XhBasePresenter;
import com.xh.xhcore.common.util.XHSPUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.manager.MMKVManager;
import com.pribelio.component.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 作业统计
 */
public class WorkStatisticsAct extends BaseActivity implements IWorkStatisticsView
        , ViewPager.OnPageChangeListener, Runnable
        , WorkStatisticsMenuPop.IWorkStatisticsMenuItemClick {
    /**
     * Log tag used with LogUtils for orientation changes and for the case where no current
     * fragment is found.
     */
    private static final String TAG = "WorkStatisticsAct";
    @BindView(R.id.tv_class_rank)
    TextView tvClassRank;
    @BindView(R.id.tv_wrong_statistic)
    TextView tvWrongStatistic;
    @BindView(R.id.rl_work)
    RelativeLayout rlWork;
    @BindView(R.id.commonWebView)
    CommonWebView commonWebView;
    @BindView(R.id.fl_pager)
    FrameLayout flPager;
    @BindView(R.id.cl_tab)
    ConstraintLayout clTab;
    @BindView(R.id.tvLimitTime)
    TextView tvLimitTime;
    @BindView(R.id.iv_exam_help)
    ImageView ivExamHelp;

    /**
     * Keys for the extras of the Intent that starts this screen; the presenter is given the whole
     * Intent in createWorkStatisticsPresenter.
     */
    public static final String INTENT_WORK_NAME = "WorkName";//作业名称
    public static final String INTENT_TOPIC_NUM = "TopicNum";//题目数量
    public static final String INTENT_WORK_ID = "WorkId";//作业id
    public static final String INTENT_SCHOOL_CORRECT_STATE = "SchoolCorrectState";//区校对分状态
    public static final String INTENT_TOTAL_CORRECT_STATE = "TotalCorrectState";//整体批改状态
    public static final String INTENT_WORK_TYPE = "WorkType";//作业类型
    public static final String INTENT_WORK_ASSIGN_WAY = "WorkAssignWay";//作业布置方式
    public static final String INTENT_SELECTED_CLASS_ID = "SelectedClassId";//选中的班级ID
    public static final String INTENT_WORK_BOOK = "WorkBOOK";//是否是纯教材作业本
    public static final String KEY_HAS_APPLICANT_TEACHER = "KEY_HAS_APPLICANT_TEACHER";//是否有申请批改老师
    public static final String INTENT_WORK_SCENES_CATCH_UP = "WorkScenesCatchUp";//作业场景或补课
    public static final String INTENT_WORK_NORMAL_BOOK = "WorkNormalBook";//是否是普通的教辅书作业
    public static final String INTENT_WORK_EXTEND_PARAMS = "KetWorkExtendParams";//作业扩展参数
    //作业名
    @BindView(R.id.tvWorkName)
    TextView tvWorkName;
    @BindView(R.id.llWorkSecondInfo)
    LinearLayout llWorkSecondInfo;
    //题目数量
    @BindView(R.id.tvTopicCount)
    TextView tvTopicCount;
    //满分
    @BindView(R.id.tvTopicScore)
    TextView tvTopicScore;
    //tab
    @BindView(R.id.stlTab)
    SmartTabLayout stlTab;
    //pager
    @BindView(R.id.vpPager)
    NoScrollViewPager vpPager;
    //更多菜单
    @BindView(R.id.llMoreMenu)
    LinearLayout llMoreMenu;
    //分享
    @BindView(R.id.share)
    ImageView shareImg;
    /**
     * 菜单
     */
    @BindView(R.id.showMenu)
    ImageView showMenuPop;

    /**
     * One fragment per tab, in the same order as the workList given to initViewPager, so a pager
     * position is also an index into this list; cleared and refilled on each initViewPager call.
     */
    private List<WorkStatisticsFragment> mFragmentList;
    /**
     * A new popup is created on every menu click; the latest one is kept so that
     * updateMenuPopOrDialog can dismiss it when the orientation changes.
     */
    private WorkStatisticsMenuPop workStatisticsMenuPop;
    /**
     * Set by toShare each time sharing starts and dismissed on every orientation switch, so the
     * next share builds a dialog for the new layout.
     */
    private ShareDialog shareDialog;
    /**
     * 记录横屏、竖屏的方向
     */
    private int mOrientationState = -1;

    /**
     * 是否显示分享
     */
    private boolean showShare = true;
    /**
     * True only for the two exam work types, as set in initView; passed to the first load, the
     * menu popup and the batch-redo flow.
     */
    boolean isExam = false;
    private boolean isCalRedoResult = false;
    /**
     * Set when run() starts the first load, so that onRestart posts the delayed load again only if
     * it never ran.
     */
    private boolean initialLoadDone = false;
    /**
     * Filled through the ShareDialog callback so a rotation can close the student picker opened
     * from the share dialog.
     */
    private ShareSelectStudentDialog shareSelectStudentDialog;

    @Override
    public XhBasePresenter initPresenter() {
        // The presenter reads its work data from the launching Intent, so the getters used below
        // depend on those extras.
        return createWorkStatisticsPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_work_statistics;
    }

    @Override
    public void initView() {
        super.initView();
        // Swiping is turned off; pages change only through the tab strip or setCurrentItem.
        vpPager.setNoScroll(true);
        int workType = ((WorkStatisticsPresenter) presenter).getWorkType();
        Configuration configuration = getResources().getConfiguration();
        // Reads the starting orientation before any width or fragment setup, because both depend
        // on mOrientationState.
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            mOrientationState = 1;
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            mOrientationState = 0;
        }
        // Books, answer sheets and normal work get the same header: no share icon, the more-menu
        // shown and isExam false. Exam types also hide the second info row and the help icon. Any
        // other type shows the share icon instead of the menu, and isExam keeps its default of
        // false.
        if (((WorkStatisticsPresenter) presenter).isOnlyWorkBook()
                || ((WorkStatisticsPresenter) presenter).isNormalBook()
                || workType == WorkTypeEnum.WORK_OF_ANSWER_SHEET.getValue()) {
            isExam = false;
            shareImg.setVisibility(View.GONE);
            llMoreMenu.setVisibility(View.VISIBLE);
        } else if (workType == WorkTypeEnum.WORK_OF_NORMAL.getValue()) {
            isExam = false;
            shareImg.setVisibility(View.GONE);
            llMoreMenu.setVisibility(View.VISIBLE);
        } else if (workType == WorkTypeEnum.WORK_OF_EXAM.getValue()
                || workType == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()) {
            isExam = true;
            llWorkSecondInfo.setVisibility(View.GONE);
            shareImg.setVisibility(View.GONE);
            ivExamHelp.setVisibility(View.GONE);
            llMoreMenu.setVisibility(View.VISIBLE);
        } else {
            shareImg.setVisibility(View.VISIBLE);
            llMoreMenu.setVisibility(View.GONE);
        }
        // AI work shows the tab header clTab in place of the rlWork header; the other type never
        // shows both.
        if (((WorkStatisticsPresenter) presenter).isAIWork()) {
            rlWork.setVisibility(View.GONE);
            clTab.setVisibility(View.VISIBLE);
        } else {
            rlWork.setVisibility(View.VISIBLE);
            clTab.setVisibility(View.GONE);
        }
        // Must follow the orientation read above, because the width ratio depends on
        // mOrientationState.
        setWorkNameMaxWidth();
        switchOrientationState(mOrientationState);
        // The data load is not started here; it runs from run() after the 80 ms delay posted next.
        showProgress("加载中", true);
        startDelayedTask();
    }

    private void startDelayedTask() {
        // Posts this activity itself as the Runnable, so run() starts the load; onStop removes the
        // post if the screen stops first.
        delayedTaskHandler.postDelayed(this, 80);
    }

    private void removeDelayedTask() {
        // Removes any pending post of this Runnable from delayedTaskHandler.
        delayedTaskHandler.removeCallbacks(this);
    }

    private final GlHandler<WorkStatisticsAct> delayedTaskHandler = new GlHandler<>(this);

    @Override
    public void run() {
        // Removes any other pending copy so the load starts once, and sets the flag before the
        // load so onRestart will not post again.
        removeDelayedTask();
        initialLoadDone = true;
        ((WorkStatisticsPresenter) presenter).initWorkData(isExam);
    }

    public WorkStatisticsPresenter createWorkStatisticsPresenter() {
        return new WorkStatisticsPresenter(getIntent());
    }

    @Override
    public void setWorkData(String workName, String topicCount, String topicScore, String limitTime) {
        // The bound views are null-checked here. An empty score leaves the previous text in place,
        // while an empty limit time hides its row.
        if (tvWorkName != null) {
            tvWorkName.setText(workName);
        }
        if (tvTopicCount != null) {
            tvTopicCount.setText(topicCount);
            tvTopicCount.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(topicScore)) {
            tvTopicScore.setText(topicScore);
        }
        if (!TextUtils.isEmpty(limitTime)) {
            tvLimitTime.setText(limitTime);
            tvLimitTime.setVisibility(View.VISIBLE);
        } else {
            tvLimitTime.setVisibility(View.GONE);
        }
    }

    @Override
    public void setWorkNameMaxWidth() {
        if (tvWorkName != null) {
            int screenWidth = XHScreenUtil.getScreenWidth();
            // Caps the name at a share of the screen width. For example, a 1080 px wide portrait
            // screen gives 1080 × 0.40 = 432 px, and a 2000 px wide landscape screen gives 1200
            // px. A state of -1 uses the portrait ratio.
            int maxWidth = (int) (screenWidth * (mOrientationState == 1 ? 0.60f : 0.40f));
            tvWorkName.setMaxWidth(maxWidth);
        }
    }

    @Override
    public void switchOrientationState(int orientationState) {
        // Passes the field rather than the parameter; every caller here passes mOrientationState,
        // so the two are equal.
        WorkStatisticsFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            currentFragment.setOrientationState(mOrientationState);
        }
        updateMenuPopOrDialog();
    }

    /**
     * Closes every floating UI so that it is rebuilt for the new layout. The share dialog is
     * dismissed even when it is not showing.
     */
    private void updateMenuPopOrDialog() {
        if (workStatisticsMenuPop != null && workStatisticsMenuPop.isShowing()) {
            workStatisticsMenuPop.dismiss();
        }
        if (shareDialog != null) { //横竖屏切换时关闭分享弹窗，再次分享时重新创建
            shareDialog.dismiss();
        }
        // The student picker is dismissed only when its underlying Dialog exists and is showing.
        if (shareSelectStudentDialog != null && shareSelectStudentDialog.getDialog() != null && shareSelectStudentDialog.getDialog().isShowing()) {
            shareSelectStudentDialog.dismiss();
        }
    }

    private WorkStatisticsFragment getCurrentFragment() {
        if (vpPager != null) {
            // Returns null before the pager is bound; otherwise it looks up the selected tab's
            // fragment by index.
            return getCurrentFragment(vpPager.getCurrentItem());
        }
        return null;
    }

    private WorkStatisticsFragment getCurrentFragment(int currentItem) {
        // No range check is made, so currentItem must be below the list size; the adapter built in
        // initViewPager keeps pager positions and list indexes in step.
        if (!Utils.isListEmpty(mFragmentList)) {
            return mFragmentList.get(currentItem);
        }
        return null;
    }

    @Override
    public void initViewPager(List<GroupHomeWork> workList) {
        // A null or empty list leaves the pager as it was.
        if (!Utils.isListEmpty(workList)) {
            // With several classes, a "全部" entry with group id -1 is appended to the caller's
            // list. For example, 3 classes give 4 tabs, and the last one is "全部".
            if (workList.size() > 1) {//大于一个班级
                GroupHomeWork mWork = new GroupHomeWork();
                mWork.setGroupId(-1L);
                mWork.setGroupName("全部");
                mWork.setWorkId(((WorkStatisticsPresenter) presenter).getWorkId());
                String tabCol = mWork.genTableColKey(mWork.getWorkId(), mWork.getGroupId());
                mWork.setTableColKey(tabCol);
                workList.add(mWork);
            }
            // Opens on the tab whose group id equals the selected class id and falls back to tab
            // 0. If several ids match, the last one wins.
            int currentItem = 0;
            int size = workList.size();
            if (mFragmentList == null) {
                mFragmentList = new ArrayList<>();
            } else {
                mFragmentList.clear();
            }
            // Read once here, because every fragment gets the same value.
            boolean isLevelWorkOpen = ((WorkStatisticsPresenter) presenter).isLevelWorkOpen();
            for (int i = 0; i < size; i++) {
                GroupHomeWork groupHomeWork = workList.get(i);
                Long groupId = groupHomeWork.getGroupId();
                int groupType = groupHomeWork.getGroupType();
                if (groupId != null && groupId == ((WorkStatisticsPresenter) presenter).getSelectedClassId()) {
                    currentItem = i;
                }

                // Each fragment receives its own Serializable WorkStatisticsDataBean under
                // "IntentParams". A null group id becomes -1, the same id that the "全部" entry
                // uses.
                WorkStatisticsDataBean paramsData = new WorkStatisticsDataBean(((WorkStatisticsPresenter) presenter).getWorkId());
                paramsData.setPosition(i);
                paramsData.setWorkName(((WorkStatisticsPresenter) presenter).getWorkName());
                paramsData.setGroupId(groupId == null ? -1 : groupId);
                paramsData.setClassName(groupHomeWork.getGroupName());
                paramsData.setGroupType(groupType);
                paramsData.setOrientationState(mOrientationState);
                paramsData.setLevelWorkOpen(isLevelWorkOpen);
                int workType = ((WorkStatisticsPresenter) presenter).getWorkType();
                paramsData.setWorkType(workType);
                paramsData.setSelectedClassId(((WorkStatisticsPresenter) presenter).getSelectedClassId());
                paramsData.setWorkScenesCatchUpValue(((WorkStatisticsPresenter) presenter).getWorkScenesCatchUpEnum().getValue());
                // The correction states and the applicant-teacher flag are filled only for the
                // exam types; the other types keep the bean's defaults.
                if (workType == WorkTypeEnum.WORK_OF_EXAM.getValue() ||
                        workType == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()) {
                    paramsData.setSchoolCorrectState(((WorkStatisticsPresenter) presenter).getSchoolCorrectState());
                    paramsData.setTotalCorrectState(((WorkStatisticsPresenter) presenter).getTotalCorrectState());
                    paramsData.setHasApplicantTeacher(((WorkStatisticsPresenter) presenter).isHasApplicantTeacher());
                }
                paramsData.setWorkBook(((WorkStatisticsPresenter) presenter).isOnlyWorkBook());
                paramsData.setNormalBook(((WorkStatisticsPresenter) presenter).getNormalBook());
                paramsData.setAssignWay(((WorkStatisticsPresenter) presenter).getAssignWay());
                paramsData.setHolidayWork(((WorkStatisticsPresenter) presenter).isHolidayWork());
                paramsData.setAiWork(((WorkStatisticsPresenter) presenter).isAIWork());
                paramsData.setPhotoType(((WorkStatisticsPresenter) presenter).getPhotoType());
                paramsData.setScoreCorrection(((WorkStatisticsPresenter) presenter).getScoreCorrection());

                HomeWorkListBean homeWorkListBean = ((WorkStatisticsPresenter) presenter).getHomeWorkListBean();
                // The sheet-emend flag is copied only when the presenter holds a HomeWorkListBean.
                if (homeWorkListBean != null) {
                    paramsData.setSheetEmendOpen(homeWorkListBean.isEmendOpen());
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("IntentParams", paramsData);
                WorkStatisticsFragment fragment = WorkStatisticsFragment.newInstance(bundle);
                mFragmentList.add(fragment);
            }
            //缓存所有
            vpPager.setOffscreenPageLimit(size);
            // Pages come from mFragmentList, while titles come from the captured workList, which
            // includes the "全部" entry. onPageSelected relies on that exact title.
            vpPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {//设置适配器
                @Override
                public Fragment getItem(int position) {
                    return mFragmentList.get(position);
                }

                @Override
                public int getCount() {
                    return mFragmentList.size();
                }

                @Override
                public CharSequence getPageTitle(int position) {
                    GroupHomeWork groupHomeWork = workList.get(position);
                    String pageTitle = groupHomeWork == null ? "" : groupHomeWork.getGroupName();
                    return pageTitle;
                }
            });
            // Page changes are routed through the tab strip to this activity's onPageSelected. The
            // initial tab is then selected after the pager is bound.
            stlTab.setOnPageChangeListener(this);
            stlTab.setViewPager(vpPager);
            vpPager.setCurrentItem(currentItem);
        }
    }

    /**
     * One handler serves back, share, menu, help and the two header tabs; the back button id comes
     * from another module's R class.
     */
    @OnClick({R.id.share, R.id.showMenu, com.xh.widget.login.R.id.ivBack, R.id.iv_exam_help, R.id.tv_class_rank, R.id.tv_wrong_statistic, 2131231120})
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == com.xh.widget.login.R.id.ivBack) {
            closeActivity();
        } else if (viewId == R.id.share) {
            toShare();
        } else if (viewId == R.id.showMenu) {
            // The menu needs a current fragment. checkShow is false for answer sheets. Online
            // normal books show the redo record but not the check item, while offline normal books
            // and pure workbooks hide both.
            WorkStatisticsFragment currentFragment = getCurrentFragment();
            if (currentFragment == null) {
                return;
            }
            boolean checkShow = ((WorkStatisticsPresenter) presenter).getWorkType() != WorkTypeEnum.WORK_OF_ANSWER_SHEET.getValue();
            boolean redoRecordShow = true;
            if (((WorkStatisticsPresenter) presenter).isNormalBook()) {
                if (!((WorkStatisticsPresenter) presenter).isOffline()) {
                    redoRecordShow = true;
                    checkShow = false;
                } else {
                    redoRecordShow = false;
                    checkShow = false;
                }
            } else if (((WorkStatisticsPresenter) presenter).isOnlyWorkBook()) {
                redoRecordShow = false;
                checkShow = false;
            }

            workStatisticsMenuPop = new WorkStatisticsMenuPop(this, false, checkShow
                    , showShare, isExam, redoRecordShow, this);
            workStatisticsMenuPop.setAlphaBackground(false);
            workStatisticsMenuPop.showWithNoAnimation(view);
        } else if (viewId == R.id.iv_exam_help) {
            RouteManager.toExamHelpExplainAct(WorkStatisticsAct.this);
        } else if (viewId == R.id.tv_class_rank) {
            // Class rank mode shows the pager and tab strip, hides the web view, and highlights
            // its own title in opaque white while dimming the other title with a translucent
            // white.
            commonWebView.setVisibility(View.GONE);
            flPager.setVisibility(View.VISIBLE);
            stlTab.setVisibility(View.VISIBLE);
            tvWrongStatistic.setTextColor(Color.parseColor("#99ffffff"));
            tvClassRank.setTextColor(Color.parseColor("#ffffff"));
        } else if (viewId == R.id.tv_wrong_statistic) {
            // Wrong-statistics mode hides the pager and shows the web view instead; the page is
            // loaded again on every tap, with paperId set to the work id.
            commonWebView.setVisibility(View.VISIBLE);
            flPager.setVisibility(View.GONE);
            stlTab.setVisibility(View.GONE);
            tvWrongStatistic.setTextColor(Color.parseColor("#ffffff"));
            tvClassRank.setTextColor(Color.parseColor("#99ffffff"));
            commonWebView.loadUrl(Constants.getWrongStatisticsUrl() + "#/static?paperId=" + ((WorkStatisticsPresenter) presenter).getWorkId());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Updates the stored orientation, then reapplies the name width and notifies the current
        // fragment, closing any open popups.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mOrientationState = 1;
            LogUtils.INSTANCE.i(TAG, "横屏");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mOrientationState = 0;
            LogUtils.INSTANCE.i(TAG, "竖屏");
        }
        setWorkNameMaxWidth();
        switchOrientationState(mOrientationState);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshWorkStatisticsEvent(RefreshWorkStatisticsEvent event) {
        // Events that arrive after finish has started are ignored.
        if (event == null || isFinishing()) {
            return;
        }
        // -1 refreshes every fragment; any other value skips that index. For example, 2 with four
        // fragments refreshes indexes 0, 1 and 3.
        int notRefreshPosition = event.getNotRefreshPosition();
        if (mFragmentList != null) {
            int size = mFragmentList.size();
            for (int i = 0; i < size; i++) {
                if (notRefreshPosition == -1 || notRefreshPosition != i) {
                    WorkStatisticsFragment workStatisticsFragment = mFragmentList.get(i);
                    workStatisticsFragment.autoRefresh();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The newly selected page gets the current orientation. A class page shows the menu button
        // and enables share. The "全部" page disables share and hides the menu button only for
        // answer-sheet work.
        WorkStatisticsFragment currentFragment = getCurrentFragment(position);
        if (currentFragment != null) {
            currentFragment.setOrientationState(mOrientationState);
        }
        PagerAdapter adapter = vpPager.getAdapter();
        if (adapter != null && !TextUtils.equals(adapter.getPageTitle(position), "全部")) {
            showMenuPop.setVisibility(View.VISIBLE);
            showShare = true;
        } else {
            showShare = false;
            if (((WorkStatisticsPresenter) presenter).getWorkType() == WorkTypeEnum.WORK_OF_ANSWER_SHEET.getValue()) {
                showMenuPop.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the web view after the base teardown so that it releases its page.
        commonWebView.destroy();
    }

    @Override
    public void onMenuItemClick(int position) {
        // Menu positions: 0 is share, 1 toggles orientation, 2 opens the older statistics screen,
        // 3 opens help and 4 starts batch redo.
        if (position == 0) {
            toShare();
        } else if (position == 1) {//横竖屏切换
            // Only a state of 0 switches to landscape, so a state of -1 or 1 requests portrait.
            // The requested orientation then triggers onConfigurationChanged.
            if (mOrientationState == 0) {//竖屏
                mOrientationState = 1;//切换到横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                mOrientationState = 0;//竖屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (position == 2) {
            if (presenter == null) {
                return;
            }
            // When the presenter has no bean, a minimal one is built from the presenter's id,
            // topic count, name and total score for the route.
            HomeWorkListBean tempBean = ((WorkStatisticsPresenter) presenter).getHomeWorkListBean();
            if (tempBean == null) {
                tempBean = new HomeWorkListBean();
                tempBean.setWorkId(((WorkStatisticsPresenter) presenter).getWorkId());
                tempBean.setTopicNum(((WorkStatisticsPresenter) presenter).getTopicNum());
                tempBean.setName(((WorkStatisticsPresenter) presenter).getWorkName());
                tempBean.setTotalScore(((WorkStatisticsPresenter) presenter).getTotalScore());
            }
            RouteManager.toWorkStat(WorkStatisticsAct.this, tempBean);
            // Stores the preference for the older screen and closes this one, so returning does
            // not land here.
            XHSPUtil.put(Constants.HOME_WORK_NEW_OR_OLD, Constants.HOME_WORK_SHOW_OLD);
            finish();
        } else if (position == 3) {//求助指导
            RouteManager.toExamHelpExplainAct(WorkStatisticsAct.this);
        } else if (position == 4) {
            toBatchRedo();
        }
    }

    private void toBatchRedo() {
        WorkStatisticsFragment currentFragment = getCurrentFragment();
        if (currentFragment != null) {
            List<StudentWorkStatistic> allData = currentFragment.getStudentWork();
            if (allData == null) {
                allData = new ArrayList<>();
            }
            List<StudentWorkStatistic> statisticList = new ArrayList<>();
            for (StudentWorkStatistic statistic : allData) {
                // Offline students are never offered. A student with no hand-in time and a
                // schedule of 0, 1 or 2 counts as not handed in, and is offered only if absent
                // from an exam and not yet redone. Every other student is offered; for example, a
                // hand-in time of 0 with schedule 6 is included.
                if (statistic.isOffline()) {//线下作业不用管
                    continue;
                }
                int schedule = statistic.getSchedule();
                long handInTime = statistic.getHandInTime();
                if (handInTime == 0L && (schedule == 0 || schedule == 1 || schedule == 2)) {//未上交
                    //未上交的只有考试缺考且未重做的可批量重做
                    if (statistic.isExamAbsent() && !statistic.isRedo()) {
                        statisticList.add(statistic);
                    }
                } else {
                    statisticList.add(statistic);
                }
            }
            // With no eligible student, a toast is shown and no dialog opens.
            if (Utils.isListEmpty(statisticList)) {
                ToastHelper.showShort("还未有学生上交");
                return;
            }
            BatchRedoDialog.Companion.newInstance().setStatisticsData(statisticList).setExam(isExam).setBatchRedoListener(selected -> {
                // The shuffle checkbox starts from the last saved choice, which defaults to true.
                // Exam and non-exam confirmations differ only in text. On confirm, the choice is
                // saved under the same key and the selected students are sent to batchRedoWork.
                boolean lastState = MMKVManager.getBoolean("key_batch_redo_disorder", true);
                if (isExam) {
                    CommonUtil.showTipCheckDialog(this, R.string.redo_tip_one,
                            R.color.black_dark, R.string.redo_tip_two,
                            R.color.color_f85a40, R.string.redo_tip_three,
                            R.color.color_a3a3a3, BaseCustomDialog.DialogShowType.HIDE_TITLE, lastState,
                            new BaseCustomDialog.DialogCommonListener() {
                                @Override
                                public void onClickConfirm(boolean isCheck) {
                                    MMKVManager.put("key_batch_redo_disorder", isCheck);
                                    if (presenter != null) {
                                        ((WorkStatisticsPresenter) presenter).batchRedoWork(isExam, selected, isCheck);
                                    }
                                }
                            });
                } else {
                    CommonUtil.showNoTitleTipWithCheckDialog(this,
                            R.string.redo_tips, R.string.redo_is_open_disorder,
                            lastState, new BaseCustomDialog.DialogCommonListener() {
                                @Override
                                public void onClickConfirm(boolean isCheck) {
                                    MMKVManager.put("key_batch_redo_disorder", isCheck);
                                    if (presenter != null) {
                                        ((WorkStatisticsPresenter) presenter).batchRedoWork(isExam, selected, isCheck);
                                    }
                                }
                            });
                }
            }).show(getSupportFragmentManager());
        }
    }

    /**
     * 分享
     */
    private void toShare() {
        WorkStatisticsFragment currentFragment = getCurrentFragment();
        if (currentFragment == null) {
            LogUtils.INSTANCE.i(TAG, "取到的当前fragment为空的");
            return;
        }
        // Exam types share every student; other types share only those with schedule 6. The list
        // is copied first, so sorting does not reorder the fragment's data.
        List<StudentWorkStatistic> allData = currentFragment.getStudentWork();
        List<StudentWorkStatistic> tempData = new ArrayList<>();
        if (allData != null) {
            if (((WorkStatisticsPresenter) presenter).getWorkType() == WorkTypeEnum.WORK_OF_EXAM_SHEET.getValue()
                    || ((WorkStatisticsPresenter) presenter).getWorkType() == WorkTypeEnum.WORK_OF_EXAM.getValue()) {
                tempData.addAll(allData);
            } else {
                int i = 0;
                for (int size = allData.size(); i < size; i++) {
                    if (allData.get(i).getSchedule() == 6) {
                        tempData.add(allData.get(i));
                    }
                }
            }
        }

        // When nobody qualifies, a tip dialog is shown instead of the share dialog.
        if (tempData.isEmpty()) {
            CommonUtil.showPostiveTipDialog(this, R.string.dialog_tip
                    , R.string.no_share_work_tips
                    , R.string.ok, R.color.green_light, false
                    , new BaseCustomDialog.DialogCommonListener());
            return;
        }
        Collections.sort(tempData, new ShareStuWorkComparator());
        shareDialog = ShareDialog.newInstance();
        shareDialog.setWorkStatistics(tempData);
        shareDialog.setmWorkType(((WorkStatisticsPresenter) presenter).getWorkType());
        shareDialog.setWorkBook(((WorkStatisticsPresenter) presenter).isOnlyWorkBook());
        shareDialog.setNormalBook(((WorkStatisticsPresenter) presenter).isNormalBook());
        shareDialog.setLevelWorkOpen(((WorkStatisticsPresenter) presenter).isLevelWorkOpen());
        // Keeps the student picker opened from the share dialog so that updateMenuPopOrDialog can
        // dismiss it.
        shareDialog.setCallback(shareSelectStudentDialog -> this.shareSelectStudentDialog = shareSelectStudentDialog);
        shareDialog.show(getSupportFragmentManager());
    }

    @Override
    public boolean useEventBus() {
        // Opts into EventBus delivery; onRefreshWorkStatisticsEvent depends on it.
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // If the screen stops within the 80 ms window, the pending first load is cancelled before
        // it runs, and onRestart posts it again.
        removeDelayedTask();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Posts the deferred first load again only if onStop cancelled it before it ran.
        if (!initialLoadDone) {
            startDelayedTask();
        }
    }

    public boolean isCalRedoResult() {
        // Reads the presenter's flag and returns false when no presenter exists.
        return presenter != null ? ((WorkStatisticsPresenter) presenter).isCalRedoResult() : false;
    }

    public void setCalRedoResult(boolean calRedoResult) {
        isCalRedoResult = calRedoResult;
    }

    @Override
    public void refreshBatchData() {
        // Refreshes only the visible fragment; the other tabs are refreshed through the EventBus
        // handler.
        WorkStatisticsFragment currentFragment = getCurrentFragment();
        if (currentFragment == null) {
            LogUtils.INSTANCE.i(TAG, "取到的当前fragment为空的");
            return;
        }
        currentFragment.autoRefresh();
    }
}
