/*
 * Shows one student's statistics: average score, class ranking, four pie charts, two trend charts
 * split by work type, a follow toggle and a right-hand filter drawer. The activity is the view for
 * StudentDataStaticPresenter, which is built from the launching intent. Clicks are forwarded to
 * the presenter, and results come back through the show* and update callbacks. Shared state is
 * small: currentChartType records which score type the trend charts show, and chartWidgetPop holds
 * the last point popup so a rotation can dismiss it. initView must run after the presenter exists,
 * because it reads the presenter's data bean and class id.
 */
package com.xh.acldtch.statistic.ui.impl;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.xh.acldlib.bean.StudentDataStatisticWorkBean;
import com.xh.acldlib.bean.StudentDataStatisticWorkBean.TrendBean;
import com.xh.acldlib.bean.StudentDataType;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.widget.linechart.ChartWidget;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.eventbus.UpdateFocusOnEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.statistic.bean.DataBean;
import com.xh.acldtch.statistic.bean.MultipleStatisticBean;
import com.xh.acldtch.statistic.bean.StudentDataWorkBean;
import com.xh.acldtch.statistic.piechart.PieChartView;
import com.xh.acldtch.statistic.piechart.PieData;
import com.xh.acldtch.statistic.presenter.impl.StudentDataStaticPresenter;
import com.xh.acldtch.statistic.ui.IStudentDataStatisticView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.DifferentSizesLayout;
import com.xh.acldtch.widget.StatisticFilterView;
import com.xh.acldtch.widget.StudentChartWidgetPop;
import com.xh.acldtch.widget.dialogs.CommonScrollImgDialog;
import com.xh.acldtch.widget.dialogs.StudentStatisticWorkDialog;
import com.xh.xhcore.common.util.DensityUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.xh.xhcore.common.util.XHScreenUtil;
import com.zalnerex.provider.core.font.FontProvider;
import com.zalnerex.provider.core.font.FontType;
import com.pribelio.component.base.manager.MMKVCacheManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:学生数据统计Activity
 */
public class StudentDataStatisticActivity extends BaseActivity implements IStudentDataStatisticView, OnItemClickListener, OnItemChildClickListener {

    @BindView(R.id.iv_student_message)
    ImageView ivStudentMessage;
    @BindView(R.id.tv_stu_name)
    TextView tvStuName;
    @BindView(R.id.ll_stu_name)
    LinearLayout llStuName;
    @BindView(R.id.tv_stu_message)
    TextView tvStuMessage;
    @BindView(R.id.tv_stu_head_name)
    TextView tvStuHeadName;
    @BindView(R.id.iv_stu_head_bg)
    ImageView ivStuHeadBg;
    @BindView(R.id.ll_stu_head)
    RelativeLayout llStuHead;
    @BindView(R.id.iv_student_focus)
    ImageView ivStudentFocus;
    @BindView(R.id.statisticView)
    StatisticFilterView statisticView;
    @BindView(R.id.diff_average)
    DifferentSizesLayout diffAverage;

    @BindView(R.id.diff_ranking)
    DifferentSizesLayout diffRanking;
    @BindView(R.id.pie_check)
    PieChartView pieCheck;
    @BindView(R.id.pie_hand_in)
    PieChartView pieHandIn;
    @BindView(R.id.pie_do_topic)
    PieChartView pieDoTopic;
    @BindView(R.id.pie_emend)
    PieChartView pieEmend;
    @BindView(R.id.tv_chart_empty)
    TextView tvChartEmpty;
    @BindView(R.id.tv_chart_empty2)
    TextView tvChartEmpty2;
    @BindView(R.id.tv_standard_score)
    TextView tvStandardScore;
    @BindView(R.id.tv_original_score)
    TextView tvOriginalScore;
    @BindView(R.id.iv_standard_explain)
    ImageView ivStandardExplain;
    @BindView(R.id.mChartWidget)
    ChartWidget mChartWidget;
    @BindView(R.id.mChartWidget2)
    ChartWidget mChartWidget2;
    @BindView(R.id.tv_goto_history)
    TextView tvGotoHistory;
    @BindView(R.id.ll_standard_score)
    LinearLayout llStandardScore;
    @BindView(R.id.header_back)
    ImageView headerBack;
    @BindView(com.xh.acldlib.R.id.root)
    DrawerLayout root;
    @BindView(com.xh.widget.login.R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.rl_bg)
    RelativeLayout rlBg;
    @BindView(R.id.rl_bg_2)
    RelativeLayout rlBg2;
    @BindView(R.id.ll_scroll_content)
    LinearLayout llScrollContent;
    @BindView(R.id.scroll_view)
    NestedScrollView scrollView;
    @BindView(R.id.right_draw)
    LinearLayout rightDraw;
    @BindView(com.xh.acldlib.R.id.ll_empty)
    LinearLayout llEmpty;

