/*
 * Shows a class progress ranking under a collapsing header and lets the user reorder it by column.
 * initView asks the presenter, which is built from the launch intent, for the data. The presenter
 * answers through onCallbackData, which sorts the list, creates the adapter once and redraws. Each
 * sortable column header stores its direction as a Boolean view tag, and sorting one column clears
 * the other columns' tags and icons, so only one column shows a direction at a time. Every reorder
 * sorts dataStatisticBean's progress list in place and hands it back to the adapter. App bar
 * scrolling and orientation together choose the status bar background, tracked by isColor.
 */
package com.xh.acldtch.statistic.ui.impl;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.eventbus.UpdateFocusOnEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.statistic.adapter.BlackRankAdapter;
import com.xh.acldtch.statistic.bean.StudentDataStaticsticBean;
import com.xh.acldtch.statistic.comparator.ProgressComparator;
import com.xh.acldtch.statistic.comparator.SortType;
import com.xh.acldtch.statistic.presenter.impl.RankListPresenterImpl;
import com.xh.acldtch.statistic.ui.IRankListView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.AchievementView;
import com.xh.acldtch.widget.dialogs.CommonScrollImgDialog;

import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProgressRankActivity extends BaseActivity implements IRankListView, BlackRankAdapter.IRespondClickListener, AppBarLayout.OnOffsetChangedListener, BlackRankAdapter.IOnItemClickListener{


    @BindView(R.id.rankRecyclerView)
    RecyclerView rankRecycler;

    @BindView(com.tom.player.R.id.titleName)
    TextView titleName;

    @BindView(R.id.averageScore_ll)
    LinearLayout averageScoreLayout;
    @BindView(R.id.averageScoreImg)
    ImageView averageScoreImg;

    @BindView(R.id.changeRankll)
    LinearLayout changeRankLayout;
    @BindView(R.id.changeRankImg)
    ImageView changeRankImg;

    @BindView(R.id.maxRank_ll)
    LinearLayout maxRankLayout;
    @BindView(R.id.maxRankimg)
    ImageView maxRankImg;

    @BindView(R.id.workRange)
    TextView mWorkRange;

    @BindView(R.id.blackAppBar)
    AppBarLayout mBlackAppBar;
    @BindView(R.id.name_no)
    TextView nameNoText;
    @BindView(R.id.coverBgIv)
    ImageView coverBgIv;

    /**
     * True while the app bar is scrolled away from offset 0; used to pick the scrolled or
     * unscrolled status bar image, including after rotation.
     */
    private boolean isColor;
    /**
     * Last data from the presenter; its progress rank list is the one every sort reorders in
     * place.
     */
    private DataStatisticBean dataStatisticBean;

    BlackRankAdapter blackRankAdapter;

    @Override
    public RankListPresenterImpl initPresenter() {
        AppMethodBeat.i(29508);
        // The intent is handed to the presenter, whose work ids, dates and class id are read back
        // later in onItemClick.
        RankListPresenterImpl impl = new RankListPresenterImpl(getIntent());
        AppMethodBeat.o(29508);
        return impl;
    }

    @Override
    public void onCallbackData(DataStatisticBean dataStatisticBean) {
        AppMethodBeat.i(29484);
        // 获取数据
        Collections.sort(dataStatisticBean.getProgressRankList());
        this.dataStatisticBean = dataStatisticBean;
        // The adapter is created and attached only on the first callback; later callbacks reuse it
        // and just replace its data.
        if (this.blackRankAdapter == null){
            this.blackRankAdapter = new BlackRankAdapter();
            this.blackRankAdapter.setmRespondClickListener(this);
            this.blackRankAdapter.setmOnItemClickListener(this);
            this.rankRecycler.setAdapter(this.blackRankAdapter);
        }
        this.blackRankAdapter.setData(dataStatisticBean);
        // Tells the shared adapter to render progress columns rather than another rank type.
        this.blackRankAdapter.setRank(AchievementView.RankTitle.PROGRESS);
        this.blackRankAdapter.notifyDataSetChanged();
        AppMethodBeat.o(29484);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppMethodBeat.i(29488);
        super.onCreate(savedInstanceState);
        judgeConfiguration(getResources().getConfiguration());
        AppMethodBeat.o(29488);
    }

    @Override
    public void initView() {
        AppMethodBeat.i(29492);
        // The offset listener must be registered before data arrives so the header and status bar
        // track scrolling from the start.
        RecyclerViewUtils.configVertical(this.rankRecycler, null);
        mBlackAppBar.addOnOffsetChangedListener(this);
        ((RankListPresenterImpl)this.presenter).getProgressBeans();
        AppMethodBeat.o(29492);
    }

    @Override
    protected void onResume() {
        AppMethodBeat.i(29496);
        super.onResume();
        AppMethodBeat.o(29496);
    }

    /**
     * 变更状态栏背景资源
     * @param resId
     */
    private void setStatusBar(int resId){
        AppMethodBeat.i(29499);
        // tintManager is created lazily by statusBar() when missing, so the resource can be set
        // even if nothing has initialised it yet.
        if(tintManager == null) {
            statusBar();
        }
        tintManager.setStatusBarTintResource(resId);
        AppMethodBeat.o(29499);
    }

    private void setStatusBarColor(int color){
        AppMethodBeat.i(29502);
        // Same lazy creation as in setStatusBar, here before a plain colour is set.
        if(tintManager == null) {
            statusBar();
        }
        tintManager.setStatusBarTintColor(color);
        AppMethodBeat.o(29502);
    }



    @OnClick({R.id.maxRank_ll, R.id.averageScore_ll, R.id.changeRankll, R.id.finish, R.id.name_ll,R.id.iv_explain})
    public void onViewClick(View view){
        AppMethodBeat.i(29533);
        // Header clicks share this method and are told apart by view id.
        switch (view.getId()){
            case R.id.finish:
                finish();
                break;
            case R.id.averageScore_ll:
                // The tag is a three-state toggle: null (never sorted) and true both become false
                // with the descending icon, and false becomes true with the ascending icon. For
                // example, the first click sorts with false, the second with true and the third
                // with false again.
                Boolean isAverageScore = (Boolean) averageScoreLayout.getTag();
                if (isAverageScore == null){
                    isAverageScore = false;
                    averageScoreImg.setImageResource(R.mipmap.ic_sort_desc);
                }else{
                    if (!isAverageScore){
                        isAverageScore = true;
                        averageScoreImg.setImageResource(R.mipmap.ic_sort_asc);
                    }else{
                        isAverageScore = false;
                        averageScoreImg.setImageResource(R.mipmap.ic_sort_desc);
                    }
                }
                averageScoreLayout.setTag(isAverageScore);
                sortByAvgScore(isAverageScore);
                break;
            case R.id.changeRankll:
                Boolean isChangeRank = (Boolean) changeRankLayout.getTag();
                if (isChangeRank == null){
                    isChangeRank = false;
                    changeRankImg.setImageResource(R.mipmap.ic_sort_desc);
                }else{
                    if (!isChangeRank){
                        isChangeRank = true;
                        changeRankImg.setImageResource(R.mipmap.ic_sort_asc);
                    }else{
                        isChangeRank = false;
                        changeRankImg.setImageResource(R.mipmap.ic_sort_desc);
                    }
                }
                changeRankLayout.setTag(isChangeRank);
                sortByChangeRank(isChangeRank);
                break;
            case R.id.maxRank_ll:
                Boolean isMaxRank = (Boolean) maxRankLayout.getTag();
                if (isMaxRank == null){
                    isMaxRank = false;
                    maxRankImg.setImageResource(R.mipmap.ic_sort_desc);
                }else{
                    if (!isMaxRank){
                        isMaxRank = true;
                        maxRankImg.setImageResource(R.mipmap.ic_sort_asc);
                    }else{
                        isMaxRank = false;
                        maxRankImg.setImageResource(R.mipmap.ic_sort_desc);
                    }
                }
                maxRankLayout.setTag(isMaxRank);
                sortByMaxRank(isMaxRank);
                break;
            case R.id.name_ll:
                // The adapter exists only once data has arrived, so clicks before that are
                // ignored.
                if (blackRankAdapter == null) {
                    AppMethodBeat.o(29533);
                    return;
                }
                // Student-number mode cycles 0 to 1 to 2 and back to 0; only the step into 2
                // re-sorts the list by student number with the flag set to true.
                int type = blackRankAdapter.getStuNoType();
                if (type == 0){
                    this.blackRankAdapter.setStuNoType(1);
                    type = 1;
                }else if (type == 1){
                    this.blackRankAdapter.setStuNoType(2);
                    type = 2;
                    Collections.sort(dataStatisticBean.getProgressRankList(), new ProgressComparator(true, SortType.STUNO));
                    this.blackRankAdapter.setData(dataStatisticBean);
                }else if (type == 2){
                    this.blackRankAdapter.setStuNoType(0);
                    type = 0;
                }
                // Resets the other column headers and colours the name header for the new mode.
                sortByStuNo(type);
                this.blackRankAdapter.notifyDataSetChanged();
                break;
            case R.id.iv_explain:
                // Shows the rules image in a scrollable dialog.
                CommonScrollImgDialog newInstance = CommonScrollImgDialog.newInstance(ProgressRankActivity.this);
                newInstance.setResourceId(R.mipmap.guizhe_2);
                newInstance.show();
                break;
        }
        AppMethodBeat.o(29533);
    }

    /**
     * 排序通过学号
     * @param type
     */
    private void sortByStuNo(int type){
        AppMethodBeat.i(29535);
        // All three sortable columns go back to the neutral icon and lose their tags, so the next
        // click on any of them starts again from the null state.
        maxRankImg.setImageResource(R.mipmap.ic_sort_normal);
        changeRankImg.setImageResource(R.mipmap.ic_sort_normal);
        averageScoreImg.setImageResource(R.mipmap.ic_sort_normal);

        maxRankLayout.setTag(null);
        changeRankLayout.setTag(null);
        averageScoreLayout.setTag(null);

        // Modes 1 and 2 highlight the name header in green; mode 0 returns it to gray.
        if (type > 0){
            nameNoText.setTextColor(Color.parseColor("#FF42C197"));
        }else{
            nameNoText.setTextColor(getResources().getColor(R.color.gray));
        }
        AppMethodBeat.o(29535);
    }

    /**
     * 按平均分排序
     * @param isAverageScore
     */
    private void sortByAvgScore(boolean isAverageScore){
        AppMethodBeat.i(29542);
        // Before data arrives only the header state is reset; the list itself is not sorted.
        if (dataStatisticBean != null && blackRankAdapter != null){
            Collections.sort(dataStatisticBean.getProgressRankList(), new ProgressComparator(isAverageScore, SortType.AVERAGESCORE));
            blackRankAdapter.setData(dataStatisticBean);
            blackRankAdapter.notifyDataSetChanged();
        }
        // This column's own tag and icon are left as onViewClick set them; only the other two are
        // cleared.
        maxRankLayout.setTag(null);
        changeRankLayout.setTag(null);

        maxRankImg.setImageResource(R.mipmap.ic_sort_normal);
        changeRankImg.setImageResource(R.mipmap.ic_sort_normal);
        AppMethodBeat.o(29542);
    }

    /**
     * 按最高排名排序
     * @param isMaxRank
     */
    private void sortByMaxRank(boolean isMaxRank){
        AppMethodBeat.i(29548);
        if (dataStatisticBean != null && blackRankAdapter != null){
            Collections.sort(dataStatisticBean.getProgressRankList(), new ProgressComparator(isMaxRank, SortType.MAX_RANK));
            blackRankAdapter.setData(dataStatisticBean);
            blackRankAdapter.notifyDataSetChanged();
        }
        // As in sortByAvgScore, only the two other columns are reset.
        averageScoreLayout.setTag(null);
        changeRankLayout.setTag(null);

        changeRankImg.setImageResource(R.mipmap.ic_sort_normal);
        averageScoreImg.setImageResource(R.mipmap.ic_sort_normal);
        AppMethodBeat.o(29548);
    }

    /**
     * 按排名变化排序
     * @param isChangeRank
     */
    private void sortByChangeRank(boolean isChangeRank){
        AppMethodBeat.i(29553);
        if (dataStatisticBean != null && blackRankAdapter != null){
            Collections.sort(dataStatisticBean.getProgressRankList(), new ProgressComparator(isChangeRank, SortType.CHANGE_RANK));
            blackRankAdapter.setData(dataStatisticBean);
            blackRankAdapter.notifyDataSetChanged();
        }
        // As in sortByAvgScore, only the two other columns are reset.
        maxRankLayout.setTag(null);
        averageScoreLayout.setTag(null);

        maxRankImg.setImageResource(R.mipmap.ic_sort_normal);
        averageScoreImg.setImageResource(R.mipmap.ic_sort_normal);
        AppMethodBeat.o(29553);
    }


    @Override
    public void respondClick(int id, String name) {
        AppMethodBeat.i(29556);
        // Repeated taps in quick succession are ignored, so only one response dialog is shown.
        if (OnClickHelper.isFastDoubleClickShowTips()){
            AppMethodBeat.o(29556);
            return;//快速点击
        }
        CommonUtil.showSentResponseDialog(this, id, name);
        AppMethodBeat.o(29556);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        AppMethodBeat.i(29560);
        boolean isVertical = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // The status bar image changes only when the offset moves between zero and non-zero, not
        // on every scroll callback; orientation decides between the portrait and landscape image
        // pair.
        if (Math.abs(verticalOffset)>0){
            if (!isColor){
                isColor = true;
                setStatusBar(isVertical ? R.mipmap.bg_progress_status : R.mipmap.bg_2_heng);
            }
        }
        if (Math.abs(verticalOffset) == 0){
            if (isColor){
                isColor = false;
                setStatusBar(isVertical ? R.mipmap.bg_progress_title : R.mipmap.bg_2_1_heng);
            }
        }

        // Guards against callbacks arriving after the bound views have been cleared.
        if (titleName == null){
            AppMethodBeat.o(29560);
            return;
        }

        // getDimension returns pixels, so the title replaces the work-range text once the scroll
        // passes that dimension; below it the work range shows instead.
        if (Math.abs(verticalOffset) > getResources().getDimension(R.dimen.dp_195)){
            titleName.setVisibility(View.VISIBLE);
            mWorkRange.setVisibility(View.GONE);
        }else{
            titleName.setVisibility(View.GONE);
            mWorkRange.setVisibility(View.VISIBLE);
        }
        AppMethodBeat.o(29560);
    }

    @Override
    public void showWorkRange(String range) {
        AppMethodBeat.i(29564);
        // Null or empty ranges leave the previous text unchanged; for example, "A" is shown as
        // "·A·".
        if (!TextUtils.isEmpty(range)){
            mWorkRange.setText("·" + range + "·");
        }
        AppMethodBeat.o(29564);
    }

    @Override
    public void onItemClick(int stuId, String name) {
        AppMethodBeat.i(29570);
        // Builds the detail request for the tapped student using the presenter's work ids and date
        // range, and marks that it does not come from the grade table.
        StudentDataStaticsticBean studentDataStaticsticBean = new StudentDataStaticsticBean();
        studentDataStaticsticBean.setStudentName(name);
        studentDataStaticsticBean.setStudentId(stuId);
        studentDataStaticsticBean.setWorkIds(((RankListPresenterImpl)this.presenter).getWorkIds());
        studentDataStaticsticBean.setStartTime(((RankListPresenterImpl)this.presenter).getStartDate());
        studentDataStaticsticBean.setEndTime(((RankListPresenterImpl)this.presenter).getEndDate());
        studentDataStaticsticBean.setFromGradeTable(false);

        RouteManager.toStudentDataStatistic(this, studentDataStaticsticBean, ((RankListPresenterImpl)this.presenter).getClassId());
        AppMethodBeat.o(29570);
    }

    /**
     * Delivered on the main thread because it touches the adapter; the event is ignored until data
     * has created the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFocusInfo(UpdateFocusOnEvent event){
        AppMethodBeat.i(29575);
        long studentId = event.getStudentId();
        if (this.blackRankAdapter != null){
            this.blackRankAdapter.onRefreshItemFocus(studentId);
        }
        AppMethodBeat.o(29575);
    }

    @Override
    public void configurationLand(Configuration configuration) {
        AppMethodBeat.i(29579);
        super.configurationLand(configuration);
        // isColor keeps the scrolled or unscrolled look across rotation, choosing the landscape
        // image of the matching pair.
        setStatusBar(isColor ? R.mipmap.bg_2_heng : R.mipmap.bg_2_1_heng);
        coverBgIv.setImageResource(R.mipmap.bg_2_2_heng);
        AppMethodBeat.o(29579);
    }

    @Override
    public void configurationPortrait(Configuration configuration) {
        AppMethodBeat.i(29584);
        super.configurationPortrait(configuration);
        // The portrait counterpart of configurationLand: it picks the status bar image by isColor
        // and sets the portrait cover image.
        setStatusBar(isColor ? R.mipmap.bg_progress_status : R.mipmap.bg_progress_title);
        coverBgIv.setImageResource(R.mipmap.bg_progress_content);
        AppMethodBeat.o(29584);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_progress_rank_layout;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the window focus change to Matrix tracing.
        AppMethodBeat.at(this, hasFocus);
    }

    @Override
    public boolean useEventBus() {
        // Opting in lets the base class register this activity for EventBus, which
        // onRefreshFocusInfo needs.
        return true;
    }

}
