/*
 * Binds LeftWorkBean rows of two kinds in one list: month header rows, where getIsMonthTag is 1,
 * and work rows. Each kind shows its own container and hides the other. Each forwards clicks on
 * its clickable view to the adapter's item-child click handling with the item's current position.
 * Work rows show the name, topic count, date and a check box, and for exams examSelectConfig
 * decides whether that box is enabled.
 */
package com.xh.acldtch.widget.multitree;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.utils.CommonUtil;

import java.util.List;

public class LeftMainContentAdapter extends BaseQuickAdapter<LeftWorkBean, BaseViewHolder> {
    /**
     * A value of 1 lets exam rows be selected; any other value, the default 2 included, disables
     * their check box.
     */
    private int examSelectConfig = 2;

    public LeftMainContentAdapter(int layoutResId, List<LeftWorkBean> data) {
        super(layoutResId, data);
    }

    public void setExamSelectConfig(int examSelectConfig) {
        this.examSelectConfig = examSelectConfig;
    }

    @Override
    protected void convert(BaseViewHolder helper, LeftWorkBean item) {
        AppMethodBeat.i(25531);
        CheckBox checkBox = helper.getView(R.id.cb_leftWork);
        TextView name = helper.getView(R.id.tv_workName);
        if (item.getIsMonthTag() == 1) {
            // The position is looked up at click time rather than at bind time, so it stays
            // correct if rows shift.
            helper.getView(R.id.tv_month_isAllChoice).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(25513);
                    setOnItemChildClick(v, getItemPosition(item));
                    AppMethodBeat.o(25513);
                }
            });

            // setGone hides a view with true and shows it with false. Rows are recycled, so both
            // containers are set on every bind.
            helper.setGone(R.id.rl_mohtTag, false);
            helper.setGone(R.id.ll_leftWorkitem, true);
            helper.setText(R.id.tv_month_value, item.getMonthTagString());
            helper.setText(R.id.tv_month_isAllChoice, item.getTagMonthState());
        } else {
            helper.getView(R.id.ll_leftWorkitem).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppMethodBeat.i(25515);
                    setOnItemChildClick(v, getItemPosition(item));
                    AppMethodBeat.o(25515);
                }
            });
            helper.setGone(R.id.ll_leftWorkitem, false);
            helper.setGone(R.id.rl_mohtTag, true);
            name.setText(item.getName());
            // Sheet works cap the name at the dp_180 dimension. Other rows lift the cap, which
            // must be reset because the view may be reused.
            if (item.isSheetWork())
                name.setMaxWidth(name.getResources().getDimensionPixelOffset(R.dimen.dp_180));
            else
                name.setMaxWidth(Integer.MAX_VALUE);

            // The count and the suffix are joined into one string; for example, 5 becomes "5题".
            helper.setText(R.id.workCount, String.valueOf(item.getTopicNum() + "题"));
            // The time text is the two CommonUtil formats of createTime placed side by side.
            helper.setText(R.id.tv_workTime, CommonUtil.convertDate(item.getCreateTime()) + CommonUtil.convertDayDate(item.getCreateTime()));
            //给item 添加选中状态
            if (item.getIsChecked() == 1) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }

            // Every branch sets the text color, background, enabled state and tip visibility, so a
            // recycled view never keeps another row's look.
            if (item.isExam()) {
                // 当前作业为考试；是否显示多选，根据设置来定
                helper.setText(R.id.checkTips, R.string.examCheckTips);
                // The exam tip is shown only when selection is disabled; when it is allowed, the
                // tip is hidden.
                if (examSelectConfig == 1) {//可选
                    name.setTextColor(checkBox.getContext().getResources().getColor(R.color.color_666666));
                    checkBox.setBackgroundResource(R.drawable.my_checkbox_wrong);
                    checkBox.setEnabled(true);
                    helper.setGone(R.id.checkTips, true);
                } else {
                    checkBox.setEnabled(false);
                    checkBox.setBackgroundResource(R.mipmap.ic_xuanze_no);
                    name.setTextColor(checkBox.getContext().getResources().getColor(R.color.color_c6c6c6));
                    helper.setGone(R.id.checkTips, false);
                }
            } else {// 当前作业为非考试
                name.setTextColor(checkBox.getContext().getResources().getColor(R.color.color_666666));
                checkBox.setBackgroundResource(R.drawable.my_checkbox_wrong);
                checkBox.setEnabled(true);
                helper.setGone(R.id.checkTips, true);
            }
        }

        // Applies to both row kinds: the exam icon shows only for exams and is hidden otherwise.
        if (item.isExam()) {
            helper.setGone(R.id.type_card, false);
            helper.setImageResource(R.id.type_card, R.mipmap.exam_icon);
        } else {
            helper.setGone(R.id.type_card, true);
        }
        AppMethodBeat.o(25531);
    }

    public void notifyDataSetChanged(List<LeftWorkBean> datas) {
        AppMethodBeat.i(25535);
        // Replaces the adapter's whole data set with the given list through setNewData.
        setNewData(datas);
        AppMethodBeat.o(25535);
    }
}
