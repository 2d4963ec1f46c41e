/*
 * Shows a ranked list of students for a work range, loaded by a RankListPresenterImpl built from
 * the launching intent and drawn by BlackRankAdapter. initView asks the presenter for data, and
 * onCallbackData sorts the list, creates the adapter on the first delivery and refreshes it.
 * Clicks on the column headers re-sort that same list in place through ExcellentComparator. Each
 * header keeps its current direction in its layout's view tag, and the icons of the other headers
 * are reset. App bar scrolling and orientation changes swap the status bar and cover images,
 * sharing the isColor flag, while row clicks, respond clicks and EventBus focus events act on
 * single students.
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
import com.xh.acldtch.statistic.comparator.ExcellentComparator;
import com.xh.acldtch.statistic.comparator.SortType;
import com.xh.acldtch.statistic.presenter.impl.RankListPresenterImpl;
import com.xh.acldtch.statistic.ui.IRankListView;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.AchievementView;
import com.xh.acldtch.widget.dialogs.CommonScrollImgDialog;

import java.util.Collections;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 优秀排行榜
 * <p>
 * 1.进来 请求接口 拿到数据  显示出来
 * 2.状态栏 以及特效问题
 * 3.点击一些排序  排序样式显示
 * 4.荣誉规则说明
 * 5.发送、响应规则
 * 6.关注
 */

