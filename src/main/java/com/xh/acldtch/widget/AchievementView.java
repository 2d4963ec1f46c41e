/*
 * Builds one rank board card, chosen by RankTitle, from lists handed to the full constructor. The
 * three-argument constructor inflates view_achievement_list and looks up its views without
 * attaching them. The full constructor stores the data, calls initView to fill the card and only
 * then adds the inflated view as its child, so the shorter constructors alone produce an empty
 * layout. initView picks one of three branches. The excellent and progress boards sort their list
 * and hand it to a RankHeadView, the black board hands its list to a BlackChildView, and an empty
 * list shows the noRankData message instead. Clicks go out through
 * IOnAchievementViewClickListener.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.zalnerex.provider.core.font.FontProvider;
import com.zalnerex.provider.core.font.FontType;

import java.util.Collections;
import java.util.List;

public class AchievementView extends LinearLayout {

    private Context ctx;
    private View mView;
    private TextView rankTitleName;
    private LinearLayout contentLayout;
    private LinearLayout rootContentLayout;
    private TextView noRankData;

    /**
     * Defaults to the excellent board; the full constructor replaces it before initView reads it.
     */
    private RankTitle mTitle = RankTitle.EXCELLENT;
    private ImageView ruleDetail;//优秀榜 规则说明
    private List<DataStatisticBean.AvgScoreRankListBean> avgScoreRankList;
    private List<DataStatisticBean.ProgressRankListBean> progressRankListBeans;
    private List<DataStatisticBean.BlacksBean> blacksBeans;
    /**
     * Drawable resource id used as the background of rootContentLayout.
     */
    private int backImgRes;
    private IOnAchievementViewClickListener mOnAchieveViewClick;

    public AchievementView(Context context) {
        this(context, null);
    }

    public AchievementView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AchievementView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with a null parent, so the root's layout attributes are not applied here and
        // the view joins this layout only through addView in the full constructor.
        mView = LayoutInflater.from(context).inflate(R.layout.view_achievement_list, null);
        rankTitleName = mView.findViewById(R.id.rankTitleName);
        contentLayout = mView.findViewById(R.id.contentLayout);
        rootContentLayout = mView.findViewById(R.id.rootContentLayout);
        noRankData = mView.findViewById(R.id.noRankData);
        ruleDetail = mView.findViewById(R.id.teacher_rule_detail);
    }

    public AchievementView(Context context, RankTitle title,
                           List<DataStatisticBean.AvgScoreRankListBean> avgScoreRankList,
                           List<DataStatisticBean.ProgressRankListBean> progressRankListBeans,
                           List<DataStatisticBean.BlacksBean> blacksBeans,
                           int backImgRes,
                           IOnAchievementViewClickListener mOnAchieveViewClick) {
        this(context);
        this.mTitle = title;
        this.avgScoreRankList = avgScoreRankList;
        this.progressRankListBeans = progressRankListBeans;
        this.blacksBeans = blacksBeans;
        this.backImgRes = backImgRes;
        this.mOnAchieveViewClick = mOnAchieveViewClick;
        initView(context);

        addView(mView);
    }

    private void initView(final Context context) {
        // Clicks on the rule icon are dropped when no listener was given.
        ruleDetail.setOnClickListener((v) -> {
            if (mOnAchieveViewClick != null) {
                mOnAchieveViewClick.onRuleDetailClick();
            }
        });

        // Ensures the content area holds only the board added below.
        contentLayout.removeAllViews();

        rankTitleName.setText(mTitle.getTitleName());
        rankTitleName.setTypeface(FontProvider.getTypeface(FontType.SANS_MEDIUM));

        //设置背景图
        rootContentLayout.setBackgroundResource(backImgRes);

        // Each board view added below fills the content area in both directions.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        switch (mTitle) {
            case EXCELLENT:
                if (Utils.isListEmpty(avgScoreRankList)) {
                    noRankData.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(GONE);
                } else {
                    noRankData.setVisibility(View.GONE);
                    contentLayout.setVisibility(VISIBLE);

                    // Sorts the caller's list in place by the beans' natural order before display.
                    Collections.sort(avgScoreRankList);//优秀榜排序
                    RankHeadView rankHeadView = new RankHeadView(context, avgScoreRankList, null, mOnAchieveViewClick);
                    rankHeadView.setLayoutParams(params);
                    contentLayout.addView(rankHeadView);
                }
                break;
            case PROGRESS:
                ruleDetail.setVisibility(GONE);//进步榜无说明
                if (Utils.isListEmpty(progressRankListBeans)) {
                    // The progress board sets its message text in both empty cases; the other
                    // boards keep whatever text noRankData already has.
                    noRankData.setText(R.string.have_no_rank_data);
                    noRankData.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(GONE);
                } else {
                    //没有排名上升的学生时显示无进步数据
                    if (isHaveProgressStu(progressRankListBeans)) {
                        noRankData.setVisibility(View.GONE);
                        contentLayout.setVisibility(VISIBLE);
                        Collections.sort(progressRankListBeans);//进步榜排序
                        RankHeadView rankHeadView = new RankHeadView(context, null, progressRankListBeans, mOnAchieveViewClick);
                        rankHeadView.setLayoutParams(params);
                        contentLayout.addView(rankHeadView);
                    } else {
                        noRankData.setText(R.string.have_no_advance_data);
                        noRankData.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(GONE);
                    }
                }
                break;
            case BLACK:
                if (Utils.isListEmpty(blacksBeans)) {
                    noRankData.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(GONE);
                } else {
                    noRankData.setVisibility(View.GONE);
                    contentLayout.setVisibility(VISIBLE);
                    // Black board entries are shown in the given order, without sorting.
                    BlackChildView childView = new BlackChildView(blacksBeans, context, mOnAchieveViewClick);
                    childView.setLayoutParams(params);
                    contentLayout.addView(childView);
                }
                break;
        }
    }

    /**
     * Returns true at the first bean with a positive rank change; for changes 0, -2, 3 it stops on
     * the third. An empty list gives false, though initView checks emptiness first.
     */
    private boolean isHaveProgressStu(@NonNull List<DataStatisticBean.ProgressRankListBean> progressRankListBeans) {

        for (DataStatisticBean.ProgressRankListBean bean : progressRankListBeans) {
            if (bean.getRankChange() > 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Each board kind carries the title text that initView writes into rankTitleName.
     */
    public enum RankTitle {
        EXCELLENT("优秀榜"), //优秀
        PROGRESS("进步榜"), //进步
        BLACK("小黑屋"); //小黑屋

        RankTitle(String titleName) {
            this.titleName = titleName;
        }

        String titleName;

        public String getTitleName() {
            return titleName;
        }

    }

    /**
     * Callback for the card: onRuleDetailClick fires from the rule icon, and the same listener is
     * handed to RankHeadView and BlackChildView.
     */
    public interface IOnAchievementViewClickListener {
        void onHeadClick(int position, String studentId, RankTitle title);

        void onRuleDetailClick();//规则说明
    }
}
