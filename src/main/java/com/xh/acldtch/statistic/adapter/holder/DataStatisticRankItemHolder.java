/*
 * Builds one ranking row. Each setData call empties the row's layout and adds one AchievementView
 * for the given rank category, sized a third of (screen width minus dp_66) wide and as tall as the
 * parent. The click listener must be set with setmOnAchieveViewClick before setData, since it is
 * handed to each view when the view is built. For PROGRESS, entries with a negative rank change
 * are first removed from the bean's list in place.
 */
package com.xh.acldtch.statistic.adapter.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.widget.AchievementView;
import com.xh.xhcore.common.util.XHScreenUtil;

import java.util.List;

public class DataStatisticRankItemHolder extends RecyclerView.ViewHolder {

    Context context;

    private LinearLayout.LayoutParams layoutParams;

    /**
     * Passed into every AchievementView built in setData; changing it later does not reach views
     * already added.
     */
    private AchievementView.IOnAchievementViewClickListener mOnAchieveViewClick;

    public void setmOnAchieveViewClick(AchievementView.IOnAchievementViewClickListener mOnAchieveViewClick) {
        this.mOnAchieveViewClick = mOnAchieveViewClick;
    }

    LinearLayout contentLayout;

    public DataStatisticRankItemHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        contentLayout = itemView.findViewById(R.id.content_layout);
    }

    public void setData(DataStatisticBean data, AchievementView.RankTitle rankTitle) {
        // RecyclerView reuses holders, so the old view must be removed first or each bind would
        // stack another AchievementView in the row.
        contentLayout.removeAllViews();
        float dp_66 = context.getResources().getDimension(R.dimen.dp_66);
        // For example, a 1080 px screen with dp_66 resolving to 66 px gives (1080 - 66) / 3 = 338
        // px, cast to int below.
        float v = (XHScreenUtil.getScreenWidth() - dp_66) / 3f;
        layoutParams = new LinearLayout.LayoutParams((int) v, ViewGroup.LayoutParams.MATCH_PARENT);
        switch (rankTitle) {
            case EXCELLENT:             //学优生
                AchievementView achiEXCELLENTView = new AchievementView(context, AchievementView.RankTitle.EXCELLENT, data.getAvgScoreRankList(), null,null, R.drawable.back_bg_1, mOnAchieveViewClick);
                achiEXCELLENTView.setGravity(Gravity.LEFT);
                contentLayout.addView(achiEXCELLENTView, layoutParams);
                break;
            case PROGRESS:             //潜力生
                List<DataStatisticBean.ProgressRankListBean> progressRankList = data.getProgressRankList();
                // Removes items from the list the getter returned, so the list given to the view
                // is already pruned.
                filterNoChangeStu(progressRankList);
                AchievementView achiPROGRESSView = new AchievementView(context, AchievementView.RankTitle.PROGRESS, null, progressRankList,null, R.drawable.back_bg_2, mOnAchieveViewClick);
                achiPROGRESSView.setGravity(Gravity.CENTER);
                contentLayout.addView(achiPROGRESSView, layoutParams);
                break;
            case BLACK:
                AchievementView achiBLACKView = new AchievementView(context, AchievementView.RankTitle.BLACK, null, null,data.getBlacks(), R.drawable.back_bg_3, mOnAchieveViewClick);
                achiBLACKView.setGravity(Gravity.RIGHT);
                contentLayout.addView(achiBLACKView, layoutParams);
                break;
            // Any other category leaves the row empty after the clear above.
            default:
                break;
        }
        contentLayout.setGravity(Gravity.CENTER);

    }

    private void filterNoChangeStu(List<DataStatisticBean.ProgressRankListBean> progressRankListBeans) {

        if (!Utils.isListEmpty(progressRankListBeans)) {
            // Walks from the end so a removal never shifts an index not yet visited. Rank changes
            // [3, -1, 0] become [3, 0]; null entries and zero changes stay.
            for (int i = progressRankListBeans.size() - 1; i >= 0; i--) {
                DataStatisticBean.ProgressRankListBean progressRankListBean = progressRankListBeans.get(i);
                if (progressRankListBean != null && progressRankListBean.getRankChange() < 0) {
                    progressRankListBeans.remove(progressRankListBean);
                }
            }
        }
    }

}
