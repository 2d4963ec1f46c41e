/*
 * Shows per-class statistics for one homework in an older layout. initView reads the homework bean
 * from the launching intent, fills the header and asks the presenter for class tabs, from local
 * data or the network. initViewPage then receives the group list and builds one pager page per
 * group. The selected tab index (currentPosition) is shared by the sort buttons and the share
 * menu, which both act on the fragment of that tab. mOrientationState is set by initView,
 * onConfigurationChanged and the menu toggle, and is read when sizing the title and when choosing
 * which orientation to request next.
 */
package com.xh.acldtch.module.homework.ui.impl;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.bean.GroupHomeWork;
import com.xh.acldtch.bean.HomeWorkListBean;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.bean.WorkLectureInfo;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.book.widget.WorkStatisticsMenuPop;
import com.xh.acldtch.module.homework.adapter.VpGroupHomeWorkAdapter;
import com.xh.acldtch.module.homework.presenter.impl.WorkStatOldPresenter;
import com.xh.acldtch.module.homework.ui.IWorkStatOldView;
import com.xh.acldtch.module.work.widget.comparator.ShareStuWorkComparator;
import com.xh.acldtch.module.work.widget.dialogs.ShareDialog;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.pribelio.component.base.dialogs.BaseCustomDialog;
import com.pribelio.component.base.utils.LogUtils;
import com.pribelio.component.base.widget.XhViewPager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Acts both as the view the presenter drives and as the click receiver for the statistics menu
 * popup, which passes itself in as the callback.
 */
public class WorkStatOldActivity extends BaseActivity implements IWorkStatOldView, WorkStatisticsMenuPop.IWorkStatisticsMenuItemClick {
    @BindView(R.id.tv_board_num)
    TextView tvBoardNum;
    @BindView(R.id.tv_emend_num)
    TextView tvEmendNum;
    @BindView(R.id.tv_micro_course_num)
    TextView tvMicroCourseNum;
    @BindView(R.id.fragment_pager)
    XhViewPager fragmentPager;
    @BindView(R.id.fragment_smart_tab_layout)
    SmartTabLayout fragmentSmartTabLayout;
    @BindView(R.id.layout_board)
    LinearLayout board;
    @BindView(R.id.work_time)
    TextView tvWorkTime;
    @BindView(R.id.submit_time)
    TextView tvSubmitTime;
    @BindView(R.id.tv_work_title)
    TextView tvWorkTitle;
    @BindView(R.id.tv_work_count)
    TextView tvWorkCount;
    @BindView(R.id.tv_topic_score)
    TextView tvTopicScore;
    @BindView(R.id.accuracy)
    TextView tvAccuracy;
    @BindView(R.id.tv_avg_score)
    TextView tvAvgScore;
    @BindView(R.id.tv_error_num)
    TextView tvErrorNum;

    /**
     * Index of the selected tab. It starts at 0, so the first page is used until the listener in
     * initViewPage reports another selection.
     */
    private int currentPosition;
    private VpGroupHomeWorkAdapter vpGroupHomeWorkAdapter;
    private final String TAG = "WorkStatOldActivity";
    private WorkStatisticsMenuPop workStatisticsMenuPop;
    private ShareDialog shareDialog;
    /**
     * Copied from the homework in initView before the presenter is asked for tabs, so the value is
     * already set when initViewPage hands it to the adapter.
     */
    private int needProofState = 0;
    /**
     * 屏幕状态 -1是未定义状态，0是竖屏，1是横屏
     */
    private int mOrientationState = -1;

    @Override
    public WorkStatOldPresenter initPresenter() {
        return new WorkStatOldPresenter();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_work_stat;
    }

