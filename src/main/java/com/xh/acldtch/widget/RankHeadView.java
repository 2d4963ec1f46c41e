/*
 * Builds the header of a ranking card from either an average-score list or a progress list. The
 * four-argument constructor stores the lists and the listener, and initView then fills the
 * inflated layout. The first entry goes into the large avatar, name and score or rank fields. Each
 * later entry becomes a small column of avatar and label in remainingLayout, padded with empty
 * weighted columns up to four. A column's view id is its list index, which onClick uses to find
 * the student and report it to the listener.
 */
package com.xh.acldtch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldlib.bean.DataStatisticBean;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.utils.CommonUtil;
import com.zalnerex.provider.utils.TextAvatarDrawable;

import java.util.List;

public class RankHeadView extends LinearLayout implements View.OnClickListener {

    private static final String TAG = "RankLargeHeadView";
    /**
     * Inflated layout root: created in the three-argument constructor but attached to this view
     * only by the four-argument one.
     */
    private View mView;

    private ImageView crownImage, stuHeadImage, icUpImg;
    private TextView scoreOrChangeInfo, studentName, stuScoreOrRank;
    private LinearLayout remainingLayout;

    private List<DataStatisticBean.AvgScoreRankListBean> avgScoreRankList; //平均分数
    private List<DataStatisticBean.ProgressRankListBean> progressRankListBeans;  //进步排名

    /**
     * May be null; every click path checks it before reporting.
     */
    private AchievementView.IOnAchievementViewClickListener mOnAchievementViewListener;