    List<StudentDataWorkBean> leftWorkBeanList;
    /**
     * 0 while the standard-score tab is selected and 1 while the original-score tab is selected;
     * the value is handed to every StudentChartWidgetPop so the popup matches the current score
     * type.
     */
    private int currentChartType = 0 ;


    @Override
    public int getLayoutResId() {
        return R.layout.activity_student_data_statistic;
    }

    /**
     * Both chart listeners overwrite this with the newest popup; onConfigurationChanged uses it to
     * dismiss a popup still showing after rotation.
     */
    StudentChartWidgetPop chartWidgetPop;

    @Override
    public StudentDataStaticPresenter initPresenter() {
        // Every other method casts presenter to this concrete type, so initPresenter must keep
        // returning a StudentDataStaticPresenter.
        return new StudentDataStaticPresenter(getIntent());
    }

    @Override
    public void initView() {
        super.initView();
        ((StudentDataStaticPresenter) presenter).getWorkData();
        // Locking the right drawer closed stops the user from swiping it open; DrawerLayout still
        // allows openDrawer from code, which is how showRightMenu opens it.
        root.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        // Reads getDataBean and getClassId from the presenter, so it depends on initPresenter
        // having already run.
        initLeftContent();
        mChartWidget.setmOnPointTwoLinePointClickListener(new ChartWidget.IChartWidgetTwoLinePointClickListener() {
            @Override
            public void onPointClick(TrendBean trendBean, float x, float y) {
                // Fast repeated taps are dropped, so a second popup is not stacked on the first.
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                if (trendBean != null){
                    // showAsDropDown offsets from the anchor's bottom-left corner, so subtracting
                    // the chart height turns a y measured from the chart's top into an offset from
                    // its bottom. For a 400 px chart tapped at y = 150, the offset is -250, minus
                    // 15 dp.
                    y = y - mChartWidget.getHeight(); // 偏移量计算
                    chartWidgetPop = new StudentChartWidgetPop(StudentDataStatisticActivity.this, ((StudentDataStaticPresenter) presenter)
                            .getmStudentName(), trendBean,currentChartType);
                    // Both offsets subtract 15 dp, so the popup's corner sits slightly up and left
                    // of the tapped point rather than exactly on it.
                    chartWidgetPop.showAsDropDown(mChartWidget, (int) x - DensityUtil.dp2px(15), (int) y - DensityUtil.dp2px(15));
                }
            }
        });
        // Same behaviour as the first chart's listener, but anchored to mChartWidget2 so the
        // height offset uses this chart's own height.
        mChartWidget2.setmOnPointTwoLinePointClickListener(new ChartWidget.IChartWidgetTwoLinePointClickListener() {
            @Override
            public void onPointClick(TrendBean trendBean, float x, float y) {
                if (OnClickHelper.isFastDoubleClick()) {
                    return;
                }
                if (null != trendBean){
                    y = y - mChartWidget2.getHeight(); // 偏移量计算
                    chartWidgetPop = new StudentChartWidgetPop(StudentDataStatisticActivity.this, ((StudentDataStaticPresenter) presenter)
                            .getmStudentName(), trendBean,currentChartType);
                    chartWidgetPop.showAsDropDown(mChartWidget2, (int) x - DensityUtil.dp2px(15), (int) y - DensityUtil.dp2px(15));
                }
            }
        });
        // The DIN medium typeface is applied only to the average and ranking number displays.
        Typeface typeface = FontProvider.getTypeface(FontType.DIN_MEDIUM);
        diffAverage.setFontStyle(typeface);
        diffRanking.setFontStyle(typeface);
        typeface = FontProvider.getTypeface(FontType.SANS_MEDIUM);
        // The first scroll-height cap is the full screen height; onConfigurationChanged recomputes
        // it for the new orientation.
        resetHeight(XHScreenUtil.getScreenHeight());
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks the status-bar and header images for the starting orientation;
        // onConfigurationChanged calls this again after every rotation.
        configurationBackGround();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }


