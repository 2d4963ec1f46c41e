/*
 * Caches the rows of one grade-table item. The constructor looks up each LinearLayout once by id
 * in the given item view, so binding code can fill, show or hide the rows through these final
 * fields without searching the view again. The view itself is also kept, and nothing is reassigned
 * after construction.
 */
package com.xh.acldtch.module.homework.holder;

import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;

public class GradeTableViewHolder extends BaseViewHolder {
    public final View view;
    public final LinearLayout averageAchievementLl;//平均成绩
    public final LinearLayout errorCorrectionLl;//订正情况
    public final LinearLayout avgCostTimesLl;//平均耗时
    public final LinearLayout errorRateLl;//错题率
    public final LinearLayout delaySubmitTimesLl;//延迟提交次数
    public final LinearLayout errorQuestionLl;//错题

    public final LinearLayout revisingStaticsLl;//订正统计情况
    public final LinearLayout randomCorrectionTimesLl;//随机订正次数
    public final LinearLayout lateSubmitTimesLl;//超时提交次数
    public final LinearLayout unRevisingTimesLl;//未订正


    public final LinearLayout randomDoTimeLl;//随机做题次数
    public final LinearLayout duplicateDoTimeLl;//重复做题次数

    /**
     * findViewById returns null for an id the inflated layout does not contain, so a row missing
     * from a given item layout leaves its field null.
     */
    public GradeTableViewHolder(View view) {
        super(view);
        // The i and o trace calls with the same number bracket the lookups and are kept paired.
        AppMethodBeat.i(17646);
        this.view = view;
        averageAchievementLl = view.findViewById(R.id.average_achievement_ll);
        errorCorrectionLl = view.findViewById(R.id.error_correction_ll);
        avgCostTimesLl = view.findViewById(R.id.avg_cost_time_ll);
        errorRateLl = view.findViewById(R.id.error_rate_ll);
        delaySubmitTimesLl = view.findViewById(R.id.delay_submit_times_ll);
        errorQuestionLl = view.findViewById(R.id.error_question_ll);


        revisingStaticsLl = view.findViewById(R.id.revising_statics_ll);
        randomCorrectionTimesLl = view.findViewById(R.id.random_correction_times_ll);
        lateSubmitTimesLl = view.findViewById(R.id.late_submit_times_ll);
        unRevisingTimesLl = view.findViewById(R.id.un_revising_times_ll);


        randomDoTimeLl = view.findViewById(R.id.random_do_time_ll);
        duplicateDoTimeLl = view.findViewById(R.id.duplicate_do_time_ll);

        AppMethodBeat.o(17646);
    }
}
