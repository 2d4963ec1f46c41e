/*
 * Shows a ranked list of students taken from a DataStatisticBean, lets the teacher re-sort it by
 * column and opens a student's own statistics on tap. initView asks the presenter for the data,
 * and the list arrives through onCallbackData, which filters it and hands it to a BlackRankAdapter
 * created on first use. The sort handlers reorder the bean's list in place and keep each column's
 * direction in its header layout's view tag, where null means unsorted. A scroll listener on the
 * collapsing app bar swaps the status-bar background and the title, with isColor recording which
 * background is showing so the orientation handlers can pick the matching image.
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

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldlib.utils.OnClickHelper;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseActivity;
import com.xh.acldtch.eventbus.UpdateFocusOnEvent;
import com.xh.acldtch.manager.RouteManager;
import com.xh.acldtch.module.work.utils.RecyclerViewUtils;
import com.xh.acldtch.statistic.adapter.BlackRankAdapter;
import com.xh.acldtch.statistic.bean.StudentDataStaticsticBean;
import com.xh.acldtch.statistic.comparator.BlacksComparator;
import com.xh.acldtch.statistic.comparator.SortType;
import com.xh.acldtch.statistic.presenter.impl.RankListPresenterImpl;
import com.xh.acldtch.statistic.ui.IRankListView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.AchievementView;
import com.xh.acldtch.widget.dialogs.CommonScrollImgDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 差生册
 */

