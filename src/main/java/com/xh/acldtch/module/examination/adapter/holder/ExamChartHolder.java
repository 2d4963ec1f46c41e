/*
 * Draws one chart column for a question: a zhen bar for a relative score of zero or more, a fu bar
 * for a negative score, each with a percent label, while the question number goes in tv_num_zhen
 * for negative scores and tv_num_fu otherwise. setCharData first splits the fixed column height
 * between zhen_ll and fu_ll in proportion to the largest positive and negative scores, so every
 * column shares one baseline, then sizes the bar against its half and sets which views are
 * visible. A null question hides all bars, labels and numbers; an unmarked one shows its number
 * and a status text, plus iv_num_fu when isStart is true. clickEffect switches between normal and
 * highlighted colors, and the click handler calls it before the listener.
 */
package com.xh.acldtch.module.examination.adapter.holder;

import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.liftview.TakeLiftRecyclerView;
import com.xh.acldlib.utils.DensityHelper;
import com.xh.acldlib.utils.NumberUtil;
import com.xh.acldtch.R;
import com.xh.acldtch.module.XhTchApplication;
import com.xh.acldtch.module.examination.bean.ExamChartResponse;

public class ExamChartHolder extends RecyclerView.ViewHolder {
    private View zhen;
    private View fu;
    private TextView zhenNum;
    private TextView fuNum;
    private LinearLayout zhen_ll;
    private LinearLayout fu_ll;
    /**
     * Column height in pixels, read once from the dp_226 dimension and shared by the two halves.
     */
    float totalHeight;
    private TextView tv_num_zhen, tv_status, tv_num_fu;
    private ImageView iv_num_zhen, iv_num_fu;

    private TakeLiftRecyclerView.IOnLiftItemClickListener onLiftItemClickListener;

    private ExamChartResponse.QuestionInfosBean questionInfosBean;

    public ExamChartHolder(View itemView) {
        super(itemView);
        totalHeight = itemView.getContext().getResources().getDimension(R.dimen.dp_226);
        zhen = itemView.findViewById(R.id.zhen);
        fu = itemView.findViewById(R.id.fu);
        zhenNum = itemView.findViewById(R.id.zhen_num);
        fuNum = itemView.findViewById(R.id.fu_num);
        zhen_ll = itemView.findViewById(R.id.zhen_ll);
        fu_ll = itemView.findViewById(R.id.fu_ll);
        tv_num_zhen = itemView.findViewById(R.id.tv_num_zhen);
        tv_status = itemView.findViewById(R.id.tv_status);
        tv_num_fu = itemView.findViewById(R.id.tv_num_fu);
        iv_num_zhen = itemView.findViewById(R.id.iv_num_zhen);
        iv_num_fu = itemView.findViewById(R.id.iv_num_fu);
    }

