/*
 * Binds each StudentWorkStatistic to one row of a RecyclerView list of per-student homework
 * results. BaseQuickAdapter calls convert for every row it shows. convert fills in the row number,
 * name, accuracy, submit time, time spent, several counts and the review label, and hides any
 * field whose value is zero or absent. schedule decides the swipe menu and the submit-time text,
 * and correctState decides the accuracy and the review label. Rows are recycled, so every branch
 * sets both visibility and text or color; otherwise values from an earlier student would stay on
 * screen.
 */
package com.xh.acldtch.module.homework.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.StudentWorkStatistic;
import com.xh.acldtch.utils.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class WorkStatOldAdapter extends BaseQuickAdapter<StudentWorkStatistic, BaseViewHolder> {

    public WorkStatOldAdapter(int layoutResId, List data) {
        super(layoutResId, data);
        // Registers these child views so that taps on them reach the adapter's child-click
        // listener, including right_menu and layout_fix while they are hidden.
        addChildClickViewIds(R.id.right_menu2, R.id.item_layout, R.id.name, R.id.accuracy, R.id.tv_uncorrect, R.id.right_menu, R.id.layout_fix);
    }

    /**
     * Runs on every bind, so each block below must set all state it touches, whichever student the
     * holder showed before.
     */
    @Override
    protected void convert(BaseViewHolder helper, StudentWorkStatistic item) {
        addChildClickViewIds(R.id.right_menu2);
        addChildClickViewIds(R.id.item_layout);
        addChildClickViewIds(R.id.name);
        addChildClickViewIds(R.id.accuracy);
        addChildClickViewIds(R.id.tv_uncorrect);
        // The swipe menu is shown only when schedule is above 2; for 0, 1 or 2 it is hidden.
        if (item.getSchedule() > 2) {
            // 左滑菜单显示
            helper.setGone(R.id.right_menu, false);
            addChildClickViewIds(R.id.right_menu);
        } else {
            helper.setGone(R.id.right_menu, true);
        }
        TextView nameTv = helper.getView(R.id.name);
        helper.setText(R.id.stu_id, item.getStudentNo());
        // The row number is the item's index in the adapter data plus one, so the first student
        // shows 1.
        helper.setText(R.id.stu_no, (getItemPosition(item) + 1) + "");
        helper.setText(R.id.name, item.getUserName());
        // 是否隐藏作答正确率  完成状态为0 并且正确率为0 隐藏
        if (item.getCorrectState() == 0 && item.getScore() == 0) {
            helper.setGone(R.id.accuracy, true);
        } else {
            helper.setGone(R.id.accuracy, false);
            helper.setText(R.id.accuracy, CommonUtil.formatScore(item.getScore(), false, item.getWorkId()));
        }
        // 提交时间
        if (item.getSchedule() == 0) {
            // 未下
            helper.setText(R.id.submit_time, "未下");
            helper.setGone(R.id.submit_day, true);
            // Gray is set here so that a recycled row's red or default color does not carry over.
            helper.setTextColor(R.id.submit_time, nameTv.getContext().getResources().getColor(R.color.gray));
        } else {
            helper.setGone(R.id.submit_day, false);
            // 判断是否已提
            long handInTime = item.getHandInTime();
            // The answer counts as missing only when there is no hand-in time and schedule is 1 or
            // 2; every other case, including schedule above 2, falls through to showing
            // handInTime.
            boolean noAnswer = (handInTime == 0) && (item.getSchedule() == 1 || item.getSchedule() == 2);
            if (noAnswer) {
                // 未作答 提交时间显示为缺
                helper.setText(R.id.submit_time, "缺");
                helper.setGone(R.id.submit_day, true);
                helper.setTextColor(R.id.submit_time, nameTv.getContext().getResources().getColor(R.color.gray));
            } else {
                // 作答已提
                Date date = new Date(handInTime);
                // Date reads handInTime as epoch milliseconds, and SimpleDateFormat uses the
                // device's default time zone; the calendar day goes separately into submit_day
                // through CommonUtil.convertDate.
                helper.setText(R.id.submit_time, new SimpleDateFormat("HH:mm").format(date));
                helper.setText(R.id.submit_day, CommonUtil.convertDate(handInTime));
                // delayState 1 is gray and 2 is red; any other value uses the name's text color.
                if (item.getDelayState() == 1) {
                    helper.setTextColor(R.id.submit_time, nameTv.getContext().getResources().getColor(R.color.gray));
                    helper.setTextColor(R.id.submit_day, nameTv.getContext().getResources().getColor(R.color.gray));
                } else if (item.getDelayState() == 2) {
                    helper.setTextColor(R.id.submit_time, nameTv.getContext().getResources().getColor(R.color.bg_red_e74));
                    helper.setTextColor(R.id.submit_day, nameTv.getContext().getResources().getColor(R.color.bg_red_e74));
                } else {
                    helper.setTextColor(R.id.submit_time, nameTv.getCurrentTextColor());
                    helper.setTextColor(R.id.submit_day, nameTv.getCurrentTextColor());
                }
            }
        }
        // 用时
        if (item.getCostTime() == 0) {
            helper.setGone(R.id.work_time, true);
        } else {
            helper.setGone(R.id.work_time, false);
            long costTime = item.getCostTime();
            // costTime is split into whole minutes and the seconds left over: 125 gives 2 and 5,
            // shown as 02:05, and 754 gives 12:34. Minutes get a leading zero only below 10, so
            // 3600 shows 60:00.
            long min = costTime / 60;
            long second = costTime % 60;
            String s = String.valueOf(second);
            if (second < 10) {
                s = "0" + second;
            }
            helper.setText(R.id.work_time, min < 10 ? ("0" + min + ":" + s) : (min + ":" + s) + "");
        }
        // 求助次数
        if (item.getForHelpTimes() == 0) {
            helper.setGone(R.id.tv_help_num, true);
        } else {
            helper.setGone(R.id.tv_help_num, false);
            helper.setText(R.id.tv_help_num, String.valueOf(item.getForHelpTimes()));
        }
        // 错题数量
        if (item.getWrongNum() == 0) {
            helper.setGone(R.id.tv_error_num, true);
        } else {
            helper.setGone(R.id.tv_error_num, false);
            helper.setText(R.id.tv_error_num, String.valueOf(item.getWrongNum()));
        }
        // 待订正题数量
        if (item.getEmendTopicNum() == 0) {
            helper.setGone(R.id.tv_uncorrect, true);
        } else {
            helper.setGone(R.id.tv_uncorrect, false);
            helper.setText(R.id.tv_uncorrect, String.valueOf(item.getEmendTopicNum()));
        }
        // 订正情况
        helper.setGone(R.id.fix, false);
        helper.setGone(R.id.iv_fix, true);
        addChildClickViewIds(R.id.layout_fix);
        // Orange marks pending fixes. For example, haveEmendTopicNum 0 with emendTopicCorrectNum 3
        // shows 0 in black_dark. When both are zero the text is cleared and the color is left as
        // it was.
        if (item.getHaveEmendTopicNum() > 0 || item.getEmendTopicCorrectNum() > 0) {
            helper.setTextColor(R.id.fix, ContextCompat.getColor(nameTv.getContext(), item.getHaveEmendTopicNum() > 0 ? R.color.orange : R.color.black_dark));
            helper.setText(R.id.fix, String.valueOf(item.getHaveEmendTopicNum()));
        } else {
            helper.setText(R.id.fix, "");
        }
        // 检错分数
        if (item.getCheckWrongScore() == 0) {
            helper.setGone(R.id.error_check, true);
        } else {
            helper.setGone(R.id.error_check, false);
            // A positive value gets a minus sign and a negative one is shown as it is: 3 shows -3,
            // and -2 shows -2.
            helper.setText(R.id.error_check, item.getCheckWrongScore() < 0 ? (item.getCheckWrongScore() + "") : ("-" + item.getCheckWrongScore()));
        }
        // 批阅情况
        switch (item.getCorrectState()) {
            case 0:
                helper.setText(R.id.tv_correct_stat, "");
                break;
            case 1:
                helper.setText(R.id.tv_correct_stat, "已总批");
                break;
            case 2:
                helper.setText(R.id.tv_correct_stat, "已单批");
                break;
            case 3:
                helper.setText(R.id.tv_correct_stat, "已批订");
                break;
        }
        // 查看详情
        if (item.getHaveSeen() == 0) {
            helper.setGone(R.id.tv_see_detail, true);
        } else {
            helper.setGone(R.id.tv_see_detail, false);
        }
    }
}
