/*
 * Renders a mixed list of month header rows and work rows from StudentDataWorkBean, using one
 * layout whose header and work sections are toggled per row. Work rows mirror the bean's checked
 * flag into a checkbox and enable it or grey it out based on creation time, exam status and
 * examSelectConfig. Tap targets are registered as child click ids, so the host handles selection
 * through the adapter's child click callback.
 */
package com.xh.acldtch.statistic.adapter;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.statistic.bean.StudentDataWorkBean;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.selecttime.GetTimeUtil;

import java.util.List;

public class StudentDataWorkMainContentAdapter
        extends BaseQuickAdapter<StudentDataWorkBean, BaseViewHolder> {

    /**
     * Only the value 1 lets exam rows be chosen, and then only when they are not same-day work;
     * the default 2, like any other value, disables every exam checkbox.
     */
    private int examSelectConfig=2;
    public void setExamSelectConfig(int examSelectConfig){
        this.examSelectConfig=examSelectConfig;
    }

    public StudentDataWorkMainContentAdapter(int layoutResId,
                                             List<StudentDataWorkBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, StudentDataWorkBean item) {
        AppMethodBeat.i(29424);
        // Header row: shows rl_mohtTag, hides the work section, and fills in the month label and
        // its select-all state text.
        if (item.getMonthTag() == 1){
            addChildClickViewIds(R.id.tv_month_isAllChoice);
            helper.setGone(R.id.rl_mohtTag,false);
            helper.setGone(R.id.ll_leftWorkitem,true);
            helper.setText(R.id.tv_month_value,item.getMonthTagString());
            helper.setText(R.id.tv_month_isAllChoice, item.getTagMonthState());
        }else {
            TextView tv_calssName=helper.getView(com.xh.widget.login.R.id.tv_message);
            TextView tv_workName=helper.getView(R.id.tv_workName);
            CheckBox cb_leftWork=helper.getView(R.id.cb_leftWork);
            // Rows created later than GetTimeUtil.getAfterDay of the current time start out
            // disabled and grey, with tv_message shown. The exam branches below then set the
            // checkbox, name colour and message again, so only ll_leftWorkitem keeps this
            // date-based state.
            if (item.getCreateTime()>GetTimeUtil.getAfterDay(System.currentTimeMillis())) {
                helper.getView(R.id.cb_leftWork).setEnabled(false);
                helper.getView(R.id.ll_leftWorkitem).setEnabled(false);
                helper.setTextColor(R.id.tv_workName, ContextCompat.getColor(cb_leftWork.getContext(), R.color.color_c6c6c6));
                helper.setGone(com.xh.widget.login.R.id.tv_message,false);
            } else {
                helper.getView(R.id.cb_leftWork).setEnabled(true);
                helper.getView(R.id.ll_leftWorkitem).setEnabled(true);
                helper.setTextColor(R.id.tv_workName, ContextCompat.getColor(cb_leftWork.getContext(), R.color.color_666666));
                helper.setGone(com.xh.widget.login.R.id.tv_message,true);
            }
            addChildClickViewIds(R.id.cb_leftWork);
            addChildClickViewIds(R.id.ll_leftWorkitem);
            helper.setGone(R.id.ll_leftWorkitem,false);
            helper.setGone(R.id.rl_mohtTag,true);
            tv_workName.setText(item.getWorkName());
            if (item.getWorkFlag() == 4) {
                helper.setGone(R.id.type_card, false);
            } else {
                helper.setGone(R.id.type_card, true);
            }
            helper.setText(R.id.tv_workTime,
                    CommonUtil.convertDate(item.getCreateTime()) + CommonUtil.convertDayDate(item.getCreateTime()));
            // Set explicitly on every bind, because a recycled checkbox keeps the checked state of
            // the row it last showed.
            if (item.isWorkChecked()) {
                cb_leftWork.setChecked(true);
            } else {
                cb_leftWork.setChecked(false);
            }
            if (item.isExam()){
                helper.setText(com.xh.widget.login.R.id.tv_message, R.string.examCheckTips);
                // Example: with config 1, an exam for which isCurrentDayWork is true gets a
                // disabled checkbox, a grey name and the exam tip, while an exam from another day
                // stays selectable.
                if (examSelectConfig == 1){
                    if (GetTimeUtil.isCurrentDayWork(item.getCreateTime())) {
                        cb_leftWork.setEnabled(false);
                        cb_leftWork.setBackgroundResource(R.mipmap.ic_xuanze_no);
                        tv_workName.setTextColor(cb_leftWork.getContext().getResources().getColor(R.color.color_c6c6c6));
                        helper.setGone(com.xh.widget.login.R.id.tv_message,false);
                    }else {
                        tv_workName.setTextColor(cb_leftWork.getContext().getResources().getColor(R.color.color_666666));
                        cb_leftWork.setBackgroundResource(R.drawable.my_checkbox_wrong);
                        cb_leftWork.setEnabled(true);
                        helper.setGone(com.xh.widget.login.R.id.tv_message,true);
                    }
                }else {
                    cb_leftWork.setEnabled(false);
                    cb_leftWork.setBackgroundResource(R.mipmap.ic_xuanze_no);
                    tv_workName.setTextColor(cb_leftWork.getContext().getResources().getColor(R.color.color_c6c6c6));
                    helper.setGone(com.xh.widget.login.R.id.tv_message,false);
                }
            }else {
                tv_workName.setTextColor(cb_leftWork.getContext().getResources().getColor(R.color.color_666666));
                cb_leftWork.setBackgroundResource(R.drawable.my_checkbox_wrong);
                cb_leftWork.setEnabled(true);
                helper.setGone(com.xh.widget.login.R.id.tv_message,true);
            }
        }
        // Runs for both row kinds after the branches above, so it has the final say on type_card:
        // the exam icon for exams, the card icon for sheet work, and hidden otherwise, which
        // replaces the earlier workFlag check. workCount is always hidden.
        helper.setGone(R.id.workCount, true);
        if (item.isExam()) {
            helper.setGone(R.id.type_card, false);
            helper.setImageResource(R.id.type_card,R.mipmap.exam_icon);
        } else {
            if (item.isSheetWork()) {
                helper.setGone(R.id.type_card, false);
                helper.setImageResource(R.id.type_card, R.mipmap.card_icon);
            } else {
                helper.setGone(R.id.type_card, true);
            }
        }
        AppMethodBeat.o(29424);
    }
}