    private void setStatusBar(int p) {
        // If tintManager is still null, statusBar() is called before the tint resource is set.
        if (tintManager == null) statusBar();
        tintManager.setStatusBarTintResource(p);
    }

    @Override
    public void showAverage(String value) {
        diffAverage.setTextNumber(value);
    }

    @Override
    public void showRanking(String value, String total) {
        // The rank and total are passed as separate parts, for example "3" and "/45".
        diffRanking.setText(value, "/" + total);
    }

    @Override
    public void showPieHandIn(List<PieData> list) {
        pieHandIn.setDatas(list);
    }

    @Override
    public void showPieDoTopic(List<PieData> list) {
        pieDoTopic.setDatas(list);
    }

    @Override
    public void showPieCheck(List<PieData> list) {
        pieCheck.setDatas(list);
    }

    @Override
    public void showPieEmend(List<PieData> list) {
        pieEmend.setDatas(list);
    }

    @Override
    public void changeHeadLimitName(String name) {

    }

    @Override
    public void showHeadView(Drawable headDrawable,String name) {
        ivStuHeadBg.setImageDrawable(headDrawable);
        tvStuName.setText(name);
    }

    @Override
    public void showFollower(boolean status) {
        // The focus icon is only made visible once the presenter reports a status; the selected
        // flag then stores whether the student is followed, and onClick and updateFocusOnStatus
        // both read it.
        ivStudentFocus.setVisibility(View.VISIBLE);
        ivStudentFocus.setSelected(status);
        ivStudentFocus.setImageResource(status ? R.mipmap.ic_guanzhu_pre : R.mipmap.ic_guanzhu_nor);
    }

    @Override
    public void showChartData(StudentDataStatisticWorkBean studentDataStatisticWorkBean, StudentDataType dataType) {
        // With no bean or no trend entries, both charts are set INVISIBLE so they keep their
        // space, their empty labels are shown, and the score-type switch is hidden.
        if (null == studentDataStatisticWorkBean || Utils.isListEmpty(studentDataStatisticWorkBean.getTrend())){
            tvChartEmpty.setVisibility(View.VISIBLE);
            mChartWidget.setVisibility(View.INVISIBLE);
            tvChartEmpty2.setVisibility(View.VISIBLE);
            mChartWidget2.setVisibility(View.INVISIBLE);
            llStandardScore.setVisibility(View.GONE);
            tvOriginalScore.setVisibility(View.GONE);
        }else {
            llStandardScore.setVisibility(View.VISIBLE);
            tvOriginalScore.setVisibility(View.VISIBLE);
            List<TrendBean> firstChartTrends =  new ArrayList<>();
            List<TrendBean> secondChartTrends =  new ArrayList<>();
            // Trends are split by work type: 1 goes to the first chart, 2 to the second, and any
            // other value is dropped. Types [1, 2, 1, 3] give two points to the first chart and
            // one to the second.
            for (TrendBean trendBean : studentDataStatisticWorkBean.getTrend()) {
                if (1 == trendBean.getWorkType()){
                    firstChartTrends.add(trendBean);
                }else if (2 == trendBean.getWorkType()){
                    secondChartTrends.add(trendBean);
                }
            }
            // Each chart is decided independently, so one can show data while the other shows its
            // empty label.
            if (!Utils.isListEmpty(firstChartTrends)){
                tvChartEmpty.setVisibility(View.GONE);
                mChartWidget.setVisibility(View.VISIBLE);
                mChartWidget.setStuData(firstChartTrends,dataType);
            }else {
                tvChartEmpty.setVisibility(View.VISIBLE);
                mChartWidget.setVisibility(View.INVISIBLE);
            }
            if (!Utils.isListEmpty(secondChartTrends)){
                tvChartEmpty2.setVisibility(View.GONE);
                mChartWidget2.setVisibility(View.VISIBLE);
                mChartWidget2.setStuData(secondChartTrends,dataType);
            }else {
                tvChartEmpty2.setVisibility(View.VISIBLE);
                mChartWidget2.setVisibility(View.INVISIBLE);
            }
        }
    }



