/*
 * Binds one homework summary per row: two weighted views show the score as a share of 100, and the
 * name, score text, colours and backgrounds depend on the record's schedule, absence flag and
 * proofreading fields. Every branch of convert sets the name colour, the score text and colour,
 * and both backgrounds, so a recycled row never keeps styling from the item it showed before.
 */
package com.xh.acldtch.module.homework.adapter;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.acldtch.R;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.homework.bean.HomeWorkStatics;
import com.xh.acldtch.module.homework.holder.HomeWorkStaticsListViewHolder;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.acldtch.utils.CommonUtil;

import java.util.List;

/**
 * Rows inflate item_home_work_statics, and the custom holder exposes the bar, text and container
 * views as fields that convert reads directly.
 */
public class HomeWorkStaticsListAdapter extends BaseQuickAdapter<HomeWorkStatics, HomeWorkStaticsListViewHolder> {
    public HomeWorkStaticsListAdapter(List<HomeWorkStatics> datas) {
        super(R.layout.item_home_work_statics, datas);
    }


    protected void convert(HomeWorkStaticsListViewHolder helper, HomeWorkStatics homeWorkStatics) {
        float scoreFloat = ScoreUtil.getScoreFloat(homeWorkStatics.getScore());
        LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) helper.fractionLightYellowIv.getLayoutParams();
        // The two weights add to 100, so a score of 75 gives the yellow view 75 and the white view
        // 25, splitting their weighted space 75 to 25.
        llp.weight = scoreFloat;
        helper.fractionLightYellowIv.setLayoutParams(llp);
        LinearLayout.LayoutParams llp2 = (LinearLayout.LayoutParams) helper.fractionWhiteIv.getLayoutParams();
        llp2.weight = 100 - scoreFloat;
        helper.fractionWhiteIv.setLayoutParams(llp2);
        helper.homeWorkNameTv.setText(homeWorkStatics.getName());
        // Schedule values of 4 and up take the handed-in path, and anything lower falls to the
        // missing branch below.
        if (homeWorkStatics.getSchedule() >= 4) {
            // Even on the handed-in path, an absent student gets the absence text and the
            // highlighted background on both the score box and the whole row.
            if (homeWorkStatics.isNoHandExam()) {
                helper.homeWorkNameTv.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.color_666666));
                helper.expressFractionLl.setBackgroundResource(R.drawable.cornet_0_00000000_ff697c_bg);
                helper.homeWorkFractionTv.setText("缺考");
                helper.homeWorkFractionTv.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.black_dark));
                helper.llContent.setBackgroundResource(R.drawable.cornet_0_00000000_ff697c_bg);
            } else {
                // The score is formatted against the item's total score and suffixed with 分, and
                // it is built once for both text branches below.
                String score = CommonUtil.formatScore(scoreFloat, false, homeWorkStatics.getTotalScore()) + "分";
                if (homeWorkStatics.getSchedule() == 4) {
                    // Only at schedule exactly 4, with proofreading state 1 and score form 1, does
                    // the row show 未批 instead of the score; higher schedules always show the
                    // score.
                    if (homeWorkStatics.getProofreadState() == 1 && homeWorkStatics.getScoreForm() == 1) {
                        helper.homeWorkFractionTv.setText("未批");
                    } else {
                        helper.homeWorkFractionTv.setText(score);
                    }
                } else {
                    helper.homeWorkFractionTv.setText(score);
                }
                if (homeWorkStatics.getSchedule() == 6) {
                    helper.expressFractionLl.setBackgroundResource(R.drawable.bg_stroker_e7e7e7);
                    helper.homeWorkFractionTv.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.black_dark));
                    helper.homeWorkNameTv.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.color_666666));
                } else {
                    helper.expressFractionLl.setBackgroundResource(R.drawable.bg_stroker_e7e7e7);
                    helper.homeWorkFractionTv.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.black_dark));
                    helper.homeWorkNameTv.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.color_666666));
                }
                // Clearing the row background removes any highlight that a recycled view still
                // carries from an absent or missing item.
                helper.llContent.setBackground(null);
            }
        } else {
            // Not handed in: show missing exam or missing submission
            helper.homeWorkNameTv.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.color_666666));
            helper.expressFractionLl.setBackgroundResource(R.drawable.cornet_0_00000000_ff697c_bg);
            if (homeWorkStatics.isNoHandExam()) {
                helper.homeWorkFractionTv.setText("缺考");
            } else {
                helper.homeWorkFractionTv.setText("缺交");
            }
            helper.homeWorkFractionTv.setTextColor(XhTchApplication.getXhApplication().getResources().getColor(R.color.black_dark));
            helper.llContent.setBackgroundResource(R.drawable.cornet_0_00000000_ff697c_bg);
        }
    }


}
