/*
 * Renders one row of a per-student homework statistics table. convert fills every cell of the row
 * from a StudentWorkStatics item, and the private helpers each format one cell, showing a grey
 * placeholder for zero counts and a highlighted number for positive ones. After all cells are
 * filled, the mode held in type decides which cell groups are visible. The row number and the
 * alternating background come from the item's position in the adapter's data. The setters only
 * change fields that convert reads at bind time, so rows that are already on screen keep their old
 * look until they are bound again.
 */
package com.xh.acldtch.module.homework.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.acldlib.utils.ToastHelper;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.StudentWorkStatics;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.holder.GradeTableViewHolder;
import com.xh.acldtch.utils.ImageUtils;
import com.xh.acldtch.utils.TimeUtil;

import java.util.List;

public class GradeTableAdapter extends BaseQuickAdapter<StudentWorkStatics, GradeTableViewHolder> {

    /**
     * Display modes for the switch at the end of convert; a type value outside 1 to 5 changes no
     * visibility, so each column group keeps whatever state the layout or the recycled holder last
     * had.
     */
    public static final int TYPE_BROWSE_ALL = 1;//全部
    public static final int TYPE_RANDOM_DO = 2;//随机
    public static final int TYPE_PROOFREADING = 3;//校对
    public static final int TYPE_SUBMIT = 4;//提交
    public static final int TYPE_REVISING = 5;//订正

    private int type;
    /**
     * Can stay null; taps on the response area are then ignored.
     */
    private IOnMessageClickListener mOnMessageClickListener = null;
    /**
     * Read only by the average score click handler; when true, tapping a greyed score shows no
     * toast.
     */
    private boolean isAllNeedProof;
    private int studentNoType = 0;// 0 为不显示学号，其他显示

    public void setIsAllNeedProof(boolean isAllNeedProof) {
        this.isAllNeedProof = isAllNeedProof;
    }