    @OnClick({R.id.header_back, R.id.iv_menu, R.id.pie_hand_in, R.id.pie_do_topic, R.id.pie_emend, R.id.pie_check,
            R.id.tv_goto_history, R.id.iv_standard_explain, R.id.iv_student_focus, R.id.tv_standard_score,
            R.id.tv_original_score, R.id.ll_stu_message,R.id.ll_standard_score})
    public void onClick(View v) {
        // Branches that use the presenter return early when it is null, so a tap before the
        // presenter exists does nothing.
        switch (v.getId()) {
            case R.id.header_back:
                finish();
                break;
            case R.id.iv_menu:
                showRightMenu();
                break;
            case R.id.pie_hand_in:
                if (presenter == null) return;
                ((StudentDataStaticPresenter) presenter).getpieDatas(0);
                break;
            case R.id.pie_do_topic:
                if (presenter == null) return;
                ((StudentDataStaticPresenter) presenter).getpieDatas(1);
                break;
            case R.id.pie_check:
                if (presenter == null) return;
                ((StudentDataStaticPresenter) presenter).getpieDatas(2);
                break;
            case R.id.pie_emend:
                if (presenter == null) return;
                ((StudentDataStaticPresenter) presenter).getpieDatas(3);
                break;
            case R.id.ll_standard_score:
                if (presenter == null) return;
                // Selecting standard scores moves the highlight background and dark text to the
                // standard tab and greys the original tab. currentChartType is set before the
                // presenter reloads, so popups opened afterwards use the new type.
                llStandardScore.setBackgroundResource(R.drawable.bg_student_data_statistic_select);
                tvStandardScore.setTextColor(ContextCompat.getColor(this,R.color.black_dark));
                tvOriginalScore.setBackground(null);
                tvOriginalScore.setTextColor(ContextCompat.getColor(this,R.color.gray_99));
                currentChartType = 0;
                ((StudentDataStaticPresenter) presenter).changeChartWidgetData(StudentDataType.TYPE_STANDARD);
                break;
            case R.id.tv_original_score:
                if (presenter == null) return;
                // This is the mirror of the standard branch: highlight on the original tab, type
                // 1, and a reload with TYPE_ORIGINAL.
                llStandardScore.setBackground(null);
                tvStandardScore.setTextColor(ContextCompat.getColor(this,R.color.gray_99));
                tvOriginalScore.setBackgroundResource(R.drawable.bg_student_data_statistic_select);
                tvOriginalScore.setTextColor(ContextCompat.getColor(this,R.color.black_dark));
                currentChartType = 1;
                ((StudentDataStaticPresenter) presenter).changeChartWidgetData(StudentDataType.TYPE_ORIGINAL);
                break;
            case R.id.iv_standard_explain://标准成绩说明弹框
                CommonScrollImgDialog commonScrollImgDialog = CommonScrollImgDialog.newInstance(this);
                commonScrollImgDialog.setResourceId(R.mipmap.tanchuan_guize_chengjiqushi2);
                commonScrollImgDialog.show();
                break;
            case R.id.iv_student_focus:
                if (presenter == null) return;
                ((StudentDataStaticPresenter) presenter).updateFocusOn(!ivStudentFocus.isSelected() ? 1 : 0);
                break;
            case R.id.tv_goto_history:
                if (presenter == null) return;
                RouteManager.toHistoryStudnetStatistic(this,
                        ((StudentDataStaticPresenter) presenter).getmStudentId());
                break;
            case R.id.ll_stu_message:
                CommonUtil.showSentResponseDialog(this,
                        ((StudentDataStaticPresenter) presenter).getmStudentId(),
                        ((StudentDataStaticPresenter) presenter).getmStudentName());
                break;
            default:
                break;
        }
    }