public class ExcellentRankActivity extends BaseActivity<IRankListView, RankListPresenterImpl>
    implements IRankListView, BlackRankAdapter.IRespondClickListener, AppBarLayout.OnOffsetChangedListener
    , BlackRankAdapter.IOnItemClickListener {

  /**
   * Cover image, switched between portrait and landscape artwork by the configuration callbacks.
   */
  @BindView(R.id.coverBg_iv)
  ImageView coverBgIv;
  @BindView(R.id.mBlackAppBar)
  AppBarLayout mBlackAppBar;
  /**
   * Bound with an id from the com.tom.player R class, not this module's R.
   */
  @BindView(com.tom.player.R.id.titleName)
  TextView titleName;
  @BindView(R.id.workRange)
  TextView mWorkRange;
  @BindView(R.id.rankRecyclerView)
  RecyclerView rankRecycler;
  /**
   * Each sort header layout keeps its state in its view tag. Null means the list is not sorted by
   * that column, and otherwise the tag holds the last isDesc value passed to that column's sort.
   */
  @BindView(R.id.avg_costime_ll)
  LinearLayout avgCostTimeLayout;
  @BindView(R.id.avg_costime_img)
  ImageView avgCostImg;
  @BindView(R.id.average_ll)
  LinearLayout averageScoreLayout;
  @BindView(R.id.average_img)
  ImageView averageScoreImg;
  @BindView(R.id.average_standard_ll)
  LinearLayout avgStandardLayout;
  @BindView(R.id.average_standard_img)
  ImageView avgStandardImg;

  /**
   * Created on the first onCallbackData and null until then, which the click and event handlers
   * check for.
   */
  BlackRankAdapter blackRankAdapter;
  /**
   * Latest data from the presenter. Every sort action reorders its avg score rank list in place.
   */
  private DataStatisticBean dataStatisticBean;
  @BindView(R.id.name_no)
  TextView nameNoText;
  /**
   * True once the app bar has left its resting offset of 0. It picks the status bar image and
   * stops that image from being set again on every offset callback.
   */
  private boolean isColor;

  @Override
  public int getLayoutResId() {
    return R.layout.act_excellent_rank_layout;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    AppMethodBeat.i(29454);
    super.onCreate(savedInstanceState);
    // Runs the orientation handling once with the configuration the activity starts in.
    judgeConfiguration(getResources().getConfiguration());
    AppMethodBeat.o(29454);
  }

  @Override
  public void initView() {
    AppMethodBeat.i(29457);
    RecyclerViewUtils.configVertical(rankRecycler, null);
    mBlackAppBar.addOnOffsetChangedListener(this);
    // Starts the load, and the results come back through onCallbackData.
    presenter.getExcellentBeans();
    AppMethodBeat.o(29457);
  }

  @Override
  protected void onResume() {
    AppMethodBeat.i(29459);
    super.onResume();
    AppMethodBeat.o(29459);
  }

  /**
   * Sets the status bar tint from a drawable resource, first calling statusBar() when tintManager
   * is still null.
   */
  private void setStatusBar(int drawableId) {
    AppMethodBeat.i(29462);
    if (tintManager == null) {
      statusBar();
    }
    tintManager.setStatusBarTintResource(drawableId);
    AppMethodBeat.o(29462);
  }

  private void setStatusBarColor(int color) {
    AppMethodBeat.i(29464);
    if (tintManager == null) {
      statusBar();
    }
    tintManager.setStatusBarTintColor(color);
    AppMethodBeat.o(29464);
  }

  @Override
  public RankListPresenterImpl initPresenter() {
    AppMethodBeat.i(29469);
    // The presenter is given the launching intent, and its work ids, dates and class id are read
    // back in onItemClick.
    RankListPresenterImpl result = new RankListPresenterImpl(getIntent());
    AppMethodBeat.o(29469);
    return result;
  }

  @Override
  public void onCallbackData(DataStatisticBean dataStatisticBean) {
    AppMethodBeat.i(29473);
    // Sorts by the elements' natural order first, so the list has a default order before any
    // header is clicked. The header tags are not reset here.
    Collections.sort(dataStatisticBean.getAvgScoreRankList());
    this.dataStatisticBean = dataStatisticBean;
    // The adapter and its two listeners are set up once, and later deliveries only replace the
    // data.
    if (blackRankAdapter == null) {
      blackRankAdapter = new BlackRankAdapter();
      blackRankAdapter.setmRespondClickListener(this);
      blackRankAdapter.setmOnItemClickListener(this);
      rankRecycler.setAdapter(blackRankAdapter);
    }
    blackRankAdapter.setData(dataStatisticBean);
    blackRankAdapter.setRank(AchievementView.RankTitle.EXCELLENT);

    blackRankAdapter.notifyDataSetChanged();
    AppMethodBeat.o(29473);
  }

  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    AppMethodBeat.i(29480);
    // Orientation picks between the portrait and landscape status bar images.
    boolean isPortrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    // isColor makes each swap happen once per transition. For offsets 0, -10, -40, 0, the scrolled
    // image is set only at -10, and the resting image is set again only at the final 0.
    if (Math.abs(verticalOffset) > 0) {
      if (!isColor) {
        isColor = true;
        setStatusBar(isPortrait ? R.mipmap.bg_excellent_status : R.mipmap.bg_1_heng);
      }
    }
    if (Math.abs(verticalOffset) == 0) {
      if (isColor) {
        isColor = false;
        setStatusBar(isPortrait ? R.mipmap.bg_excellent_title : R.mipmap.bg_1_1_heng);
      }
    }

    // verticalOffset is in pixels and getDimension also returns pixels. Once the bar has collapsed
    // past dp_195, the title replaces the work range text.
    if (Math.abs(verticalOffset) > getResources().getDimension(R.dimen.dp_195)) {
      if (null != titleName) {
        titleName.setVisibility(View.VISIBLE);
      }
      if (null != mWorkRange) {
        mWorkRange.setVisibility(View.GONE);
      }
    } else {
      if (null != titleName) {
        titleName.setVisibility(View.GONE);
      }
      if (null != mWorkRange) {
        mWorkRange.setVisibility(View.VISIBLE);
      }
    }
    AppMethodBeat.o(29480);
  }

  @OnClick({R.id.average_ll, R.id.name_ll, R.id.backClick, R.id.iv_explain,
      R.id.average_standard_ll, R.id.avg_costime_ll})
  public void onViewClick(View view) {
    AppMethodBeat.i(29504);
    // Stays false unless the header's tag already holds false.
    boolean isDesc = false;
    switch (view.getId()) {
      case R.id.average_ll:
        //平均得分
        Boolean avgScoreType = (Boolean) averageScoreLayout.getTag();
        if (null == avgScoreType) {
          averageScoreImg.setImageResource(R.mipmap.ic_sort_desc);
        } else {
          if (!avgScoreType) {
            isDesc = true;
            averageScoreImg.setImageResource(R.mipmap.ic_sort_asc);
          } else {
            averageScoreImg.setImageResource(R.mipmap.ic_sort_desc);
          }
        }
        // The tag is stored before sorting, and the sort method then clears the other two headers'
        // tags.
        averageScoreLayout.setTag(isDesc);
        sortByAvgScore(isDesc);
        break;
      case R.id.average_standard_ll:
        //平均达标
        Boolean avgStandardType = (Boolean) avgStandardLayout.getTag();
        if (null == avgStandardType) {
          avgStandardImg.setImageResource(R.mipmap.ic_sort_desc);
        } else {
          if (!avgStandardType) {
            isDesc = true;
            avgStandardImg.setImageResource(R.mipmap.ic_sort_asc);
          } else {
            avgStandardImg.setImageResource(R.mipmap.ic_sort_desc);
          }
        }
        avgStandardLayout.setTag(isDesc);
        sortByAvgStandardScore(isDesc);
        break;
      case R.id.avg_costime_ll:
        //平均用时
        Boolean avgCostype = (Boolean) avgCostTimeLayout.getTag();
        if (null == avgCostype) {
          avgCostImg.setImageResource(R.mipmap.ic_sort_desc);
        } else {
          if (!avgCostype) {
            isDesc = true;
            avgCostImg.setImageResource(R.mipmap.ic_sort_asc);
          } else {
            avgCostImg.setImageResource(R.mipmap.ic_sort_desc);
          }
        }
        avgCostTimeLayout.setTag(isDesc);
        sortByAvgCostime(isDesc);
        break;
      case R.id.name_ll:
        // The name column depends on the adapter's stuNoType, so a click before data arrives does
        // nothing.
        if (null == blackRankAdapter) {
          AppMethodBeat.o(29504);
          return;
        }
        // stuNoType cycles 0, 1, 2, 0. Only the step to 2 re-sorts the list, using
        // ExcellentComparator(true, STUNO). The steps to 1 and to 0 only change the adapter's
        // type.
        int type = blackRankAdapter.getStuNoType();
        if (type == 0) {
          type = 1;
          blackRankAdapter.setStuNoType(type);
        } else if (type == 1) {
          type = 2;
          blackRankAdapter.setStuNoType(type);
          // dataStatisticBean is non-null here, because onCallbackData assigns it before it
          // creates the adapter.
          Collections.sort(dataStatisticBean.getAvgScoreRankList(), new ExcellentComparator(true, SortType.STUNO));
          blackRankAdapter.setData(dataStatisticBean);
        } else if (type == 2) {
          type = 0;
          blackRankAdapter.setStuNoType(type);
        }
        // Resets the three column headers so only the name column is shown as active.
        sortByStuNo(type);
        blackRankAdapter.notifyDataSetChanged();
        break;
      case R.id.backClick:
        //返回
        finish();
        break;
      case R.id.iv_explain:
        // Shows the rules image in a scrollable dialog.
        CommonScrollImgDialog scrollImgDialog = CommonScrollImgDialog.newInstance(this);
        scrollImgDialog.setResourceId(R.mipmap.tanchuan_guize_youxiubang);
        scrollImgDialog.show();
        break;

    }
    AppMethodBeat.o(29504);
  }

  /**
   * Clearing all three column tags means the next click on any of those headers starts again from
   * the null case. The name text turns green for types 1 and 2 and gray for 0.
   */
  private void sortByStuNo(int type) {
    AppMethodBeat.i(29507);
    avgCostImg.setImageResource(R.mipmap.ic_sort_normal);
    averageScoreImg.setImageResource(R.mipmap.ic_sort_normal);
    avgStandardImg.setImageResource(R.mipmap.ic_sort_normal);

    avgCostTimeLayout.setTag(null);
    avgStandardLayout.setTag(null);
    averageScoreLayout.setTag(null);
    if (type > 0) {
      nameNoText.setTextColor(Color.parseColor("#FF42C197"));
    } else {
      nameNoText.setTextColor(getResources().getColor(R.color.gray));
    }
    AppMethodBeat.o(29507);
  }

  /**
   * 按照平均分排序
   */
  private void sortByAvgScore(boolean isDesc) {
    AppMethodBeat.i(29511);
    // Sorting is skipped before data arrives, but the other two headers are still reset.
    if (null != dataStatisticBean && null != blackRankAdapter) {
      Collections.sort(dataStatisticBean.getAvgScoreRankList(), new ExcellentComparator(isDesc,
          SortType.AVERAGESCORE));
      blackRankAdapter.setData(dataStatisticBean);
      blackRankAdapter.notifyDataSetChanged();
    }
    avgStandardLayout.setTag(null);
    avgCostTimeLayout.setTag(null);
    avgCostImg.setImageResource(R.mipmap.ic_sort_normal);
    avgStandardImg.setImageResource(R.mipmap.ic_sort_normal);
    AppMethodBeat.o(29511);
  }

  /**
   * 按照平均达标排序
   */
  private void sortByAvgStandardScore(boolean isDesc) {
    AppMethodBeat.i(29517);
    // Same pattern as sortByAvgScore, ordered by the average standard column.
    if (null != dataStatisticBean && null != blackRankAdapter) {
      Collections.sort(dataStatisticBean.getAvgScoreRankList(), new ExcellentComparator(isDesc,
          SortType.AVERAGE_STANDARD_SCORE));
      blackRankAdapter.setData(dataStatisticBean);
      blackRankAdapter.notifyDataSetChanged();
    }

    averageScoreLayout.setTag(null);
    avgCostTimeLayout.setTag(null);

    avgCostImg.setImageResource(R.mipmap.ic_sort_normal);
    averageScoreImg.setImageResource(R.mipmap.ic_sort_normal);
    AppMethodBeat.o(29517);
  }

  /**
   * 按照平均用时排序
   */
  private void sortByAvgCostime(boolean isDesc) {
    AppMethodBeat.i(29523);
    // Same pattern as sortByAvgScore, ordered by the average time column.
    if (null != dataStatisticBean && null != blackRankAdapter) {
      Collections.sort(dataStatisticBean.getAvgScoreRankList(), new ExcellentComparator(isDesc,
          SortType.AVERAGE_COSTIME));
      blackRankAdapter.setData(dataStatisticBean);
      blackRankAdapter.notifyDataSetChanged();
    }
    avgStandardLayout.setTag(null);
    averageScoreLayout.setTag(null);

    avgStandardImg.setImageResource(R.mipmap.ic_sort_normal);
    averageScoreImg.setImageResource(R.mipmap.ic_sort_normal);
    AppMethodBeat.o(29523);
  }

  @Override
  public void respondClick(int itemPosition, String studentName) {
    AppMethodBeat.i(29527);
    // Ignores a click that comes too soon after the previous one.
    if (OnClickHelper.isFastDoubleClickShowTips()) {
      AppMethodBeat.o(29527);
      return;
    }
    CommonUtil.showSentResponseDialog(this, itemPosition, studentName);
    AppMethodBeat.o(29527);
  }

  @Override
  public void showWorkRange(String workRange) {
    AppMethodBeat.i(29531);
    // A null or empty range keeps the previous text. Otherwise the range is shown between middle
    // dots, so "Unit 1" becomes "·Unit 1·".
    if (!TextUtils.isEmpty(workRange)) {
      mWorkRange.setText("·" + workRange + "·");
    }
    AppMethodBeat.o(29531);
  }

  @Override
  public void onItemClick(int studentId, String studentName) {
    AppMethodBeat.i(29537);
    // Combines the clicked row's id and name with the presenter's current work ids and date range,
    // with fromGradeTable set to false.
    StudentDataStaticsticBean studentDataStatisticBean = new StudentDataStaticsticBean();
    studentDataStatisticBean.setStudentName(studentName);
    studentDataStatisticBean.setStudentId(studentId);
    studentDataStatisticBean.setWorkIds(presenter.getWorkIds());
    studentDataStatisticBean.setStartTime(presenter.getStartDate());
    studentDataStatisticBean.setEndTime(presenter.getEndDate());
    studentDataStatisticBean.setFromGradeTable(false);
    RouteManager.toStudentDataStatistic(this, studentDataStatisticBean, presenter.getClassId());
    AppMethodBeat.o(29537);
  }

  @Override
  public boolean useEventBus() {
    return true;
  }

  /**
   * Delivered on the main thread because it updates the adapter. Events that arrive before any
   * data are ignored.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onRefreshFocusInfo(UpdateFocusOnEvent eventMsgBean) {
    AppMethodBeat.i(29543);
    long studentId = eventMsgBean.getStudentId();
    if (null != blackRankAdapter) {
      blackRankAdapter.onRefreshItemFocus(studentId);
    }
    AppMethodBeat.o(29543);
  }

  @Override
  public void configurationLand(Configuration newConfig) {
    AppMethodBeat.i(29547);
    // isColor keeps the scrolled or resting state across the rotation, using the landscape images.
    super.configurationLand(newConfig);
    setStatusBar(isColor ? R.mipmap.bg_1_heng : R.mipmap.bg_1_1_heng);
    coverBgIv.setImageResource(R.mipmap.bg_1_2_heng);
    AppMethodBeat.o(29547);
  }

  @Override
  public void configurationPortrait(Configuration newConfig) {
    AppMethodBeat.i(29552);
    // isColor keeps the scrolled or resting state across the rotation, using the portrait images.
    super.configurationPortrait(newConfig);
    setStatusBar(isColor ? R.mipmap.bg_excellent_status : R.mipmap.bg_excellent_title);
    coverBgIv.setImageResource(R.mipmap.bg_excellent_content);
    AppMethodBeat.o(29552);
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Passes the focus change on to Matrix tracing.
    AppMethodBeat.at(this, hasFocus);
  }
}