    /**
     * layoutResId goes straight to BaseQuickAdapter as the row layout, and type is the initial
     * display mode used by convert.
     */
    public GradeTableAdapter(int type, int layoutResId, @Nullable List<StudentWorkStatics> data) {
        super(layoutResId, data);
        this.type = type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStudentNoType() {
        return studentNoType;
    }

    public void setStudentNoType(int studentNoType) {
        this.studentNoType = studentNoType;
    }

    public void setOnMessageClickListener(IOnMessageClickListener mOnMessageClickListener) {
        this.mOnMessageClickListener = mOnMessageClickListener;
    }

    /**
     * Called for each bind, including recycled holders, so every branch that sets a listener, icon
     * or colour also has an opposite branch that resets it; without those resets a row would keep
     * state from the student it showed before.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void convert(GradeTableViewHolder helper, final StudentWorkStatics item) {

        // Turns the zero-based index into a 1-based row number, for example index 2 gives the
        // label "3".
        int tempPos = getItemPosition(item) + 1;
        StringBuilder posStrd = new StringBuilder();
        posStrd.append(tempPos);
        final String posStr = posStrd.toString();

        helper.setText(R.id.no_student_tv, posStr);
        // The separate focus marker is always hidden; focus is shown instead as an icon on the
        // name, further down.
        helper.getView(R.id.is_student_focus).setVisibility(View.GONE);

        // The listener is set again on every bind so that the closure holds this row's item, not a
        // recycled one.
        helper.getView(R.id.response_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMessageClickListener != null) {
                    mOnMessageClickListener.onMessageClick(item.getUserId(), item.getUserName());
                }
            }
        });

        helper.setText(R.id.error_rate_tv, item.getErrorRateStr());

        // Alternating background: row 2 gives 2 % 2 = 0 and uses the fa drawable, while rows 1 and
        // 3 use the white drawable.
        int pos = tempPos % 2;
        if (pos == 0) {
            helper.view.setBackground(XhTchApplication.getXhApplication().getResources().getDrawable(R.drawable.back_click_fa_05_alpha_black));
        } else {
            helper.view.setBackground(XhTchApplication.getXhApplication().getResources().getDrawable(R.drawable.back_click_white_05_alpha_black));
        }

        helper.setText(R.id.student_name_tv, item.getUserName());

        TextView studentNameTv = helper.getView(R.id.student_name_tv);

        // Only a focusOn value of exactly 1 shows the icon; any other value clears all compound
        // drawables so that a recycled view loses the previous row's icon.
        if (item.getFocusOn() == 1) {
            ImageUtils.setTextDrawableRight(XhTchApplication.getXhApplication().getApplicationContext(),
                    studentNameTv, R.mipmap.ic_focus_on);
            studentNameTv.setCompoundDrawablePadding(6);
        } else {
            studentNameTv.setCompoundDrawables(null, null, null, null);
        }

        // When the hand-in count is no more than the correction count, the score is dark and
        // cannot be clicked. Otherwise it is grey and clickable. For example, 5 hand-ins with 3
        // corrections gives grey text and a tap shows that the score includes student self-marked
        // points.
        if (item.getHandInTimes() <= item.getCorrectTimes()) {
            // The listener must be cleared here because a recycled view may still carry the
            // listener from the grey branch.
            helper.getView(R.id.average_achievement_tv).setOnClickListener(null);
            helper.setTextColor(R.id.average_achievement_tv, Color.parseColor("#333333"));
        } else {
            helper.setTextColor(R.id.average_achievement_tv, Color.parseColor("#999999"));
            helper.getView(R.id.average_achievement_tv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!isAllNeedProof) {
                        ToastHelper.showLong("该成绩包含学生自评分");
                    }
                }
            });
        }
        helper.setText(R.id.average_achievement_tv, item.getAvgScore() + "");

        helper.setText(R.id.error_correction_tv, item.getCheckWrongScore() + "");
        long avgCostTime = item.getAvgCostTime();
        String avgCostStr = TimeUtil.secToTimeHmCN(avgCostTime);

        long classAvgCostTime = item.getClassAvgCostTime();
        // The average time is flagged as too short only when the student handed something in, a
        // class average exists, and the average is under 20% of it. For example, a class average
        // of 600 s gives a limit of 120 s, so an average of 100 s adds the help icon and the
        // toast; the long values are compared as floats.
        if (item.getHandInTimes() > 0 && classAvgCostTime > 0 && avgCostTime < classAvgCostTime * 0.2F) {
            //有做过作业，同时用时小于 班级平均用时*20%
            TextView avgCostTimeTv = helper.getView(R.id.avg_cost_time_tv);
            Drawable nav_up = XhTchApplication.getXhApplication().getResources().getDrawable(R.mipmap.ic_help);
            // setCompoundDrawables draws using the drawable's current bounds, so the bounds are
            // set to its own size first; without this the icon would not appear.
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            avgCostTimeTv.setCompoundDrawables(null, null, nav_up, null);
            avgCostTimeTv.setCompoundDrawablePadding(6);
            avgCostTimeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastHelper.showLong("用时过短，作业可能不认真");
                }
            });
        } else {
            //其他不显示图标和 监听
            TextView avgCostTimeTv = helper.getView(R.id.avg_cost_time_tv);
            Drawable nav_up = XhTchApplication.getXhApplication().getResources().getDrawable(R.mipmap.ic_help);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            avgCostTimeTv.setCompoundDrawablePadding(6);
            // Removes the icon and the click handler so a recycled row does not keep the
            // short-time warning.
            avgCostTimeTv.setCompoundDrawables(null, null, null, null);
            avgCostTimeTv.setOnClickListener(null);
        }

        // The text is always set; studentNoType then decides only the visibility, with 0 hiding
        // the view and any other value showing it.
        helper.setText(R.id.student_num_tv, item.getStudentNo());
        if (studentNoType == 0) {
            helper.getView(R.id.student_num_tv).setVisibility(View.GONE);
        } else if (studentNoType == 1) {
            helper.getView(R.id.student_num_tv).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.student_num_tv).setVisibility(View.VISIBLE);
        }

        // Replaces the formatted time with "---" when the work count is zero or negative, whatever
        // the average time holds.
        helper.setText(R.id.avg_cost_time_tv, item.getWorkCount() <= 0 ? "---" : avgCostStr);

        helper.setText(com.xh.widget.login.R.id.tv_num, "" + item.getWorkCount());
        // All cell helpers run in every mode; the mode switch below only hides or shows the
        // containers, so a later change of type needs only a rebind.
        submitStatics(helper, item);
        helper.setText(R.id.error_question_tv, item.getWrongTopics() + "");
        revisingStatics(helper, item);

        randomCorrectionTimes(helper, item);

        helper.setText(R.id.late_submit_times_tv, item.getDelayTimes() + "");
        // Any late submission turns the count orange; zero keeps it grey.
        if (item.getDelayTimes() > 0) {
            helper.setTextColor(R.id.late_submit_times_tv, Color.parseColor("#f48f4b"));
        } else {
            helper.setTextColor(R.id.late_submit_times_tv, Color.parseColor("#666666"));
        }
        unRevisingQuestion(helper, item);
        randomDoTimes(helper, item);
        duplicateDoTimes(helper, item);
        // Each case sets all twelve containers, so switching modes on a recycled holder leaves no
        // stale visibility.
        switch (type) {
            case TYPE_BROWSE_ALL: {
                helper.averageAchievementLl.setVisibility(View.VISIBLE);
                helper.errorCorrectionLl.setVisibility(View.GONE);
                helper.avgCostTimesLl.setVisibility(View.VISIBLE);
                helper.errorRateLl.setVisibility(View.VISIBLE);
                helper.revisingStaticsLl.setVisibility(View.VISIBLE);
                helper.delaySubmitTimesLl.setVisibility(View.VISIBLE);
                helper.errorQuestionLl.setVisibility(View.GONE);
                helper.randomCorrectionTimesLl.setVisibility(View.GONE);
                helper.lateSubmitTimesLl.setVisibility(View.GONE);
                helper.unRevisingTimesLl.setVisibility(View.GONE);
                helper.randomDoTimeLl.setVisibility(View.GONE);
                helper.duplicateDoTimeLl.setVisibility(View.GONE);
            }
            break;
            case TYPE_RANDOM_DO: {
                helper.averageAchievementLl.setVisibility(View.VISIBLE);
                helper.errorCorrectionLl.setVisibility(View.GONE);
                helper.avgCostTimesLl.setVisibility(View.VISIBLE);
                helper.errorRateLl.setVisibility(View.VISIBLE);
                helper.revisingStaticsLl.setVisibility(View.GONE);
                helper.delaySubmitTimesLl.setVisibility(View.GONE);
                helper.errorQuestionLl.setVisibility(View.GONE);
                helper.randomCorrectionTimesLl.setVisibility(View.GONE);
                helper.lateSubmitTimesLl.setVisibility(View.GONE);
                helper.unRevisingTimesLl.setVisibility(View.GONE);
                helper.randomDoTimeLl.setVisibility(View.VISIBLE);
                helper.duplicateDoTimeLl.setVisibility(View.VISIBLE);
            }
            break;
            case TYPE_PROOFREADING: {
                helper.averageAchievementLl.setVisibility(View.VISIBLE);
                helper.errorCorrectionLl.setVisibility(View.VISIBLE);
                helper.avgCostTimesLl.setVisibility(View.GONE);
                helper.errorRateLl.setVisibility(View.GONE);
                helper.revisingStaticsLl.setVisibility(View.GONE);
                helper.delaySubmitTimesLl.setVisibility(View.GONE);
                helper.errorQuestionLl.setVisibility(View.GONE);
                helper.randomCorrectionTimesLl.setVisibility(View.VISIBLE);
                helper.lateSubmitTimesLl.setVisibility(View.GONE);
                helper.unRevisingTimesLl.setVisibility(View.GONE);
                helper.randomDoTimeLl.setVisibility(View.GONE);
                helper.duplicateDoTimeLl.setVisibility(View.GONE);
            }
            break;
            case TYPE_SUBMIT: {
                helper.averageAchievementLl.setVisibility(View.VISIBLE);
                helper.errorCorrectionLl.setVisibility(View.GONE);
                helper.avgCostTimesLl.setVisibility(View.GONE);
                helper.errorRateLl.setVisibility(View.GONE);
                helper.revisingStaticsLl.setVisibility(View.GONE);
                helper.delaySubmitTimesLl.setVisibility(View.VISIBLE);
                helper.errorQuestionLl.setVisibility(View.GONE);
                helper.randomCorrectionTimesLl.setVisibility(View.GONE);
                helper.lateSubmitTimesLl.setVisibility(View.VISIBLE);
                helper.unRevisingTimesLl.setVisibility(View.GONE);
                helper.randomDoTimeLl.setVisibility(View.GONE);
                helper.duplicateDoTimeLl.setVisibility(View.GONE);
            }
            break;
            case TYPE_REVISING: {
                helper.averageAchievementLl.setVisibility(View.GONE);
                helper.errorCorrectionLl.setVisibility(View.GONE);
                helper.avgCostTimesLl.setVisibility(View.GONE);
                helper.errorRateLl.setVisibility(View.VISIBLE);
                helper.revisingStaticsLl.setVisibility(View.VISIBLE);
                helper.delaySubmitTimesLl.setVisibility(View.GONE);
                helper.errorQuestionLl.setVisibility(View.VISIBLE);
                helper.randomCorrectionTimesLl.setVisibility(View.GONE);
                helper.lateSubmitTimesLl.setVisibility(View.GONE);
                helper.unRevisingTimesLl.setVisibility(View.VISIBLE);
                helper.randomDoTimeLl.setVisibility(View.GONE);
                helper.duplicateDoTimeLl.setVisibility(View.GONE);
            }
            break;
        }
    }

    //重复组卷
    private void duplicateDoTimes(GradeTableViewHolder helper, StudentWorkStatics item) {
        if (item.getDuplicateDoTimes() > 0) {//重复组卷
            helper.setText(R.id.duplicate_do_time_tv, item.getDuplicateDoTimes() + "");
            helper.setTextColor(R.id.duplicate_do_time_tv, Color.parseColor("#f85a40"));
        } else {
            helper.setTextColor(R.id.duplicate_do_time_tv, Color.parseColor("#ff666666"));
            helper.setText(R.id.duplicate_do_time_tv, "无");
        }
    }

    //随机组卷
    private void randomDoTimes(GradeTableViewHolder helper, StudentWorkStatics item) {
        if (item.getRandomDoTimes() > 0) {//随机组卷
            helper.setText(R.id.random_do_time_tv, item.getRandomDoTimes() + "");
            helper.setTextColor(R.id.random_do_time_tv, Color.parseColor("#f85a40"));
        } else {
            helper.setTextColor(R.id.random_do_time_tv, Color.parseColor("#ff666666"));
            helper.setText(R.id.random_do_time_tv, "无");
        }
    }

    //未订正记录
    private void unRevisingQuestion(GradeTableViewHolder helper, StudentWorkStatics item) {
        // With no corrections, "---" is shown whatever the topic counts are. Otherwise, pending
        // unrevised topics show their count highlighted. If there are none, "已订完" appears only
        // when some topics were already revised, and "---" appears when there are none of either.
        if (item.getCorrectTimes() == 0) {
            helper.setTextColor(R.id.un_revising_times_tv, Color.parseColor("#666666"));
            helper.setText(R.id.un_revising_times_tv, "---");
        } else {
            if (item.getEmendTopics() > 0) {//未订正题目
                helper.setTextColor(R.id.un_revising_times_tv, Color.parseColor("#f85a40"));
                helper.setText(R.id.un_revising_times_tv, item.getEmendTopics() + "");
            } else {//没有未订正题目
                if (item.getHaveEmendTopics() > 0) {//已完成订正
                    helper.setTextColor(R.id.un_revising_times_tv, Color.parseColor("#666666"));
                    helper.setText(R.id.un_revising_times_tv, "已订完");
                } else {
                    helper.setTextColor(R.id.un_revising_times_tv, Color.parseColor("#666666"));
                    helper.setText(R.id.un_revising_times_tv, "---");
                }
            }
        }
    }

    //随机订正次数记录
    private void randomCorrectionTimes(GradeTableViewHolder helper, StudentWorkStatics item) {
        // A positive random-check count is shown highlighted, and zero or less shows "无" in grey.
        if (item.getRandomCheckTimes() > 0) {
            helper.setText(R.id.random_correction_times_tv, item.getRandomCheckTimes() + "");
            helper.setTextColor(R.id.random_correction_times_tv, Color.parseColor("#f85a40"));
        } else {
            helper.setText(R.id.random_correction_times_tv, "无");
            helper.setTextColor(R.id.random_correction_times_tv, Color.parseColor("#666666"));
        }
    }


    //订正次数整理
    private void revisingStatics(GradeTableViewHolder helper, StudentWorkStatics item) {
        int haveEmendTopics = item.getHaveEmendTopics();//已订正题目数
        int unEmendTimes = item.getUnEmendTimes();//未订正份数
        StringBuilder ret = new StringBuilder();
        if (item.getCorrectTimes() == 0) {
            helper.setText(R.id.revising_statics_tv, "---");
            helper.setTextColor(R.id.revising_statics_tv, Color.parseColor("#ff666666"));
            helper.setBackgroundResource(R.id.revising_statics_tv, R.drawable.cornet_00000000);
        } else {
            if (unEmendTimes > 0) {//未订正记录
                helper.setTextColor(R.id.revising_statics_tv, Color.parseColor("#f85a40"));
                ret.append("未订").append(unEmendTimes).append("份");
                helper.setText(R.id.revising_statics_tv, ret.toString());
            } else {
                if (haveEmendTopics > 0) {
                    helper.setText(R.id.revising_statics_tv, "已订完");
                    helper.setTextColor(R.id.revising_statics_tv, Color.parseColor("#ff666666"));
                    helper.setBackgroundResource(R.id.revising_statics_tv, R.drawable.cornet_00000000);
                } else {
                    if (item.getWorkCount() > 0) {//作业数大于0
                        if (item.getHandInTimes() == 0) {//未交作业
                            helper.setText(R.id.revising_statics_tv, "---");
                            helper.setTextColor(R.id.revising_statics_tv, Color.parseColor("#ff666666"));
                            helper.setBackgroundResource(R.id.revising_statics_tv, R.drawable.cornet_00000000);
                            return;
                        }
                    }
                    helper.setText(R.id.revising_statics_tv, "---");
                    helper.setTextColor(R.id.revising_statics_tv, Color.parseColor("#ff666666"));
                    helper.setBackgroundResource(R.id.revising_statics_tv, R.drawable.cornet_00000000);
                }
            }
        }
    }

    //作业数与缺交统计
    private void submitStatics(GradeTableViewHolder helper, StudentWorkStatics item) {
        // The missing count is the work count minus the hand-ins; for example, 5 assigned and 3
        // handed in gives "缺2". A zero work count is checked first and shows "---", and a hand-in
        // count larger than the work count would print a negative number.
        StringBuilder ret = new StringBuilder();
        int missing = item.getWorkCount() - item.getHandInTimes();
        if (item.getWorkCount() == 0) {
            helper.setText(R.id.delay_submit_times, "---");
            helper.setTextColor(R.id.delay_submit_times, Color.parseColor("#666666"));
        } else {
            if (missing == 0) {
                helper.setText(R.id.delay_submit_times, "全交");
                helper.setTextColor(R.id.delay_submit_times, Color.parseColor("#666666"));
            } else {
                helper.setTextColor(R.id.delay_submit_times, Color.parseColor("#f85a40"));
                ret.append("缺").append(missing);
                helper.setText(R.id.delay_submit_times, ret.toString());
            }
        }
    }

    /**
     * Callback for taps on a row's response area; it receives the student's user id and name from
     * the bound item.
     */
    public interface IOnMessageClickListener {
        void onMessageClick(long userId, String userName);
    }
}