    @Override
    public void showPieDialog(int workFlag, List<MultipleStatisticBean> studentWorkBeanList) {
        // The dialog callback routes by the chosen work. workFlag 4 opens the sheet correction
        // screen; any other flag opens single-person correction, passing workMode == 2 as a
        // boolean.
        StudentStatisticWorkDialog.newInstance(this, workFlag, studentWorkBeanList).setCallBack(bean -> {
            if (bean.getWorkFlag() == 4) {
                // The anonymous ArrayList initialiser builds a one-element list holding only this
                // student's id.
                RouteManager.toSheetSinglePersonCorrectAct(StudentDataStatisticActivity.this, bean.getWorkId(), ((StudentDataStaticPresenter) presenter).getmStudentId(), new ArrayList<Long>() {
                    {
                        add(((StudentDataStaticPresenter) presenter).getmStudentId());
                    }
                }, bean.getScanWorkId(), bean.getWorkName(), bean.getWorkVersion());
            } else {
                RouteManager.toSinglePersonCorrect(this, bean.getWorkId(), ((StudentDataStaticPresenter) presenter).getmStudentId(),
                        true, true, bean.getWorkVersion(), bean.getWorkMode() == 2, bean.getNewCorrectEmendVersionFlag());
            }
        }).show();
    }

    @Override
    public void updateFocusOnStatus() {
        // Flips the selected flag and icon locally, then posts UpdateFocusOnEvent with the student
        // id so EventBus subscribers elsewhere can refresh their follow state.
        ivStudentFocus.setSelected(!ivStudentFocus.isSelected());
        ivStudentFocus.setImageResource(ivStudentFocus.isSelected() ? R.mipmap.ic_guanzhu_pre : R.mipmap.ic_guanzhu_nor);
        EventBus.getDefault().post(new UpdateFocusOnEvent(((StudentDataStaticPresenter) presenter).getmStudentId()));
    }

    @Override
    public void selectRightHeader(String key) {

    }

    @Override
    public void refreshRightView(List<StudentDataWorkBean> list) {

    }

    @Override
    public void setLimitTitleName(String name) {

    }

