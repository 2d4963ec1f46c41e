/*
 * Renders one homework row of a revising statistics list from a HomeWorkStatics item, using the
 * item_home_work_statics layout. On every bind the light-yellow and white score-bar segments are
 * given their weights and then hidden. The item's schedule value then picks the label text and the
 * background of the score area, in four cases: below 4, exactly 4, exactly 6 (split on whether
 * unEmendNum is positive), and any other value. The homework name is always set, and the warning
 * text is always cleared and hidden.
 */
package com.xh.acldtch.module.homework.adapter;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.acldtch.R;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.bean.HomeWorkStatics;
import com.xh.acldtch.module.homework.holder.HomeWorkRevisingStaticsListViewHolder;

import java.util.List;

public class HomeWorkRevisingStaticsListAdapter extends BaseQuickAdapter<HomeWorkStatics, HomeWorkRevisingStaticsListViewHolder> {
    public HomeWorkRevisingStaticsListAdapter(@Nullable List<HomeWorkStatics> data) {
        super(R.layout.item_home_work_statics, data);
    }

    @Override
    protected void convert(HomeWorkRevisingStaticsListViewHolder helper, HomeWorkStatics item) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) helper.fractionLightYellowIv.getLayoutParams();
        // A zero weight plus GONE makes this segment take no share of the LinearLayout's space.
        layoutParams.weight=0f;
        helper.fractionLightYellowIv.setLayoutParams(layoutParams);
        helper.fractionLightYellowIv.setVisibility(View.GONE);//浅黄色部分不显示

        LinearLayout.LayoutParams layoutParamsWhite = (LinearLayout.LayoutParams) helper.fractionWhiteIv.getLayoutParams();
        // The white segment's weight is the remainder of 100, for example a score of 80 gives 20,
        // though the view is hidden right after.
        layoutParamsWhite.weight=100-item.getScore();
        helper.fractionWhiteIv.setLayoutParams(layoutParamsWhite);
        helper.fractionWhiteIv.setVisibility(View.GONE);//白色部分不显示


        // The order of checks matters: values 5 and above 6 fall through to the final branch.
        if (item.getSchedule() < 4) {
            helper.homeWorkNameTv.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.color_666666));
            // The background is cleared first and then set to the drawable for the
            // missing-submission state.
            helper.expressFractionLl.setBackgroundResource(0);
            helper.expressFractionLl.setBackgroundResource(R.drawable.cornet_0_00000000_ff697c_bg);
            helper.homeWorkFractionTv.setText("缺交");
            helper.homeWorkFractionTv.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.black_dark));
        } else if (item.getSchedule() == 4) {
            helper.homeWorkNameTv.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.color_666666));
            helper.homeWorkFractionTv.setText("作业未批改");
            helper.expressFractionLl.setBackgroundResource(R.drawable.cornet_0_00000000_bg);
            helper.homeWorkFractionTv.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.black_dark));
        } else if(item.getSchedule()==6){
            //订正状态：有未订正题目时显示其数量
            helper.homeWorkNameTv.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.color_666666));
            // A positive unrevised count shows, for example, "未订3" on the FFF3E0 background; zero
            // or less shows an empty label on the 55c8a2 colour.
            if(item.getUnEmendNum() >0){
                helper.homeWorkFractionTv.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.black_dark));
                helper.expressFractionLl.setBackgroundResource(0);
                helper.expressFractionLl.setBackgroundColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.color_FFF3E0));
                helper.homeWorkFractionTv.setText("未订"+item.getUnEmendNum());
            } else {
                helper.homeWorkFractionTv.setText("");
                helper.homeWorkFractionTv.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.black_dark));
                helper.expressFractionLl.setBackgroundColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.color_55c8a2));
            }
        } else {
            //其他状态
            helper.homeWorkFractionTv.setText("");
            helper.homeWorkNameTv.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.color_666666));
            helper.homeWorkFractionTv.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.black_dark));
            helper.expressFractionLl.setBackgroundColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.black));
        }

        helper.homeWorkNameTv.setText(item.getName());
        // The warning is reset on every bind, so a recycled holder never shows an old warning.
        helper.homeWorkWarnTv.setText("");
        helper.homeWorkWarnTv.setVisibility(View.GONE);
    }
}