    public RankHeadView(Context context,
                        List<DataStatisticBean.AvgScoreRankListBean> avgScoreRankList,
                        List<DataStatisticBean.ProgressRankListBean> progressRankListBeans,
                        AchievementView.IOnAchievementViewClickListener mOnAchievementViewListener) {
        // Chaining first inflates the layout and binds the child views, so initView can use them
        // once the lists are stored.
        this(context, null);
        AppMethodBeat.i(26676);
        this.avgScoreRankList = avgScoreRankList;
        this.progressRankListBeans = progressRankListBeans;
        this.mOnAchievementViewListener = mOnAchievementViewListener;
        initView(context);
        // The inflated content fills this LinearLayout in both directions.
        mView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mView);
        AppMethodBeat.o(26676);
    }

    public RankHeadView(Context context) {
        this(context, null);
    }

    public RankHeadView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankHeadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        AppMethodBeat.i(26683);
        // Inflated without a parent, so the XML root's layout params are not applied; the
        // four-argument constructor sets its own before adding the view.
        mView = LayoutInflater.from(context).inflate(R.layout.view_large_head_layout, null);
        crownImage = CommonUtil.findView(mView, R.id.crownImage);
        stuHeadImage = CommonUtil.findView(mView, R.id.largeContentImage);
        scoreOrChangeInfo = CommonUtil.findView(mView, R.id.changeInfo);
        studentName = CommonUtil.findView(mView, R.id.studentNameText);
        remainingLayout = CommonUtil.findView(mView, R.id.remainingLayout);
        stuScoreOrRank = CommonUtil.findView(mView, R.id.rankOrScoreText);
        icUpImg = CommonUtil.findView(mView, R.id.upImage);
        AppMethodBeat.o(26683);
    }

    /**
     * Needs the lists and listener to be set first. When both lists are non-empty, the progress
     * block runs second and overwrites the head fields and the crown and arrow visibility set by
     * the average block.
     */
    private void initView(Context context) {
        AppMethodBeat.i(26703);
        // Each small avatar is a 38dp square centred in its column.
        LinearLayout.LayoutParams remainingParams = new LinearLayout.LayoutParams((int) (context.getResources().getDimension(R.dimen.dp_38)), (int) (context.getResources().getDimension(R.dimen.dp_38)));
        remainingParams.gravity = Gravity.CENTER;

        // The row holding the small columns is full width, with 10dp side margins and a 28dp top
        // margin.
        LinearLayout.LayoutParams remainingLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        remainingLayoutParams.setMargins((int) (context.getResources().getDimension(R.dimen.dp_10)),
                (int) (context.getResources().getDimension(R.dimen.dp_28)),
                (int) (context.getResources().getDimension(R.dimen.dp_10)),
                0
        );
        // Zero width with weight 1 shares the row's width equally among the columns, each with 3dp
        // side margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins((int) (context.getResources().getDimension(R.dimen.dp_3)), 0, (int) (context.getResources().getDimension(R.dimen.dp_3)), 0);
        layoutParams.weight = 1;
        // A click on the large avatar reports the first entry of each non-empty list, tagged
        // EXCELLENT for the average list and PROGRESS for the progress list.
        stuHeadImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppMethodBeat.i(26636);
                if (mOnAchievementViewListener != null) {
                    if (!Utils.isListEmpty(avgScoreRankList)) {
                        DataStatisticBean.AvgScoreRankListBean avgScoreRankListBean = avgScoreRankList.get(0);
                        mOnAchievementViewListener.onHeadClick(avgScoreRankListBean.getStudentId(), avgScoreRankListBean.getStudentName(), AchievementView.RankTitle.EXCELLENT);
                    }
                    if (!Utils.isListEmpty(progressRankListBeans)) {
                        DataStatisticBean.ProgressRankListBean progressRankListBean = progressRankListBeans.get(0);
                        mOnAchievementViewListener.onHeadClick(progressRankListBean.getStudentId(), progressRankListBean.getStudentName(), AchievementView.RankTitle.PROGRESS);
                    }
                }
                AppMethodBeat.o(26636);
            }
        });

        // The label under each small avatar sits 10dp below it and is centred.
        LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textViewParams.setMargins(0, (int) getResources().getDimension(R.dimen.dp_10), 0, 0);
        textViewParams.gravity = Gravity.CENTER;
        // Average-score mode shows the crown and hides the up arrow, and clears any earlier small
        // columns before adding new ones.
        if (!Utils.isListEmpty(avgScoreRankList)) {
            crownImage.setVisibility(View.VISIBLE);
            icUpImg.setVisibility(View.GONE);
            remainingLayout.removeAllViews();
            for (int i = 0; i < avgScoreRankList.size(); i++) {
                DataStatisticBean.AvgScoreRankListBean avgScoreRankListBean = avgScoreRankList.get(i);
                String studentName = avgScoreRankListBean.getStudentName();
                int studentId = avgScoreRankListBean.getStudentId();
                double avgScore = avgScoreRankListBean.getAvgScore();
                avgScoreRankListBean.getRank();
                TextAvatarDrawable avatarDrawable = new TextAvatarDrawable(studentName, studentId);
                // Index 0 fills the large head with the fixed badge No.1 and the score followed by
                // 分; each later entry becomes a small column.
                if (i == 0) {
                    scoreOrChangeInfo.setText("No.1");
                    stuHeadImage.setImageDrawable(avatarDrawable);
                    this.studentName.setText(studentName);
                    stuScoreOrRank.setText(NumberUtil.getDoubleValue(avgScore) + "分");
                } else {
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);

                    ImageView imageView = new ImageView(context);
                    imageView.setLayoutParams(remainingParams);
                    imageView.setImageDrawable(avatarDrawable);
                    linearLayout.addView(imageView);

                    TextView textView = new TextView(context);
                    textView.setText(NumberUtil.getDoubleValue(avgScore) + "分");
                    textView.setTextSize(14);
                    textView.setLayoutParams(textViewParams);
                    linearLayout.addView(textView);

                    remainingLayout.setLayoutParams(remainingLayoutParams);
                    linearLayout.setLayoutParams(layoutParams);

                    // The list index becomes the view id so that onClick can map the column back
                    // to its entry; the third entry, for example, gets id 2.
                    linearLayout.setId(i);
                    linearLayout.setOnClickListener(this);

                    remainingLayout.addView(linearLayout);
                }
            }
            // Padding to four children keeps the real columns at a quarter width each: two
            // trailing entries get two empty columns added. A one-entry list adds no columns, so
            // no padding happens, and with four or more columns the loop does nothing.
            if (remainingLayout.getChildCount() > 0) {
                while (remainingLayout.getChildCount() < 4) {
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setLayoutParams(layoutParams);
                    remainingLayout.addView(linearLayout);
                }
            }
        }
        // Progress mode swaps the crown for the up arrow. An entry whose rank change is 0 gets
        // neither the large head nor a column.
        if (!Utils.isListEmpty(progressRankListBeans)) {
            crownImage.setVisibility(View.GONE);
            icUpImg.setVisibility(View.VISIBLE);
            for (int j = 0; j < progressRankListBeans.size(); j++) {
                DataStatisticBean.ProgressRankListBean progressRankListBean = progressRankListBeans.get(j);

                int rankChange = progressRankListBean.getRankChange();
                if (rankChange != 0) {
                    String studentName = progressRankListBean.getStudentName();
                    int rank = progressRankListBean.getRank();
                    int studentId = progressRankListBean.getStudentId();
                    TextAvatarDrawable avatarDrawable = new TextAvatarDrawable(studentName, studentId);
                    // The first entry shows its rank in the sentence 当前排名第N名 and the raw change as
                    // the badge; rank 3 with change 5 gives 当前排名第3名 and 5.
                    if (j == 0) {
                        stuHeadImage.setImageDrawable(avatarDrawable);
                        this.studentName.setText(studentName);
                        stuScoreOrRank.setText("当前排名第" + rank + "名");
                        scoreOrChangeInfo.setText(rankChange + "");
                    } else {
                        LinearLayout linearLayout = new LinearLayout(context);
                        linearLayout.setOrientation(LinearLayout.VERTICAL);

                        ImageView imageView = new ImageView(context);
                        imageView.setLayoutParams(remainingParams);
                        imageView.setImageDrawable(avatarDrawable);
                        linearLayout.addView(imageView);

                        TextView textView = new TextView(context);
                        // A positive change reads 进N名; a negative one reads 退N名 with the sign
                        // dropped, so -2 shows 退2名.
                        if (rankChange > 0) {
                            textView.setText("进" + rankChange + "名");
                        } else {
                            textView.setText("退" + Math.abs(rankChange) + "名");
                        }
                        textView.setLayoutParams(textViewParams);
                        linearLayout.addView(textView);

                        linearLayout.setLayoutParams(layoutParams);

                        remainingLayout.setLayoutParams(remainingLayoutParams);
                        // The id is the list index j rather than the column position, so skipped
                        // entries leave gaps in the ids while onClick still finds the right entry.
                        linearLayout.setId(j);
                        linearLayout.setOnClickListener(this);
                        remainingLayout.addView(linearLayout);
                    }
                }
            }
            // Same padding to four columns as in the average-score block.
            if (remainingLayout.getChildCount() > 0) {
                while (remainingLayout.getChildCount() < 4) {
                    LinearLayout linearLayout = new LinearLayout(context);
                    linearLayout.setOrientation(LinearLayout.VERTICAL);
                    linearLayout.setLayoutParams(layoutParams);
                    remainingLayout.addView(linearLayout);
                }
            }
        }
        AppMethodBeat.o(26703);

    }

    /**
     * Reached from the small columns. The view id is bounds-checked against each list's size
     * before the lookup, and each non-empty list in which the id is in range reports its own
     * entry.
     */
    @Override
    public void onClick(View view) {
        AppMethodBeat.i(26706);
        int viewId = view.getId();
        if (mOnAchievementViewListener != null) {
            if (!Utils.isListEmpty(avgScoreRankList)) {
                if (viewId < avgScoreRankList.size()) {
                    DataStatisticBean.AvgScoreRankListBean avgScoreRankListBean = avgScoreRankList.get(viewId);
                    mOnAchievementViewListener.onHeadClick(avgScoreRankListBean.getStudentId(), avgScoreRankListBean.getStudentName(), AchievementView.RankTitle.EXCELLENT);
                }
            }
            if (!Utils.isListEmpty(progressRankListBeans)) {
                if (viewId < progressRankListBeans.size()) {
                    DataStatisticBean.ProgressRankListBean progressRankListBean = progressRankListBeans.get(viewId);
                    mOnAchievementViewListener.onHeadClick(progressRankListBean.getStudentId(), progressRankListBean.getStudentName(), AchievementView.RankTitle.PROGRESS);
                }
            }
        }
        AppMethodBeat.o(26706);
    }
}
