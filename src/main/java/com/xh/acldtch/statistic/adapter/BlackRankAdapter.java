/*
 * Renders one of three student rankings held in a DataStatisticBean: average score (EXCELLENT),
 * progress (PROGRESS) or BLACK. The choice comes from rankTitle, so counting, binding and focus
 * toggling each read a different list of the same bean. setRank and setData only store values.
 * Visible rows change only after a notify call, such as the single-row one in onRefreshItemFocus.
 * Row taps and taps on the respond icon are forwarded, with the student's id and name, to
 * whichever listener is set.
 */
package com.xh.acldtch.statistic.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.utils.TimeUtil;
import com.xh.acldtch.widget.AchievementView;

import java.util.List;

public class BlackRankAdapter extends RecyclerView.Adapter<BlackRankAdapter.BlackHolder> {
    /**
     * Must be set before the list is counted or bound, because switching on a null enum throws
     * NullPointerException.
     */
    AchievementView.RankTitle rankTitle;
    private DataStatisticBean dataStatisticBean;
    /**
     * Binding only checks for TYPE_HIDE_STU_NO. TYPE_SHOW_STU_NO and TYPE_SORT_STU_NO both show
     * the student-number column.
     */
    public static final int TYPE_HIDE_STU_NO = 0;
    public static final int TYPE_SHOW_STU_NO = 1;
    public static final int TYPE_SORT_STU_NO = 2;
    private int stuNoType = TYPE_HIDE_STU_NO;

    public int getStuNoType() {
        return stuNoType;
    }

    /**
     * No notify call is made here, so the new mode appears only on rows bound afterwards.
     */
    public void setStuNoType(int stuNoType) {
        this.stuNoType = stuNoType;
    }

    /**
     * Fired by the toRespond icon inside a row.
     */
    public interface IRespondClickListener {
        void respondClick(int studentId, String stuName);
    }

    /**
     * Fired by a tap anywhere else on the row.
     */
    public interface IOnItemClickListener {
        void onItemClick(int studentId, String stuName);
    }

    private IOnItemClickListener mOnItemClickListener;
    private IRespondClickListener mRespondClickListener;

    public void setmRespondClickListener(IRespondClickListener mRespondClickListener) {
        this.mRespondClickListener = mRespondClickListener;
    }

    public void setmOnItemClickListener(IOnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Searches only the list that matches rankTitle for the first non-null entry whose id equals
     * studentId, flips its focus flag and redraws that one row. Example: if blacks holds ids [7,
     * 12, 12] and studentId is 12, only index 1 is toggled and refreshed. An empty list or no
     * match leaves the data unchanged and notifies nothing.
     */
    public void onRefreshItemFocus(long studentId) {
        // A nullable Integer keeps "no match" apart from a match at position 0.
        Integer refreshId = null;
        switch (rankTitle) {
            case EXCELLENT:
                List<DataStatisticBean.AvgScoreRankListBean> avgScoreRankList = dataStatisticBean.getAvgScoreRankList();
                if (!Utils.isListEmpty(avgScoreRankList)) {
                    for (int pos = 0; pos < avgScoreRankList.size(); pos++) {
                        DataStatisticBean.AvgScoreRankListBean studentVideoStatisticBean = avgScoreRankList.get(pos);
                        if (studentVideoStatisticBean != null) {
                            long focusStudentId = studentVideoStatisticBean.getStudentId();
                            boolean isFocus = studentVideoStatisticBean.isFocus();
                            if (studentId == focusStudentId) {
                                studentVideoStatisticBean.setFocus(!isFocus);
                                refreshId = pos;
                                break;
                            }
                        }
                    }
                }
                break;
            case PROGRESS:
                List<DataStatisticBean.ProgressRankListBean> progressRankList = dataStatisticBean.getProgressRankList();
                if (!Utils.isListEmpty(progressRankList)) {
                    for (int pos = 0; pos < progressRankList.size(); pos++) {
                        DataStatisticBean.ProgressRankListBean studentVideoStatisticBean = progressRankList.get(pos);
                        if (studentVideoStatisticBean != null) {
                            long focusStudentId = studentVideoStatisticBean.getStudentId();
                            boolean isFocus = studentVideoStatisticBean.isFocus();
                            if (studentId == focusStudentId) {
                                studentVideoStatisticBean.setFocus(!isFocus);
                                refreshId = pos;
                                break;
                            }
                        }
                    }
                }
                break;
            case BLACK:
                List<DataStatisticBean.BlacksBean> blacks = dataStatisticBean.getBlacks();
                if (!Utils.isListEmpty(blacks)) {
                    for (int pos = 0; pos < blacks.size(); pos++) {
                        DataStatisticBean.BlacksBean studentVideoStatisticBean = blacks.get(pos);
                        if (studentVideoStatisticBean != null) {
                            long focusStudentId = studentVideoStatisticBean.getStudentId();
                            boolean isFocus = studentVideoStatisticBean.isFocus();
                            if (studentId == focusStudentId) {
                                studentVideoStatisticBean.setFocus(!isFocus);
                                refreshId = pos;
                                break;
                            }
                        }
                    }
                }
                break;
        }
        if (refreshId != null) {
            notifyItemChanged(refreshId);
        }
    }

    public void setRank(AchievementView.RankTitle rank) {
        rankTitle = rank;
    }

    /**
     * Stores the reference without notifying. The caller must trigger a refresh for new data to
     * appear.
     */
    public void setData(DataStatisticBean data) {
        dataStatisticBean = data;
    }

    public DataStatisticBean getData() {
        return dataStatisticBean;
    }

    @Override
    public BlackHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater infrater = LayoutInflater.from(parent.getContext());
        BlackHolder blackHolder = new BlackHolder(infrater.inflate(R.layout.item_rank_layout, parent, false));
        return blackHolder;
    }