public class BlackRankListActivity extends BaseActivity implements IRankListView,
        BlackRankAdapter.IRespondClickListener, AppBarLayout.OnOffsetChangedListener,
        BlackRankAdapter.IOnItemClickListener {

    @BindView(R.id.rankRecyclerView)
    RecyclerView rankRecycler;
    @BindView(com.tom.player.R.id.titleName)
    TextView titleName;
    @BindView(R.id.layout_index)
    LinearLayout indexLayout;
    @BindView(R.id.name_no)
    TextView nameNoText;
    @BindView(R.id.random_do_ll)
    LinearLayout randomDoLayout;
    @BindView(R.id.random_do_ll_img)
    ImageView randomDoImg;
    @BindView(R.id.unHandInLayout)
    LinearLayout unHandInLayout;
    @BindView(R.id.unHandIn_ll_img)
    ImageView unHandInImg;
    @BindView(R.id.random_correction_ll)
    LinearLayout randomCorrectLayout;
    @BindView(R.id.random_correction_img)
    ImageView randomCorrectImg;
    @BindView(R.id.blacksToobar)
    Toolbar mToolBar;
    @BindView(R.id.coordinatorLayout)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.cover_bg_iv)
    ImageView coverBgIv;
    @BindView(R.id.workRange)
    TextView mWorkRange;
    @BindView(R.id.ctBarLayout)
    CollapsingToolbarLayout ctBartLayout;
    @BindView(R.id.blackAppBar)
    AppBarLayout mBlackAppBar;
    /**
     * Created on the first onCallbackData call and reused afterwards; it stays null until data
     * arrives, which is why several handlers check it first.
     */
    BlackRankAdapter blackRankAdapter;
    private int oldVerticalOffset = 0;
    /**
     * Latest data from the presenter; every column sort reorders its blacks list in place and then
     * passes the same bean back to the adapter.
     */
    private DataStatisticBean dataStatisticBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSystemBar();
        setToolbar();
        // Hands the starting configuration to the base class's orientation handling so the
        // portrait or landscape setup runs at creation, not only after a rotation.
        judgeConfiguration(getResources().getConfiguration());

    }

    private void setToolbar() {
        ctBartLayout.setContentScrimColor(getResources().getColor(R.color.color_4C5469));
        ctBartLayout.setStatusBarScrimColor(getResources().getColor(R.color.color_4C5469));

        // Registers this activity so onOffsetChanged runs on every collapse or expand step of the
        // app bar.
        mBlackAppBar.addOnOffsetChangedListener(this);

    }

    private void setStatusBar(int statusBarBg) {
        if (tintManager == null) {
            // statusBar() runs first when the tint manager isn't set yet, so the tint call below
            // has a manager to work on.
            statusBar();
        }
        tintManager.setStatusBarTintResource(statusBarBg);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.act_rank_list;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initView() {
        // The layout is configured before the presenter is asked for data, so the adapter attached
        // later in onCallbackData has a layout to draw into.
        RecyclerViewUtils.configVertical(rankRecycler, null);
        //获取数据
        ((RankListPresenterImpl) presenter).getBlackBeans();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    public RankListPresenterImpl initPresenter() {
        return new RankListPresenterImpl(getIntent());
    }

    /**
     * Rebuilds the blacks without null entries and without entries that carry a tip, then sorts
     * them in natural order. The filtered list replaces the one on the bean, so every
     * later column sort works on the filtered list only.
     */
    @Override
    public void onCallbackData(DataStatisticBean data) {
        this.dataStatisticBean = data;
        // Listeners and the recycler binding are set only once; later calls just replace the
        // adapter's data.
        if (blackRankAdapter == null) {
            blackRankAdapter = new BlackRankAdapter();
            blackRankAdapter.setmRespondClickListener(this);
            blackRankAdapter.setmOnItemClickListener(this);
            rankRecycler.setAdapter(blackRankAdapter);
        }
        List<DataStatisticBean.BlacksBean> blacks = new ArrayList<>();
        if (!Utils.isListEmpty(data.getBlacks())) {
            //需要去除有tip的数据
            for (DataStatisticBean.BlacksBean black : data.getBlacks()) {
                if (black != null && TextUtils.isEmpty(black.getTips())) {
                    blacks.add(black);
                }
            }
        }
        //将数据排序执行
        Collections.sort(blacks);
        data.setBlacks(blacks);

        blackRankAdapter.setData(data);
        // Tells the adapter this list is the BLACK ranking, then redraws the rows.
        blackRankAdapter.setRank(AchievementView.RankTitle.BLACK);
        blackRankAdapter.notifyDataSetChanged();
    }


    @OnClick({R.id.titleLeft, R.id.name_ll, R.id.random_do_ll, R.id.unHandInLayout, R.id.random_correction_ll, R.id.iv_explain, 2131233683})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.titleLeft:
                finish();
                break;
            case R.id.name_ll:
                if (blackRankAdapter == null) {
                    return;
                }
                // The student-number column cycles through three states held by the adapter: 0
                // goes to 1, 1 goes to 2, and 2 goes back to 0. Only the 1 to 2 step reorders the
                // list here, using BlacksComparator with flag true on STUNO; every step then
                // refreshes the headers through sortByStuNo.
                final int stuNoType = blackRankAdapter.getStuNoType();
                int type = stuNoType;
                if (stuNoType == 0) {
                    type = 1;
                    blackRankAdapter.setStuNoType(type);
                } else if (stuNoType == 1) {
                    //就是倒序型
                    type = 2;
                    blackRankAdapter.setStuNoType(type);
                    Collections.sort(dataStatisticBean.getBlacks(), new BlacksComparator(true, SortType.STUNO));
                    blackRankAdapter.setData(dataStatisticBean);
                } else if (stuNoType == 2) {
                    type = 0;
                    blackRankAdapter.setStuNoType(type);
                }
                sortByStuNo(type);
                blackRankAdapter.notifyDataSetChanged();
                break;
            case R.id.random_do_ll:
                // The tag holds this column's last direction. A null tag (never clicked, or
                // cleared by another column) and true both give false with the descending icon,
                // while false gives true with the ascending icon. Starting from null, clicks
                // therefore give false, true, false.
                Boolean randomDo = (Boolean) randomDoLayout.getTag();
                boolean isFlia = false;
                if (randomDo == null) {
                    isFlia = false;
                    randomDoImg.setImageResource(R.mipmap.ic_sort_desc);
                } else {
                    if (randomDo) {
                        isFlia = false;
                        randomDoImg.setImageResource(R.mipmap.ic_sort_desc);
                    } else {
                        isFlia = true;
                        randomDoImg.setImageResource(R.mipmap.ic_sort_asc);
                    }
                }
                randomDoLayout.setTag(isFlia);
                sortByRandomDo(isFlia);//排序
                break;
            case R.id.unHandInLayout:
                // Same three-way tag rule as the random-do column: null or true gives false with
                // the descending icon, false gives true with the ascending icon.
                Boolean unHandIn = (Boolean) unHandInLayout.getTag();
                boolean isFilas = false;
                if (unHandIn == null) {
                    isFilas = false;
                    unHandInImg.setImageResource(R.mipmap.ic_sort_desc);
                } else {
                    if (unHandIn) {
                        isFilas = false;
                        unHandInImg.setImageResource(R.mipmap.ic_sort_desc);
                    } else {
                        isFilas = true;
                        unHandInImg.setImageResource(R.mipmap.ic_sort_asc);
                    }
                }
                unHandInLayout.setTag(isFilas);
                sortByUnHandIn(isFilas);//排序
                break;
            case R.id.random_correction_ll:
                // Same tag rule again for the correction column, so its first click always sorts
                // with false.
                Boolean correction = (Boolean) randomCorrectLayout.getTag();
                boolean isFila = false;
                if (correction == null) {
                    isFila = false;
                    randomCorrectImg.setImageResource(R.mipmap.ic_sort_desc);
                } else {
                    if (correction) {
                        isFila = false;
                        randomCorrectImg.setImageResource(R.mipmap.ic_sort_desc);
                    } else {
                        isFila = true;
                        randomCorrectImg.setImageResource(R.mipmap.ic_sort_asc);
                    }
                }
                randomCorrectLayout.setTag(isFila);
                sortByRandomCorrect(isFila);//排序
                break;
            case R.id.iv_explain:
                // Shows the rules image in a scrollable dialog.
                CommonScrollImgDialog dialog = CommonScrollImgDialog.newInstance(this);
                dialog.setResourceId(R.mipmap.guizhe_3);
                dialog.show();
                break;
        }
    }


    /**
     * 按学生号排序
     *
     * @param type 0 不排序，1是正排序，2是倒序
     */
    private void sortByStuNo(int type) {
        // Resets the icons and tags of the three numeric columns, so a later click on any of them
        // starts again from the null state.
        randomDoImg.setImageResource(R.mipmap.ic_sort_normal);
        unHandInImg.setImageResource(R.mipmap.ic_sort_normal);
        randomCorrectImg.setImageResource(R.mipmap.ic_sort_normal);
        unHandInLayout.setTag(null);
        randomCorrectLayout.setTag(null);
        randomDoLayout.setTag(null);
        // The name header is drawn in a fixed highlight colour while type is 1 or 2, and gray in
        // the unsorted state 0.
        if (type > 0) {
            nameNoText.setTextColor(Color.parseColor("#FF42C197"));
        } else {
            nameNoText.setTextColor(getResources().getColor(R.color.gray));
        }
    }

    private void sortByUnHandIn(boolean isFilas) {
        if (dataStatisticBean != null) {
            // Sorts the bean's own list in place, so the adapter sees the new order once it is
            // given the same bean again.
            Collections.sort(dataStatisticBean.getBlacks(), new BlacksComparator(isFilas, SortType.UNHANDIN));
        }
        if (blackRankAdapter != null) {
            blackRankAdapter.setData(dataStatisticBean);
            blackRankAdapter.notifyDataSetChanged();
        }
        // Only the other two numeric columns are reset; this column keeps the tag just set by
        // onViewClick.
        randomDoImg.setImageResource(R.mipmap.ic_sort_normal);
        randomCorrectImg.setImageResource(R.mipmap.ic_sort_normal);

        randomDoLayout.setTag(null);
        randomCorrectLayout.setTag(null);
    }

    private void sortByRandomDo(boolean isFilas) {
        if (dataStatisticBean != null) {
            // Same in-place sort as sortByUnHandIn, ordered by the RANDOMDO field.
            Collections.sort(dataStatisticBean.getBlacks(), new BlacksComparator(isFilas, SortType.RANDOMDO));
        }
        if (blackRankAdapter != null) {
            blackRankAdapter.setData(dataStatisticBean);
            blackRankAdapter.notifyDataSetChanged();
        }
        // Clears the other two numeric columns so only this column shows a direction.
        unHandInImg.setImageResource(R.mipmap.ic_sort_normal);
        randomCorrectImg.setImageResource(R.mipmap.ic_sort_normal);

        unHandInLayout.setTag(null);
        randomCorrectLayout.setTag(null);
    }

    private void sortByRandomCorrect(boolean isFilas) {
        if (dataStatisticBean != null) {
            // Same in-place sort ordered by the RANDOMCORRECT field.
            Collections.sort(dataStatisticBean.getBlacks(), new BlacksComparator(isFilas, SortType.RANDOMCORRECT));
        }
        if (blackRankAdapter != null) {
            blackRankAdapter.setData(dataStatisticBean);
            blackRankAdapter.notifyDataSetChanged();
        }
        // Clears the other two numeric columns so only this column shows a direction.
        randomDoImg.setImageResource(R.mipmap.ic_sort_normal);
        unHandInImg.setImageResource(R.mipmap.ic_sort_normal);

        randomDoLayout.setTag(null);
        unHandInLayout.setTag(null);
    }

    /**
     * 点击响应
     *
     * @param responseType 响应类型
     * @param name         名字
     */
    @Override
    public void respondClick(int responseType, String name) {
        // A click coming too soon after the last one is dropped, so a double tap can't open two
        // response dialogs.
        if (OnClickHelper.isFastDoubleClickShowTips()) {
            return;
        }
        CommonUtil.showSentResponseDialog(this, responseType, name);

    }

    /**
     * 监听偏移量，让toolbar栏变色
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The offset can arrive before the views are bound; without this check the title update
        // below would hit a null view.
        if (null == titleName) return;
        boolean isProtectErate = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // isColor makes the background change only on transitions: with offsets 0, -10, -50 the
        // collapsed image is set once at -10 and not again at -50, and the expanded image comes
        // back only when the offset returns to exactly 0.
        if (Math.abs(verticalOffset) > 0 && !isColor) {
            isColor = true;
            if (isProtectErate) {
                setStatusBar(R.mipmap.bg_black_status);
            } else {
                setStatusBar(R.mipmap.bg_3_heng);
            }
        }
        if (Math.abs(verticalOffset) == 0 && isColor) {
            isColor = false;
            if (isProtectErate) {
                setStatusBar(R.mipmap.bg_black_title);
            } else {
                setStatusBar(R.mipmap.bg_3_1_heng);
            }
        }
        // Past the dp_195 height, the collapsed toolbar shows the title name and hides the work
        // range; at or below it the reverse holds.
        int offsetLine1 = (int) getResources().getDimension(R.dimen.dp_195);
        if (Math.abs(verticalOffset) > offsetLine1) {
            titleName.setVisibility(View.VISIBLE);
            mWorkRange.setVisibility(View.GONE);
        } else {
            titleName.setVisibility(View.GONE);
            mWorkRange.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showWorkRange(String range) {
        // A null or empty range leaves the earlier text in place; otherwise the range is shown
        // between two middle dots.
        if (!TextUtils.isEmpty(range)) {
            mWorkRange.setText("·" + range + "·");
        }
    }

    @Override
    public void onItemClick(int stuId, String stuName) {
        //查看学生成绩
        StudentDataStaticsticBean bean = new StudentDataStaticsticBean();
        bean.setStudentName(stuName);
        bean.setStudentId(stuId);
        bean.setWorkIds(((RankListPresenterImpl) presenter).getWorkIds());
        bean.setStartTime(((RankListPresenterImpl) presenter).getStartDate());
        bean.setEndTime(((RankListPresenterImpl) presenter).getEndDate());
        bean.setFromGradeTable(false);
        RouteManager.toStudentDataStatistic(this, bean, ((RankListPresenterImpl) presenter).getClassId());
    }

    /**
     * Runs on the main thread because it changes adapter rows. Events that arrive before any data
     * are ignored, since the adapter is still null.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshFocusInfo(UpdateFocusOnEvent event) {
        //收到关注后或取消关注后刷新页面
        long studentId = event.getStudentId();
        if (blackRankAdapter != null) {
            blackRankAdapter.onRefreshItemFocus(studentId);
        }
    }

    @Override
    public void configurationLand(Configuration newConfig) {
        super.configurationLand(newConfig);
        // isColor chooses between the collapsed and expanded landscape backgrounds, so rotating
        // keeps the state the app bar was in.
        int statusBarRes = isColor ? R.mipmap.bg_3_heng : R.mipmap.bg_3_1_heng;
        setStatusBar(statusBarRes);
        coverBgIv.setImageResource(R.mipmap.bg_3_3_heng);
    }

    @Override
    public void configurationPortrait(Configuration newConfig) {
        super.configurationPortrait(newConfig);
        // Same choice as in landscape, using the portrait collapsed and expanded images.
        int statusBarRes = isColor ? R.mipmap.bg_black_status : R.mipmap.bg_black_title;
        setStatusBar(statusBarRes);
        coverBgIv.setImageResource(R.mipmap.bg_black_content);
    }

    /**
     * True while the collapsed status-bar background is showing; set and cleared only by
     * onOffsetChanged, and read by both orientation handlers.
     */
    boolean isColor;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Reports the focus change to AppMethodBeat tracing after the normal handling.
        AppMethodBeat.at(this, hasFocus);
    }
}