    public void setCharData(double maxRelativeScore, double minRelativeScore, ExamChartResponse.QuestionInfosBean questionInfosBean) {
        this.questionInfosBean = questionInfosBean;

        double zhenMax = Math.abs(maxRelativeScore);
        double fuMax = Math.abs(minRelativeScore);

        //动态设置高度，目的让正反向和保持模型的基准线
        Rect rect = new Rect();
        zhenNum.getPaint().getTextBounds("20%", 0, 3, rect);
        //文字的高度+10
        int base = rect.height() + DensityHelper.dp2px(10F);
        LinearLayout.LayoutParams zhenParams = (LinearLayout.LayoutParams) zhen_ll.getLayoutParams();
        LinearLayout.LayoutParams fuParams = (LinearLayout.LayoutParams) fu_ll.getLayoutParams();

        int zhenHeight, fuHeight;
        // Worked case: totalHeight 600, base 40, max 0.6 and min -0.2 leave 520px to share, so
        // zhenHeight is 390 and fuHeight 130, giving halves of 430 and 170. When both extremes are
        // 0 the halves split evenly and every bar gets height 0.
        if (zhenMax + fuMax != 0) {
            zhenHeight = (int) ((totalHeight - base * 2) * zhenMax / (zhenMax + fuMax));
            fuHeight = (int) ((totalHeight - base * 2) * fuMax / (zhenMax + fuMax));
            zhenParams.height = zhenHeight + base;
            fuParams.height = fuHeight + base;
        } else {
            zhenHeight = 0;
            fuHeight = 0;
            zhenParams.height = (int) (totalHeight / 2);
            fuParams.height = (int) (totalHeight / 2);
        }

        // Holders are recycled, so the normal colors are restored on each bind in case this view
        // was highlighted by an earlier click.
        clickEffect(false);

        if (questionInfosBean == null) {
            //无数据
            zhenNum.setVisibility(View.GONE);
            zhen.setVisibility(View.GONE);
            fu.setVisibility(View.GONE);
            fuNum.setVisibility(View.GONE);
            tv_num_zhen.setVisibility(View.GONE);
            tv_num_fu.setVisibility(View.GONE);
            tv_status.setVisibility(View.GONE);
            iv_num_zhen.setVisibility(View.GONE);
            iv_num_fu.setVisibility(View.GONE);
        } else {
            // Bars use the magnitude; the sign of the score only picks the side.
            double relativeScoreAbs = Math.abs(questionInfosBean.getRelativeScore());
            double result = NumberUtil.get2PointDouble(relativeScoreAbs);
            // A status of 0 shows no bar, just the question number in tv_num_fu and the 未批 status
            // text.
            if (questionInfosBean.getTopicCorrectStatus() == 0) {//未批改
                zhenNum.setVisibility(View.GONE);
                zhen.setVisibility(View.GONE);
                fu.setVisibility(View.GONE);
                fuNum.setVisibility(View.GONE);
                tv_num_zhen.setVisibility(View.GONE);
                iv_num_zhen.setVisibility(View.GONE);
                tv_num_fu.setVisibility(View.VISIBLE);
                tv_num_fu.setText(questionInfosBean.getTempTopicNo());
                if (questionInfosBean.isStart()) {
                    iv_num_fu.setVisibility(View.VISIBLE);
                } else {
                    iv_num_fu.setVisibility(View.GONE);
                }

                tv_status.setVisibility(View.VISIBLE);
                tv_status.setText("未批");
            } else {
                tv_status.setVisibility(View.GONE);
                // A score of exactly zero takes the positive branch and draws "+0%" with a
                // zero-height bar.
                if (questionInfosBean.getRelativeScore() < 0) {
                    tv_num_fu.setVisibility(View.GONE);
                    iv_num_fu.setVisibility(View.GONE);
                    tv_num_zhen.setText(questionInfosBean.getTempTopicNo());
                    if (questionInfosBean.isStart()) {
                        iv_num_zhen.setVisibility(View.VISIBLE);
                    } else {
                        iv_num_zhen.setVisibility(View.GONE);
                    }
                    tv_num_zhen.setVisibility(View.VISIBLE);

                    //反向
                    zhenNum.setVisibility(View.GONE);
                    zhen.setVisibility(View.GONE);
                    fu.setVisibility(View.VISIBLE);
                    fuNum.setVisibility(View.VISIBLE);
                    // The bar is its half scaled by score over the largest negative magnitude:
                    // score 0.1 against fuMax 0.2 with fuHeight 130 gives 65, and the question
                    // with the extreme score fills its whole half.
                    fu.getLayoutParams().height = ((int) (fuMax == 0 ? 0 : fuHeight * (result / fuMax)));
                    // Rounded, since 0.29 * 100 is 28.999… as a double.
                    fuNum.setText("-" + Math.round(result * 100) + "%");
                    zhen.getLayoutParams().height = 0;
                } else {
                    //正向
                    zhenNum.setText("+" + Math.round(result * 100) + "%");
                    zhen.getLayoutParams().height = ((int) (zhenMax == 0 ? 0 : zhenHeight * (result / zhenMax)));
                    // The opposite bar is zeroed so a recycled view keeps no height from its
                    // previous question.
                    fu.getLayoutParams().height = 0;
                    zhenNum.setVisibility(View.VISIBLE);
                    zhen.setVisibility(View.VISIBLE);
                    fu.setVisibility(View.GONE);
                    fuNum.setVisibility(View.GONE);
                    tv_num_zhen.setVisibility(View.GONE);
                    iv_num_zhen.setVisibility(View.GONE);
                    tv_num_fu.setVisibility(View.VISIBLE);
                    tv_num_fu.setText(questionInfosBean.getTempTopicNo());
                    if (questionInfosBean.isStart()) {
                        iv_num_fu.setVisibility(View.VISIBLE);
                    } else {
                        iv_num_fu.setVisibility(View.GONE);
                    }

                }
            }
        }

        // The lambda captures this bind's question, so padding slots with a null question ignore
        // clicks; the listener field is read at click time, so a later setter call still applies.
        itemView.setOnClickListener(view -> {
            if (onLiftItemClickListener != null && questionInfosBean != null) {
                clickEffect(true);
                onLiftItemClickListener.onItemClick(questionInfosBean.getTopicNo(), questionInfosBean.getQuestionId());
            }
        });
    }


    /**
     * The adapter calls this on every bind, just before setCharData.
     */
    public void setOnLiftItemClickListener(TakeLiftRecyclerView.IOnLiftItemClickListener onLiftItemClickListener) {
        this.onLiftItemClickListener = onLiftItemClickListener;
    }

    public void clickEffect(boolean flag) {
        if (flag) {
            // Highlighted palette; in this code only the next bind, through clickEffect(false) in
            // setCharData, restores the normal colors below.
            zhen.setBackgroundColor(ContextCompat.getColor(XhTchApplication.mContext, R.color.color_abe2cf));
            fu.setBackgroundColor(ContextCompat.getColor(XhTchApplication.mContext, R.color.color_fcc29b));

            zhenNum.setTextColor(ContextCompat.getColor(XhTchApplication.mContext, R.color.gray_d2));
            fuNum.setTextColor(ContextCompat.getColor(XhTchApplication.mContext, R.color.gray_d2));

            tv_num_zhen.setTextColor(ContextCompat.getColor(XhTchApplication.mContext, R.color.tab_normal));
            tv_num_fu.setTextColor(ContextCompat.getColor(XhTchApplication.mContext, R.color.gray_d2));
            tv_status.setTextColor(ContextCompat.getColor(XhTchApplication.mContext, R.color.gray_d2));
        } else {
            zhenNum.setTextColor(ContextCompat.getColor(XhTchApplication.mContext, R.color.color_4D000000));
            zhen.setBackgroundColor(ContextCompat.getColor(XhTchApplication.mContext, R.color.color_73CEAF));
            fu.setBackgroundColor(ContextCompat.getColor(XhTchApplication.mContext, R.color.color_F99857));
            fuNum.setTextColor(ContextCompat.getColor(XhTchApplication.mContext, R.color.color_4D000000));

            tv_num_zhen.setTextColor(ContextCompat.getColor(XhTchApplication.mContext, R.color.color_80000000));
            tv_num_fu.setTextColor(ContextCompat.getColor(XhTchApplication.mContext, R.color.color_80000000));
            tv_status.setTextColor(ContextCompat.getColor(XhTchApplication.mContext, R.color.color_4D000000));
        }
    }
}