    @Override
    public void showRightMenu() {
        // runOnUiThread lets this be called from any thread; on the UI thread the drawer opens
        // immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                root.openDrawer(rightDraw);
            }
        });

    }

    @Override
    public void notifyAllChoiceState(StudentDataWorkBean choiceBean) {

    }

    /**
     * 获取左侧数据
     */
    private void initLeftContent() {
        // The saved range key has a default when nothing is stored, and it also becomes the second
        // chart's range label.
        String key = XHSPUtil.get("limitTag_grade_tab", "本周的作业");
        mChartWidget2.setWorkRange(key);

        DataBean dataBean = ((StudentDataStaticPresenter) presenter).getDataBean();

        // A data bean with a non-zero end selects the initView overload that takes the bean;
        // otherwise the range is built without it. Both overloads receive two cached flags that
        // default to true.
        if (null != dataBean && dataBean.getEnd() != 0) {
            statisticView.initView(key
                    , ((StudentDataStaticPresenter) presenter).getClassId(),
                    MMKVCacheManager.getBoolean("SETTING", true)
                    , MMKVCacheManager.getBoolean("ONLYOPEN", true)
                    , dataBean);
        } else {
            statisticView.initView(key
                    , ((StudentDataStaticPresenter) presenter).getClassId(),
                    MMKVCacheManager.getBoolean("SETTING", true)
                    , MMKVCacheManager.getBoolean("ONLYOPEN", true));
        }

        // The filter callback always closes the drawer first. A null endTime ends it there;
        // otherwise, when work ids are present, it shows progress, asks the presenter for those
        // works and relabels the second chart. It returns null on every path.
        statisticView.setBlock((workIds, rangeName, nulls, startTime, endTime) -> {
            root.closeDrawer(rightDraw);
            if (endTime == null) {
                return null;
            }
            if (!workIds.isEmpty()) {
                showProgress("加载中");
                ((StudentDataStaticPresenter) presenter).getChoiceWorkIds(workIds);
                mChartWidget2.setWorkRange(rangeName);
            }

            return null;
        });
    }

    @Override
    public void onNoMore() {
    }

    @Override
    public void showContent() {
        llContent.setVisibility(View.VISIBLE);
        llEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        llContent.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        // The dash placeholders replace any average and ranking left over from earlier data.
        diffAverage.setTextNumber("-");
        diffRanking.setTextNumber("-");
    }


    private void restLeftAdapter() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup's position was computed for the old layout, so it is dismissed rather than
        // left misplaced.
        if (chartWidgetPop != null && chartWidgetPop.isShowing()){
            chartWidgetPop.dismiss();
        }
        // 重绘图表
        if (mChartWidget != null) {
            // After requestLayout, the chart's own trend data is fed back in after 100 ms so it
            // redraws at the new size. The data type is taken from the first trend entry.
            mChartWidget.requestLayout();
            mChartWidget.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The field is checked again inside the delayed task because it runs later
                    // than the outer check.
                    if (mChartWidget == null) {
                        return;
                    }
                    List<TrendBean> trendBeans = mChartWidget.getTrendBeans();
                    if (!Utils.isListEmpty(trendBeans)) {
                        mChartWidget.setStuData(trendBeans,trendBeans.get(0).getStudentDataType());
                    }
                }
            }, 100);
        }
        // 重绘图表
        if (mChartWidget2 != null) {
            mChartWidget2.requestLayout();
            mChartWidget2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mChartWidget2 == null) {
                        return;
                    }
                    List<TrendBean> trendBeans = mChartWidget2.getTrendBeans();
                    if (!Utils.isListEmpty(trendBeans)) {
                        mChartWidget2.setStuData(trendBeans,trendBeans.get(0).getStudentDataType());
                    }
                }
            }, 100);
        }
        int screenWidth = XHScreenUtil.getScreenWidth();
        int screenHeight = XHScreenUtil.getScreenHeight();
        // Orientation 1 is portrait, which uses the larger screen side; landscape uses the
        // smaller. A 1200x1920 screen gives 1920 in portrait and 1200 in landscape.
        int height = newConfig.orientation == 1 ? Math.max(screenWidth, screenHeight) : Math.min(screenWidth, screenHeight);
        // configurationBackGround runs after the height reset so the header images match the new
        // orientation.
        resetHeight(height);
        configurationBackGround();
    }

    private void resetHeight(int height) {
        // The listener waits for a layout pass so measured heights are valid. It removes itself on
        // the first call, so each resetHeight call applies the height once.
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Total height is the content plus the dp_276 block plus the history link, capped
                // at the given height; the fixed parts are then taken back off. Suppose content is
                // 1500, the block 400, the link 100 and the height 1800: 2000 is capped to 1800,
                // leaving 1300 for the scroll view. With content of 800, the total is 1300, so the
                // scroll view stays at 800.
                int h = llScrollContent.getMeasuredHeight() + getResources().getDimensionPixelSize(R.dimen.dp_276) + tvGotoHistory.getMeasuredHeight();
                int finalH = h > height ? height : h;
                finalH = finalH - getResources().getDimensionPixelSize(R.dimen.dp_276) - tvGotoHistory.getMeasuredHeight();
                CommonUtil.setLayoutParamsHeight(scrollView, finalH);
                root.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    private void configurationBackGround() {
        // Portrait and landscape use different image sets for the status bar and both header
        // backgrounds.
        boolean isPor = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        if (isPor) {
            setStatusBar(R.mipmap.nav_question_bank);
            rlBg.setBackgroundResource(R.mipmap.bg_header_student_work_detail_1);
            rlBg2.setBackgroundResource(R.mipmap.bg_header_student_work_detail_2);
        } else {
            setStatusBar(R.mipmap.bg_xiangqing1_heng);
            rlBg.setBackgroundResource(R.mipmap.bg_xiangqing2_heng);
            rlBg2.setBackgroundResource(R.mipmap.bg_xiangqing3_heng);
        }
    }
}