    @Override
    public void initView() {
        super.initView();
        this.setFillScreen(true);
        Intent intent = getIntent();
        // The launching intent must carry a HomeWorkListBean under the key "Homework", since its
        // fields are read right away with no null check.
        HomeWorkListBean homeWork = (HomeWorkListBean) intent.getSerializableExtra("Homework");
        needProofState = homeWork.getProofreadState();

        tvWorkTitle.setText(homeWork.getName());
        tvWorkCount.setText(String.format(Locale.getDefault(), getResources().getString(R.string.item_work), String.valueOf(homeWork.getTopicNum())));
        int totalScore = homeWork.getTotalScore();
        // A total of zero or less is shown as 100; for example a stored total of 0 gives the text
        // for 100, while 85 stays 85.
        totalScore = totalScore <= 0 ? 100 : totalScore;
        String s = String.format(Locale.getDefault(), XhTchApplication.getXhApplication().getString(R.string.total_score), totalScore + "");
        tvTopicScore.setText(s);
        // With swiping turned off, the page changes only through the tab strip, which also fires
        // the listener that updates currentPosition.
        fragmentPager.setEnableScroll(false);

        // Offline mode or a missing connection both use the local tab loader; only when online and
        // connected is the network loader used.
        if (XhTchApplication.isOffline() || XhTchApplication.networkNotConnected()) {
            ((WorkStatOldPresenter) presenter).obtainClassTab(homeWork);
        } else {
            ((WorkStatOldPresenter) presenter).obtainNetClassTab(homeWork);
        }
        board.setVisibility(View.GONE);

        // An orientation that is neither landscape nor portrait leaves the state at -1.
        // setWorkNameMaxWidth treats -1 as portrait, and the menu toggle moves from -1 to
        // portrait.
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mOrientationState = 1;
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mOrientationState = 0;
        }
    }

    @OnClick({R.id.fragment_ib_back, R.id.showMenu, R.id.iv_help})
    public void back(View view) {
        // Taps that come too quickly after the last one are dropped, so the menu or help page is
        // not opened twice.
        if (OnClickHelper.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.fragment_ib_back) {
            finish();
        } else if (id == R.id.iv_help) {
            // 阅读说明
            RouteManager.toReadme(this, 4);
        } else if (id == R.id.showMenu) {
            // 初始化菜单
            HomeWorkListBean homeWork = ((WorkStatOldPresenter) presenter).getmHomeWork();
            // 判断手写或者试卷
            boolean hideMenuInfo = homeWork == null || homeWork.isSheetWork() || homeWork.isExamSheet();
            // A new popup is built on each tap, and the field keeps the latest one so a
            // configuration change can dismiss it.
            workStatisticsMenuPop = new WorkStatisticsMenuPop(this, true, true, true, false, !hideMenuInfo, this);
            workStatisticsMenuPop.show(view);
        }
    }

    @Override
    public void initViewPage(List<GroupHomeWork> vpList) {
        if (vpList != null && !vpList.isEmpty()) {
            // The offscreen limit equals the page count, so every page is kept alive and
            // getCurrentItem can return a fragment for any tab, not only neighbours of the visible
            // one.
            fragmentPager.setOffscreenPageLimit(vpList.size());
            vpGroupHomeWorkAdapter = new VpGroupHomeWorkAdapter(getSupportFragmentManager(), vpList, false);
            vpGroupHomeWorkAdapter.setNeedProofState(needProofState);
            fragmentPager.setAdapter(vpGroupHomeWorkAdapter);
            fragmentSmartTabLayout.setViewPager(fragmentPager);
            fragmentSmartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    @Override
    public void showCwpPlayDialog(String homeWorkName, List<WorkLectureInfo> workLectureInfoList) {
        try {
            // Any exception from building or showing the play dialog is caught and printed, so a
            // failure here does not end the activity.
            CommonUtil.showPlayDialog(this, homeWorkName, false, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.fragment_ib_back, R.id.board_more, R.id.board_hide, R.id.board_view})
    public void onClick(View view) {
        if (OnClickHelper.isFastDoubleClick()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.fragment_ib_back) {
            finish();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // After the state is updated, the title width is recomputed for the new screen width, and
        // open popups are dismissed because they were placed for the old layout.
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mOrientationState = 1;
            LogUtils.INSTANCE.i(TAG, "横屏");
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            mOrientationState = 0;
            LogUtils.INSTANCE.i(TAG, "竖屏");
        }
        setWorkNameMaxWidth();
        updateMenuPopOrDialog();
    }

    /**
     * 更新菜单popupWindow或者弹窗
     */
    private void updateMenuPopOrDialog() {
        if (workStatisticsMenuPop != null) {
            workStatisticsMenuPop.dismiss();
        }
        if (shareDialog != null) {
            // Uses the state-loss variant so the dismissal does not throw if the activity state
            // has already been saved around the configuration change.
            shareDialog.dismissAllowingStateLoss();
        }
    }

    private Fragment getCurrentFragment() {
        if (vpGroupHomeWorkAdapter != null) {
            // Returns null until initViewPage has created the adapter, for example while tabs are
            // still loading or when the group list was empty.
            return vpGroupHomeWorkAdapter.getCurrentItem(currentPosition);
        }
        return null;
    }

    public void setWorkNameMaxWidth() {
        if (tvWorkTitle != null) {
            int width = XHScreenUtil.getScreenWidth();
            // 横屏取屏幕宽度的60%，竖屏取40%
            int maxWidth = mOrientationState == 1 ? (int) (width * 0.6f) : (int) (width * 0.4f);
            tvWorkTitle.setMaxWidth(maxWidth);
        }
    }

    @OnClick({R.id.stu_id, R.id.tv_uncorrect, R.id.work_time, R.id.submit_time, R.id.tv_error_num, R.id.accuracy, R.id.fix})
    public void sortStudentWork(View v) {
        // Sorting is skipped quietly when no pager or adapter is ready yet, or when the current
        // page is not a GroupHomeWorkOldFragment (for example a paper-homework page).
        if (null == fragmentPager) {
            return;
        }
        if (!(fragmentPager.getAdapter() instanceof VpGroupHomeWorkAdapter)) {
            return;
        }
        Fragment fragment = ((VpGroupHomeWorkAdapter) fragmentPager.getAdapter()).getCurrentItem(currentPosition);
        if (!(fragment instanceof GroupHomeWorkOldFragment)) {
            return;
        }
        GroupHomeWorkOldFragment groupHomeWorkOldFragment = (GroupHomeWorkOldFragment) fragment;
        // Codes passed to sortData: student id 0, accuracy 1, answer time 2, submit time 3, wrong
        // count 4, uncorrected 5, fix 6. The chosen code is then stored in preferences under the
        // homework's work id.
        int sortType = 0;
        int id = v.getId();
        if (id == R.id.accuracy) {
            // 准确率
            sortType = 1;
            groupHomeWorkOldFragment.sortData(false, sortType);
        } else if (id == R.id.stu_id) {
            sortType = 0;
            groupHomeWorkOldFragment.sortData(false, sortType);
        } else if (id == R.id.tv_uncorrect) {
            sortType = 5;
            groupHomeWorkOldFragment.sortData(false, sortType);
        } else if (id == R.id.work_time) {
            // 作答时间
            sortType = 2;
            groupHomeWorkOldFragment.sortData(false, sortType);
        } else if (id == R.id.submit_time) {
            // 提交时间
            sortType = 3;
            groupHomeWorkOldFragment.sortData(false, sortType);
        } else if (id == R.id.tv_error_num) {
            // 错题
            sortType = 4;
            groupHomeWorkOldFragment.sortData(false, sortType);
        } else if (id == R.id.fix) {
            // 纠正
            sortType = 6;
            groupHomeWorkOldFragment.sortData(false, sortType);
        }
        // 记录排序的方式
        XHSPUtil.put(((WorkStatOldPresenter) presenter).getmHomeWork().getWorkId(), sortType);
    }

    @Override
    public void onMenuItemClick(int menuType) {
        // Sharing uses the fragment of the selected tab; with no adapter yet there is nothing to
        // share and the method returns.
        if (menuType == WorkStatisticsMenuPop.WorkStatisMenuType.MENU_SHARE) {
            // 分享
            Fragment fragment = getCurrentFragment();
            if (fragment == null) {
                return;
            }
            if (fragment instanceof GroupHomeWorkOldFragment) {
                GroupHomeWorkOldFragment homeWork = (GroupHomeWorkOldFragment) fragment;
                List<StudentWorkStatistic> studentWorkStatisticList = homeWork.getStudentWorkStatisticList();
                List<StudentWorkStatistic> list = new ArrayList<>();
                // 筛选 schedule 为 6 的学生作业
                for (int i = 0; i < studentWorkStatisticList.size(); i++) {
                    // Only entries whose schedule equals 6 are kept for sharing.
                    if (studentWorkStatisticList.get(i).getSchedule() == 6) {
                        list.add(studentWorkStatisticList.get(i));
                    }
                }
                // If no entry passes the filter, a tip dialog is shown instead of the share
                // dialog.
                if (list.isEmpty()) {
                    CommonUtil.showPostiveTipDialog(this, R.string.dialog_tip, R.string.no_share_work_tips, R.string.ok, R.color.green_light, false,
                            new BaseCustomDialog.DialogCommonListener());
                    return;
                }
                // The filtered copy is sorted and handed to the dialog. The dialog is kept in a
                // field so a later configuration change can dismiss it.
                Collections.sort(list, new ShareStuWorkComparator());
                shareDialog = ShareDialog.newInstance().setWorkStatistics(list);
                shareDialog.show(getSupportFragmentManager());
            } else if (fragment instanceof PaperGroupHomeWorkFragment) {
                // A paper-homework page gets a toast saying sharing is not supported; any other
                // fragment type does nothing.
                showToast("纸质作业统计暂不支持分享");
            }
        } else if (menuType == WorkStatisticsMenuPop.WorkStatisMenuType.MENU_EXCHANGE_ORIENTATION) {
            // 旋转屏幕
            if (mOrientationState == 0) {
                // The state is switched before the new orientation is requested, so it already
                // holds the target value; a state of -1 counts as not portrait and moves to
                // portrait.
                mOrientationState = 1;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                mOrientationState = 0;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else if (menuType == WorkStatisticsMenuPop.WorkStatisMenuType.MENU_EXCHANGE_VERSION) {
            // 跳转作业统计新页面
            HomeWorkListBean homeWork = ((WorkStatOldPresenter) presenter).getmHomeWork();
            // Opens the newer statistics page with this homework's id, name and topic count, with
            // zeros for the remaining arguments. It also records in preferences that the new
            // version should be shown, then closes this page.
            RouteManager.toWorkStatisticsAct(this, homeWork.getWorkId(), homeWork.getName(), homeWork.getTopicNum(), 0, 0, 0);
            XHSPUtil.put(Constants.HOME_WORK_NEW_OR_OLD, Constants.HOME_WORK_SHOW_NEW);
            finish();
        }
    }

    @Override
    public boolean useEventBus() {
        // Returning true opts this activity in to event bus registration handled by the base
        // class.
        return true;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports each window focus change to the Matrix trace library's AppMethodBeat after the
        // normal handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
