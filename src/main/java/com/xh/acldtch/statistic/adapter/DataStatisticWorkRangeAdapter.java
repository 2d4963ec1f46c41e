/*
 * Binds DataStatisticWorkRangeBean rows into a list where each row is either a month header or a
 * work entry, chosen by getMonthTag. Works created on the current day get a disabled checkbox, a
 * grey name and a visible tip. Taps on the month's select-all text, the checkbox and the work row
 * go to the base adapter's child-click listener.
 */
package com.xh.acldtch.statistic.adapter;

import androidx.annotation.Nullable;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.DataStatisticWorkRangeBean;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.acldtch.widget.selecttime.GetTimeUtil;

import java.util.List;

public class DataStatisticWorkRangeAdapter extends BaseQuickAdapter<DataStatisticWorkRangeBean, BaseViewHolder> {
    public DataStatisticWorkRangeAdapter(int layoutResId, @Nullable List<DataStatisticWorkRangeBean> data) {
        super(layoutResId, data);
        // Registering these ids routes taps on those views to the adapter's item-child click
        // listener.
        addChildClickViewIds(R.id.tv_month_isAllChoice, R.id.cb_leftWork, R.id.ll_leftWorkitem);
    }

    @Override
    protected void convert(BaseViewHolder helper, DataStatisticWorkRangeBean item) {
        CheckBox checkBox = helper.getView(R.id.cb_leftWork);
        TextView textView = helper.getView(R.id.tv_workName);
        // Both branches set every property because row views are recycled, and a reused row would
        // otherwise keep the previous row's disabled look.
        if (GetTimeUtil.isCurrentDayWork(item.getCreateTime())) {
            checkBox.setEnabled(false);
            checkBox.setBackgroundResource(R.mipmap.ic_xuanze_no);
            textView.setTextColor(getContext().getResources().getColor(R.color.color_c6c6c6));
            helper.setVisible(R.id.checkTips, true);
        } else {
            textView.setTextColor(getContext().getResources().getColor(R.color.color_666666));
            checkBox.setBackgroundResource(R.drawable.my_checkbox_wrong);
            checkBox.setEnabled(true);
            helper.setVisible(R.id.checkTips, false);
        }
        // A month tag of 1 marks a header row, which hides the work block and shows the month text
        // and its select-all state.
        if (item.getMonthTag() == 1) {
            helper.setVisible(R.id.rl_mohtTag, true);
            helper.setVisible(R.id.ll_leftWorkitem, false);
            helper.setText(R.id.tv_month_value, item.getMonthTagString());
            helper.setText(R.id.tv_month_isAllChoice, item.getTagMonthState());//设置是否全选
        } else {
            helper.setVisible(R.id.ll_leftWorkitem, true);
            helper.setVisible(R.id.rl_mohtTag, false);
            textView.setText(item.getName());
            // Sheet works cap the name at the dp_310 dimension, and the else branch removes the
            // cap so a recycled row does not keep it.
            if (item.isSheetWork()) {//答案卡为试卷答案卡 做特殊处理
                textView.setMaxWidth(textView.getResources().getDimensionPixelOffset(R.dimen.dp_310));
            } else {
                textView.setMaxWidth(Integer.MAX_VALUE);
            }
            helper.setText(R.id.workCount, String.valueOf(item.getTopicNum() + "题"));
            helper.setText(R.id.tv_workTime, CommonUtil.convertDate(item.getCreateTime()) + CommonUtil.convertDayDate(item.getCreateTime()));
            if (item.getWorkChecked()) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
        }
        // These lines run for both row kinds: the time is set again, the sheet marker follows
        // isSheetWork, and the question count set above is always hidden.
        helper.setText(R.id.tv_workTime, CommonUtil.convertDate(item.getCreateTime()) + CommonUtil.convertDayDate(item.getCreateTime()));
        helper.setVisible(R.id.type_card, item.isSheetWork());
        helper.setVisible(R.id.tv_workTime, true);
        helper.setVisible(R.id.workCount, false);
    }
}
