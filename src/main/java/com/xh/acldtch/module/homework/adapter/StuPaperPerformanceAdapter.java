/*
 * Binds one row per student for a paper's statistics: rank, student number, name, hand-in time,
 * lecture count and self score.
 */
package com.xh.acldtch.module.homework.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.acldtch.R;
import com.xh.acldtch.module.homework.bean.StuPaperPerformance;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.utils.TimeUtil;

import java.util.List;

public class StuPaperPerformanceAdapter extends BaseQuickAdapter<StuPaperPerformance, BaseViewHolder> {
    public StuPaperPerformanceAdapter(int layoutResId, List<StuPaperPerformance> data, String workId) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, StuPaperPerformance stuPaperPerformance) {
        // Rank is the item's index in the adapter's data plus one, so it follows the order of the
        // list as given, and the first item reads 1.
        baseViewHolder.setText(R.id.paper_workstat_stu_rank_tv, (getItemPosition(stuPaperPerformance) + 1) + "");
        baseViewHolder.setText(R.id.paper_workstat_stu_no_tv, stuPaperPerformance.getStudentNo());
        baseViewHolder.setText(R.id.paper_workstat_stu_name_tv, stuPaperPerformance.getUserName());
        // A hand-in time of 0 is treated as no time and leaves the cell blank; any other value is
        // a millisecond timestamp shown as time above month-day.
        if (stuPaperPerformance.getHandInTime() != 0) {
            baseViewHolder.setText(R.id.paper_workstat_stu_uptime_tv, TimeUtil.msToString(stuPaperPerformance.getHandInTime(), "HH:mm") + "\n" + TimeUtil.msToString(stuPaperPerformance.getHandInTime(), "MM-dd"));
        } else {
            baseViewHolder.setText(R.id.paper_workstat_stu_uptime_tv, "");
        }
        baseViewHolder.setText(R.id.paper_workstat_stu_playnum_tv, stuPaperPerformance.getLectureNum() + "");
        // Negative self scores show a dash, while zero and up are formatted against a total of
        // 100.
        if (stuPaperPerformance.getSelfScore() >= 0) {
            baseViewHolder.setText(R.id.paper_workstat_stu_score_tv, CommonUtil.formatScore(stuPaperPerformance.getSelfScore(), false, 100));
        } else {
            baseViewHolder.setText(R.id.paper_workstat_stu_score_tv, "——");
        }
    }
}
