/*
 * Shows one class's statistics tab: a trend chart filtered by work type and a three-column grid of
 * rank cards, switching between a content layout and a no-data layout. The presenter is built from
 * the fragment arguments and calls back showContentView or requestFailed. The work and exam tabs
 * change the presenter's work type, and a parent screen drives reloads through the onRefresh
 * methods. View fields are bound by ButterKnife and are null before binding and after unbind, so
 * delayed tasks and refresh paths check mChartView or presenter first. Taps on chart points, rank
 * cards and heads open a popup or route to another screen with the presenter's dates, work ids,
 * class id and workRange.
 */
package com.xh.acldtch.statistic.ui.impl;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldlib.widget.linechart.ChartWidget;
import com.xh.acldlib.widget.linechart.IDataStatisticChildTouchListener;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseFragment;
import com.xh.acldtch.eventbus.PreImageEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.statistic.RankRecyclerItemDecoration;
import com.xh.acldtch.statistic.adapter.RankHorizonListAdapter;
import com.xh.acldtch.statistic.presenter.impl.DataStatisticChildPresenter;
import com.xh.acldtch.statistic.ui.IDataStatisticChildView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.AchievementView;
import com.xh.acldtch.widget.ChartWidgetPop;
import com.xh.acldtch.widget.selecttime.GetTimeUtil;
import com.xh.xhcore.common.util.XHSPUtil;
import com.zalnerex.provider.core.font.FontProvider;
import com.zalnerex.provider.core.font.FontType;
import com.pribelio.component.base.dialogs.BaseCustomDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DataStatisticChildFragment extends BaseFragment<IDataStatisticChildView, DataStatisticChildPresenter> implements IDataStatisticChildView
        , ChartWidget.IChartWidgetPointClickListener,
        RankHorizonListAdapter.IOnRankViewClickListener,
        AchievementView.IOnAchievementViewClickListener {


    @BindView(R.id.chartWidget)
    ChartWidget mChartView;
    @BindView(R.id.tv_chart_empty)
    TextView tvChartEmpty;
    @BindView(R.id.rankHorizonRecycler)
    RecyclerView rankHorizonRecycler;
    @BindView(R.id.noDataLayout)
    FrameLayout noDataLayout;
    @BindView(R.id.contentLayout)
    LinearLayout contentLayout;
    @BindView(R.id.workText)
    TextView workText;
    @BindView(R.id.examText)
    TextView examText;
    @BindView(R.id.previewDataImage)
    TextView previewDataImage;
    @BindView(R.id.toOldGradeTable)
    LinearLayout toOldGradeTableLayout;
    @BindView(R.id.fl_data_root)
    FrameLayout flDataRoot;
    RankHorizonListAdapter rankHorizonListAdapter;
    /**
     * Holds the last bean whose trend list was non-empty, and requestFailed uses it to decide
     * whether old content stays on screen. It is null until the first such load.
     */
    private DataStatisticBean dataStatisticBean;
    /**
     * Created on the first point tap and reused after that; it is dismissed on a configuration
     * change.
     */
    private ChartWidgetPop chartWidgetPop;
    /**
     * isViewCreate 在view创建好之后是否已经可见
     * <p>
     * isFirstIn 是否是第一次进入
     */
    private boolean isViewCreate = false, isFirstIn = true;
    /**
     * Label for the selected work range. It is read from the "workRange" argument and replaced by
     * the refresh methods. It is handed to the chart in initView and passed on to the rank
     * screens.
     */
    private String workRange;
    /**
     * Must be set through setmChildTouchListener before initView runs, because initView gives the
     * chart whatever value is held at that moment and never again.
     */
    IDataStatisticChildTouchListener mChildTouchListener;
    public DataStatisticChildFragment() {
        // Required empty public constructor
    }

    public void setmChildTouchListener(IDataStatisticChildTouchListener mChildTouchListener) {
        this.mChildTouchListener = mChildTouchListener;
    }

    /**
     * The arguments feed both getBundleData, which reads workRange, and the presenter constructor.
     */
    public static DataStatisticChildFragment newInstance(Bundle bundle) {
        DataStatisticChildFragment fragment = new DataStatisticChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_child_datastatistic;
    }

    @Override
    protected void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            workRange = bundle.getString("workRange");
        }
    }

    @Override
    public DataStatisticChildPresenter initPresenter() {
        // The presenter gets the same arguments bundle that getBundleData reads.
        DataStatisticChildPresenter presenter = new DataStatisticChildPresenter(getArguments());
        return presenter;
    }

    @Override
    protected void initView() {
        workText.setTypeface(FontProvider.getTypeface(FontType.SANS_MEDIUM));
        // The work tab starts out selected.
        workText.setSelected(true);
        examText.setTypeface(FontProvider.getTypeface(FontType.SANS_MEDIUM));
        rankHorizonRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        rankHorizonRecycler.addItemDecoration(new RankRecyclerItemDecoration());
        mChartView.setmOnPointClickListener(this);
        mChartView.setmChildTouchListener(mChildTouchListener);
        mChartView.setWorkRange(workRange);
        workText.setOnClickListener(view -> {
            // A rapid repeat tap returns before any state change, so a double tap issues only one
            // setWorkType call.
            if (OnClickHelper.isFastDoubleClick()) return;
            workText.setSelected(true);
            examText.setSelected(false);
            // 1 selects the work tab here, and 2 selects the exam tab below.
            presenter.setWorkType(1);

        });
        examText.setOnClickListener(view -> {
            if (OnClickHelper.isFastDoubleClick()) return;
            workText.setSelected(false);
            examText.setSelected(true);
            presenter.setWorkType(2);

        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears isFirstIn only once the view exists and the fragment is user-visible.
        // setUserVisibleHint makes the same check for the case where visibility arrives after
        // resume.
        if (getUserVisibleHint() && isViewCreate && isFirstIn) {
            isFirstIn = false;
        }
    }

    @Override
    public void requestFailed(String... msg) {
        super.requestFailed(msg);
        // With nothing loaded yet there is no content to keep, so the no-data layout shows.
        if (dataStatisticBean == null) {
            contentLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.VISIBLE);
        } else if (Utils.isListEmpty(dataStatisticBean.getTrendList()) && Utils.isListEmpty(dataStatisticBean.getAvgScoreRankList())
                && Utils.isListEmpty(dataStatisticBean.getProgressRankList()) && Utils.isListEmpty(dataStatisticBean.getBlacks())) {
            // All four lists of the last good bean are empty, so the tab is treated as having no
            // data.
            noDataLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);

        } else {
            // Otherwise the content loaded earlier stays visible after a failed request.
            noDataLayout.setVisibility(View.GONE);

            contentLayout.setVisibility(View.VISIBLE);

        }
    }

    //这个方法是view创建完成之后回调用的方法，而非构造方法，Fragment的创建关键步骤也不在构造方法中而在这里面
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /**
         * view 创建完成
         */
        isViewCreate = true;
    }

    @Override
    public void showContentView(int workType, DataStatisticBean bean) {
        // A null bean, or one with no trend points, shows the no-data layout and leaves
        // dataStatisticBean unchanged.
        if (bean != null) {
            if (Utils.isListEmpty(bean.getTrendList())) {
                noDataLayout.setVisibility(View.VISIBLE);
                contentLayout.setVisibility(View.GONE);

            } else {
                noDataLayout.setVisibility(View.GONE);
                contentLayout.setVisibility(View.VISIBLE);


                // Stored only here, after a non-empty trend list, so that requestFailed can fall
                // back to it.
                dataStatisticBean = bean;
                List<DataStatisticBean.TrendListBean> list = new ArrayList<>();
                // Keeps only the points whose work type equals the requested one. For example, 5
                // points of which 3 have type 1, with workType 1, give a 3-item list and a count
                // of 3 in the tip.
                for (DataStatisticBean.TrendListBean listBean : bean.getTrendList()) {
                    if (listBean.getWorkType() == workType) {
                        list.add(listBean);
                    }
                }
                String tips = "共" + list.size() + "份";
                if (list.size() == 0) {
                    // INVISIBLE keeps the chart's space in the layout while the empty text shows.
                    // The rank grid below is still filled from the same bean.
                    mChartView.setVisibility(View.INVISIBLE);
                    tvChartEmpty.setVisibility(View.VISIBLE);
                } else {
                    mChartView.setVisibility(View.VISIBLE);
                    tvChartEmpty.setVisibility(View.GONE);
                    mChartView.setData(list, tips);
                }


                // The adapter is created and attached once; later calls only swap its bean and
                // refresh it.
                if (rankHorizonListAdapter == null) {
                    rankHorizonListAdapter = new RankHorizonListAdapter();
                    rankHorizonListAdapter.setmOnAchieveViewClick(this);
                    rankHorizonListAdapter.setmOnRankClick(this);

                    rankHorizonRecycler.setAdapter(rankHorizonListAdapter);
                }
                rankHorizonListAdapter.setDataStatisticBean(bean);
                rankHorizonListAdapter.notifyDataSetChanged();
                // Runs 100 ms later. The null check covers the views being unbound in the
                // meantime, and an exception, such as getResources on a detached fragment, is only
                // logged.
                mChartView.postDelayed(() -> {
                    if (mChartView == null) return;
                    try {
                        ViewGroup.LayoutParams layoutParams = mChartView.getLayoutParams();
                        // The height is the dp_224 dimension plus 70 dp converted to pixels, each
                        // truncated to an int separately.
                        layoutParams.height = (int) getResources().getDimension(R.dimen.dp_224) + (int) ChartWidget.dp2px(70);
                        mChartView.setLayoutParams(layoutParams);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 100);

            }
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
            contentLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Same check as in onResume, for when visibility arrives after the view exists.
        if (isVisibleToUser && isViewCreate && isFirstIn) {
            isFirstIn = false;
        }
    }

    public void onRefresh() {
        // Needs the presenter to exist already, since there is no null check here.
        presenter.getWorkData();

    }

    public void onRefreshChildData(String workRange) {
        // Stores the new range for routing to the rank screens; the chart label is not updated
        // here.
        this.workRange = workRange;
        if (presenter != null) {
            presenter.getWorkData();
        }
    }

    public void onRefreshChildData(List<String> workIds, long startTime, long endTime) {
        if (presenter != null) {
            // Hands the new work id set and time window to the presenter.
            presenter.setDataStatisticWorkIds(workIds, startTime, endTime);
        }
        if (mChartView != null) {
            // The chart label comes from saved preferences rather than from the arguments: the
            // stored range tag, or the default label when none is saved.
            String time = (String) XHSPUtil.get("limitTag_grade_tab", "本周的作业");
            // For the custom-period tag, the label becomes the start month-day, a dash, then the
            // month-day of the day before the stored end. A missing time is read as 0.
            if ("指定时间段作业".equals(time)) {
                long start = (long) XHSPUtil.get("last_sartTime_grade_tab", 0L);
                long end = (long) XHSPUtil.get("last_endTime_grade_tab", 0L);
                time = GetTimeUtil.getMonthDay(start) + "-" + GetTimeUtil.getMonthDay(GetTimeUtil.getbeforeDay(end)) + " 的作业";
            }
            mChartView.setWorkRange(time);
        }
    }

    public void onRefreshWorkRange(String workRange) {
        // Only records the range; nothing is reloaded or redrawn.
        this.workRange = workRange;
    }


    @Override
    public void onPointClick(DataStatisticBean.TrendListBean bean, float x, float y) {
        if(mChartView==null)return;
        // Turns y into an offset from the chart's bottom edge, which is where a drop-down popup is
        // anchored.
        y=y-mChartView.getHeight();
        if (chartWidgetPop == null) {
            chartWidgetPop = new ChartWidgetPop(getActivity(), bean, presenter.getClassId());
            chartWidgetPop.showAsDropDown2(mChartView, (int) x, (int) y);
        } else {
            // A tap while the popup is open only closes it, and the next tap reopens it for the
            // new point.
            if (chartWidgetPop.isShowing()) {
                chartWidgetPop.dismiss();
            } else {
                chartWidgetPop.setBean(bean, presenter.getClassId());
                chartWidgetPop.showAsDropDown2(mChartView, (int) x, (int) y);
            }
        }
    }

    @OnClick({R.id.previewDataImage, R.id.toOldGradeTable})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.previewDataImage:
                // The preview itself is handled by whichever EventBus subscriber receives this
                // event.
                EventBus.getDefault().post(new PreImageEvent());
                break;
            case R.id.toOldGradeTable:
                RouteManager.toGradeTableActivity(getActivity(), presenter.getClassId(), presenter.getDataStatisticWorkIds());
                break;
        }
    }

    @Override
    public void onRankClick(AchievementView.RankTitle rank) {
//      学优   EXCELLENT 进步   PROGRESS 落后   BLACK
        int groupType = presenter.getGroupType();
        switch (rank) {
            case EXCELLENT:
                RouteManager.toExcellentActivity(getActivity(), presenter.getStartDate(), presenter.getEndDate(), presenter.getDataStatisticWorkIds(), presenter.getClassId(), workRange, groupType);
                break;
            case PROGRESS:
                RouteManager.toProgressActivity(getActivity(), presenter.getStartDate(), presenter.getEndDate(), presenter.getDataStatisticWorkIds(), presenter.getClassId(), workRange, groupType);
                break;
            case BLACK:
                RouteManager.toBlacksActivity(getActivity(), presenter.getStartDate(), presenter.getEndDate(), presenter.getDataStatisticWorkIds(), presenter.getClassId(), workRange, groupType);
                break;
        }
    }

    @Override
    public void onHeadClick(int aaa, String bbb, AchievementView.RankTitle rank) {
        // Routes the same way as onRankClick: only the rank decides the destination, and the other
        // two arguments are not read.
        int groupType = presenter.getGroupType();
        switch (rank) {
            case EXCELLENT:
                RouteManager.toExcellentActivity(getActivity(), presenter.getStartDate(), presenter.getEndDate(), presenter.getDataStatisticWorkIds(), presenter.getClassId(), workRange, groupType);
                break;
            case PROGRESS:
                RouteManager.toProgressActivity(getActivity(), presenter.getStartDate(), presenter.getEndDate(), presenter.getDataStatisticWorkIds(), presenter.getClassId(), workRange, groupType);
                break;
            case BLACK:
                RouteManager.toBlacksActivity(getActivity(), presenter.getStartDate(), presenter.getEndDate(), presenter.getDataStatisticWorkIds(), presenter.getClassId(), workRange, groupType);
                break;
        }
    }

    @Override
    public void onRuleDetailClick() {
        // Shows a fixed rule image in a dialog, and the listener overrides nothing.
        CommonUtil.showImageCustomMadeDialog(getActivity(), R.mipmap.ic_guize_jinbubang, new BaseCustomDialog.DialogCommonListener() {
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The popup is closed because its position was computed for the old layout.
        if (chartWidgetPop != null && chartWidgetPop.isShowing()) {
            chartWidgetPop.dismiss();
        }
        if (mChartView != null) {
            mChartView.requestLayout();
            // After 100 ms, redraws the chart from its own cached points and label, restores the
            // fixed height used in showContentView, and rebinds the rank grid.
            mChartView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mChartView == null) return;
                    if (!Utils.isListEmpty(mChartView.getTrendListBeans())) {
                        mChartView.setData(mChartView.getTrendListBeans(), mChartView.getRecentThirdy());
                        ViewGroup.LayoutParams layoutParams = mChartView.getLayoutParams();
                        layoutParams.height = (int) getResources().getDimension(R.dimen.dp_224) + (int) ChartWidget.dp2px(70);
                        mChartView.setLayoutParams(layoutParams);
                    }
                    if (rankHorizonListAdapter != null)
                        rankHorizonListAdapter.notifyDataSetChanged();
                }
            }, 100);
        }
    }
}