    @Override
    public int getItemCount() {
        // With no data, or a null list for the current ranking, the adapter reports zero rows.
        if (dataStatisticBean == null) {
            return 0;
        }
        switch (rankTitle) {
            case EXCELLENT:
                return dataStatisticBean.getAvgScoreRankList() != null ? dataStatisticBean.getAvgScoreRankList().size() : 0;

            case PROGRESS:
                return dataStatisticBean.getProgressRankList() != null ? dataStatisticBean.getProgressRankList().size() : 0;

            case BLACK:
                return dataStatisticBean.getBlacks() != null ? dataStatisticBean.getBlacks().size() : 0;
        }
        return 0;
    }


    @Override
    public void onBindViewHolder(BlackHolder holder, final int position) {
        // Even positions (0, 2, 4 …) get the first drawable and odd positions the second, giving
        // alternating stripes.
        if (position % 2 == 0) {
            holder.itemView.setBackground(XhTchApplication.getXhApplication().getResources().getDrawable(R.drawable.back_click_fa_05_alpha_black));
        } else {
            holder.itemView.setBackground(XhTchApplication.getXhApplication().getResources().getDrawable(R.drawable.back_click_white_05_alpha_black));
        }
        // Visibility is reset on every bind because holders are recycled. Each case below hides
        // the number again when the student's number is empty.
        if (stuNoType == TYPE_HIDE_STU_NO) {
            holder.stuNo.setVisibility(View.GONE);
        } else {
            holder.stuNo.setVisibility(View.VISIBLE);
        }
        switch (rankTitle) {
            case EXCELLENT: {
                // get(position) relies on the list being non-null and at least as long as the
                // count reported by getItemCount. That holds as long as the data is not replaced
                // between counting and binding.
                DataStatisticBean.AvgScoreRankListBean avgBean = dataStatisticBean.getAvgScoreRankList().get(position);
                holder.stuNo.setText(avgBean.getStudentNo());
                // The spacer is shown only for the PROGRESS ranking, so each case sets it to clear
                // the state of a recycled holder.
                holder.space.setVisibility(View.GONE);
                holder.nameText.setText(avgBean.getStudentName());
                if (!TextUtils.isEmpty(avgBean.getStudentNo())) {
                    holder.stuNo.setText(avgBean.getStudentNo());
                } else {
                    holder.stuNo.setText("");
                    holder.stuNo.setVisibility(View.GONE);
                }
                if (avgBean.isFocus()) {
                    holder.focusImage.setVisibility(View.VISIBLE);
                } else {
                    holder.focusImage.setVisibility(View.GONE);
                }
                // A non-empty tip replaces the three statistic columns with the not-up-to-standard
                // text. An empty or null tip shows the columns.
                if (TextUtils.isEmpty(avgBean.getTips())) {
                    holder.noUptoStandard.setVisibility(View.GONE);
                    holder.statisticLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.noUptoStandard.setVisibility(View.VISIBLE);
                    holder.statisticLayout.setVisibility(View.GONE);
                }
                // The columns are the average score, the average standard score and the average
                // cost time. The time is cast to long and formatted by TimeUtil.secToTimeHmCN.
                holder.partOneText.setText(avgBean.getAvgScore() + "");
                holder.partTwoText.setText(avgBean.getAvgStandardScore() + "");
                String s = TimeUtil.secToTimeHmCN((long) avgBean.getAvgCostTime());
                holder.partThreeText.setText(s);
                holder.partThreeText.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.color_666666));
                // The top three rows show medal images in place of a number. From position 3 on,
                // the number shown is position + 1, so position 3 reads "4".
                if (position == 0) {
                    holder.numText.setText("");
                    holder.numText.setVisibility(View.GONE);
                    holder.championOrChangeInfo.setVisibility(View.VISIBLE);
                    holder.championOrChangeInfo.setImageResource(R.mipmap.ic_one);
                } else if (position == 1) {
                    holder.numText.setText("");
                    holder.numText.setVisibility(View.GONE);
                    holder.championOrChangeInfo.setVisibility(View.VISIBLE);
                    holder.championOrChangeInfo.setImageResource(R.mipmap.ic_two);
                } else if (position == 2) {
                    holder.numText.setVisibility(View.GONE);
                    holder.numText.setText("");
                    holder.championOrChangeInfo.setVisibility(View.VISIBLE);
                    holder.championOrChangeInfo.setImageResource(R.mipmap.ic_three);
                } else {
                    holder.numText.setVisibility(View.VISIBLE);
                    holder.championOrChangeInfo.setVisibility(View.GONE);
                    holder.numText.setText((position + 1) + "");
                }
                // Listeners are rebuilt on every bind so that a recycled holder reports the
                // student currently bound, not an earlier one. The null check lets the listener be
                // unset at any time.
                holder.toRespond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRespondClickListener != null)
                            mRespondClickListener.respondClick(avgBean.getStudentId(), avgBean.getStudentName());
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(avgBean.getStudentId(), avgBean.getStudentName());
                        }
                    }
                });
            }
            break;

            // Progress rows always show position + 1, and the change icon follows the sign of
            // rankChange.
            case PROGRESS: {
                DataStatisticBean.ProgressRankListBean progressBean = dataStatisticBean.getProgressRankList().get(position);
                holder.nameText.setText(progressBean.getStudentName());
                holder.space.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(progressBean.getStudentNo())) {
                    holder.stuNo.setText(progressBean.getStudentNo());
                } else {

                    holder.stuNo.setVisibility(View.GONE);
                    holder.stuNo.setText("");
                }
                if (progressBean.isFocus()) {
                    holder.focusImage.setVisibility(View.VISIBLE);
                } else {
                    holder.focusImage.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(progressBean.getTips())) {
                    holder.noUptoStandard.setVisibility(View.GONE);
                    holder.statisticLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.noUptoStandard.setVisibility(View.VISIBLE);
                    holder.statisticLayout.setVisibility(View.GONE);
                }
                holder.partOneText.setText(progressBean.getAvgScore() + "");
                // The second column is the minimum rank and the third is the raw rank change.
                holder.partTwoText.setText(progressBean.getMinRank() + "");
                holder.partThreeText.setText(progressBean.getRankChange() + "");
                holder.numText.setText((position + 1) + "");
                // Example: a rankChange of 3 shows the up arrow and -2 shows the down arrow. A
                // rankChange of 0 keeps the view visible but clears its image, removing any arrow
                // left by a recycled holder.
                if (progressBean.getRankChange() > 0) {
                    holder.championOrChangeInfo.setVisibility(View.VISIBLE);
                    holder.championOrChangeInfo.setImageResource(R.mipmap.ic_up);
                } else if (progressBean.getRankChange() < 0) {
                    holder.championOrChangeInfo.setVisibility(View.VISIBLE);
                    holder.championOrChangeInfo.setImageResource(R.mipmap.ic_down);
                } else {
                    holder.championOrChangeInfo.setVisibility(View.VISIBLE);
                    holder.championOrChangeInfo.setImageBitmap(null);
                }
                holder.toRespond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRespondClickListener != null)
                            mRespondClickListener.respondClick(progressBean.getStudentId(), progressBean.getStudentName());
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(progressBean.getStudentId(), progressBean.getStudentName());
                        }
                    }
                });
            }
            break;

            // Black-list rows show position + 1 with no medal or arrow logic. championOrChangeInfo
            // is not touched in this case.
            case BLACK: {
                holder.space.setVisibility(View.GONE);
                DataStatisticBean.BlacksBean blackBean = dataStatisticBean.getBlacks().get(position);
                holder.nameText.setText(blackBean.getStudentName());
                if (!TextUtils.isEmpty(blackBean.getStudentNo())) {
                    holder.stuNo.setText(blackBean.getStudentNo());
                } else {
                    holder.stuNo.setVisibility(View.GONE);
                    holder.stuNo.setText("");
                }
                if (blackBean.isFocus()) {
                    holder.focusImage.setVisibility(View.VISIBLE);
                } else {
                    holder.focusImage.setVisibility(View.GONE);
                }
                if (TextUtils.isEmpty(blackBean.getTips())) {
                    holder.noUptoStandard.setVisibility(View.GONE);
                    holder.statisticLayout.setVisibility(View.VISIBLE);
                } else {
                    holder.noUptoStandard.setVisibility(View.VISIBLE);
                    holder.statisticLayout.setVisibility(View.GONE);
                }
                holder.numText.setText((position + 1) + "");
                // The columns are the counts from getUnhandIn, getRandomLearn and getRandomCheck,
                // each turned into text by string concatenation.
                holder.partOneText.setText(blackBean.getUnhandIn() + "");
                holder.partTwoText.setText(blackBean.getRandomLearn() + "");
                holder.partThreeText.setText(blackBean.getRandomCheck() + "");
                holder.toRespond.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mRespondClickListener != null)
                            mRespondClickListener.respondClick(blackBean.getStudentId(), blackBean.getStudentName());
                    }
                });

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(blackBean.getStudentId(), blackBean.getStudentName());
                        }
                    }
                });
            }
            break;
        }
    }

    /**
     * Looks up every child view once per holder so that binding does no findViewById calls.
     */
    public class BlackHolder extends RecyclerView.ViewHolder {
        TextView numText;
        TextView nameText;
        TextView stuNo;
        TextView partOneText;
        TextView partTwoText;
        TextView partThreeText;
        ImageView toRespond;
        ImageView championOrChangeInfo;
        ImageView focusImage;
        LinearLayout statisticLayout;
        TextView noUptoStandard;
        Space space;

        public BlackHolder(View itemView) {
            super(itemView);
            numText = itemView.findViewById(R.id.numOrOtherText);
            nameText = itemView.findViewById(R.id.tv_name);
            partOneText = itemView.findViewById(R.id.partOneNum);
            partTwoText = itemView.findViewById(R.id.partTwoNum);
            partThreeText = itemView.findViewById(R.id.partThreeNum);
            toRespond = itemView.findViewById(R.id.toRespond);
            championOrChangeInfo = itemView.findViewById(R.id.championOrChangInfo);
            stuNo = itemView.findViewById(R.id.student_num_tv);
            focusImage = itemView.findViewById(R.id.is_student_focus);
            statisticLayout = itemView.findViewById(R.id.statisticLayout);
            noUptoStandard = itemView.findViewById(R.id.notUpToStandard);
            // The spacer id comes from the library's R class, not the app's R.
            space = itemView.findViewById(com.xh.acldlib.R.id.space);
        }
    }
}
