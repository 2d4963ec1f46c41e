/*
 * Shows three fixed rank cards in a RecyclerView, all drawn from one DataStatisticBean: position 0
 * holds the excellent ranking, 1 the progress ranking and 2 the black list. Binding passes the
 * bean and the card's RankTitle to DataStatisticRankItemHolder, and forwards the achievement-view
 * click listener to it. A tap on a whole card reaches IOnRankViewClickListener only when the list
 * behind that card has entries. The bean and both listeners come in through setters, and none of
 * the setters notifies the adapter.
 */
package com.xh.acldtch.statistic.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.statistic.adapter.holder.DataStatisticRankItemHolder;
import com.xh.acldtch.widget.AchievementView;

public class RankHorizonListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    DataStatisticBean dataStatisticBean;
    IOnRankViewClickListener mOnRankClick;
    private AchievementView.IOnAchievementViewClickListener mOnAchieveViewClick;

    public void setmOnAchieveViewClick(AchievementView.IOnAchievementViewClickListener mOnAchieveViewClick) {
        this.mOnAchieveViewClick = mOnAchieveViewClick;
    }

    public void setmOnRankClick(IOnRankViewClickListener mOnRankClick) {
        this.mOnRankClick = mOnRankClick;
    }

    public void setDataStatisticBean(DataStatisticBean dataStatisticBean) {
        this.dataStatisticBean = dataStatisticBean;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AppMethodBeat.i(29389);
        DataStatisticRankItemHolder holder =
                new DataStatisticRankItemHolder(
                        LayoutInflater.from(parent.getContext()).inflate(R.layout.item_data_rank, parent, false));
        AppMethodBeat.o(29389);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppMethodBeat.i(29393);
        DataStatisticRankItemHolder rankHolder = (DataStatisticRankItemHolder) holder;
        // Set again on every bind because holders are recycled across positions.
        rankHolder.setmOnAchieveViewClick(mOnAchieveViewClick);
        // getItemCount is fixed at 3, so only positions 0 to 2 arrive here and the default case
        // never binds data.
        switch (position) {
            case 0:
                rankHolder.setData(dataStatisticBean, AchievementView.RankTitle.EXCELLENT);
                break;
            case 1:
                rankHolder.setData(dataStatisticBean, AchievementView.RankTitle.PROGRESS);
                break;
            case 2:
                rankHolder.setData(dataStatisticBean, AchievementView.RankTitle.BLACK);
                break;
            default:
                break;
        }
        // The listener is replaced on each bind. It reads the dataStatisticBean field at click
        // time, so a bean set after binding is the one checked; the bean must be non-null by then
        // whenever a rank listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppMethodBeat.i(29372);
                if (mOnRankClick != null) {

                    switch (position) {
                        case 0:
                            // Example: if the progress ranking list is empty, tapping card 1 does
                            // nothing, while card 0 still fires EXCELLENT as long as its
                            // average-score list has entries.
                            if (!Utils.isListEmpty(dataStatisticBean.getAvgScoreRankList())) {
                                mOnRankClick.onRankClick(AchievementView.RankTitle.EXCELLENT);
                            }
                            break;
                        case 1:
                            if (!Utils.isListEmpty(dataStatisticBean.getProgressRankList())) {
                                mOnRankClick.onRankClick(AchievementView.RankTitle.PROGRESS);
                            }
                            break;
                        case 2:
                            if (!Utils.isListEmpty(dataStatisticBean.getBlacks())) {
                                mOnRankClick.onRankClick(AchievementView.RankTitle.BLACK);
                            }
                            break;
                        default:
                            break;
                    }

                }
                AppMethodBeat.o(29372);
            }
        });
        AppMethodBeat.o(29393);
    }

    @Override
    public int getItemCount() {
        // The card count stays at three whatever the bean contains.
        return 3;
    }


    /**
     * Receives the RankTitle of the card that was tapped.
     */
    public interface IOnRankViewClickListener {
        public void onRankClick(AchievementView.RankTitle rankTitle);
    }

}
