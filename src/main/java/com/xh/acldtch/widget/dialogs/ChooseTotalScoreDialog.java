/*
 * Shows a list of total-score options in a dialog and reports the one the user taps. getInstance
 * stores a "really" score bean and a list of preset beans. When the view is built, initScores
 * merges them into scoreBeans with the really bean first, and foreachSelect picks selectedScore,
 * whose text fills the tip. ScoreAdapter draws each bean with a check mark on the selected one. A
 * row tap hands the bean to OnScoreChooseListener; for type 1 it first opens CustomScoreDialog to
 * get a value.
 */
package com.xh.acldtch.widget.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.acldtch.R;
import com.xh.acldtch.bean.TotalScoreBean;
import com.xh.acldtch.module.work.utils.DividerItemDecoration;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.xh.acldtch.widget.dialogs.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 总分选择弹窗
 */
public class ChooseTotalScoreDialog extends BaseDialog {
    //实际分数，用于匹配题目分数的回显
    private TotalScoreBean reallyScoreBean;
    /**
     * Held by reference, so when initScores clears the selected flag it changes the caller's
     * preset beans in place.
     */
    private List<TotalScoreBean> tempScoreBeans;
    /**
     * Backs the adapter and is rebuilt by initScores: the really bean at index 0 when present,
     * then every preset bean.
     */
    private List<TotalScoreBean> scoreBeans = new ArrayList<>();
    /**
     * Set by foreachSelect. It feeds the tip text and seeds CustomScoreDialog when a row's own
     * value is 2147483648L.
     */
    private TotalScoreBean selectedScore;

    public void setReallyScoreBean(TotalScoreBean reallyScoreBean) {
        this.reallyScoreBean = reallyScoreBean;
    }

    public void setTempScoreBeans(List<TotalScoreBean> tempScoreBeans) {
        this.tempScoreBeans = tempScoreBeans;
    }

    public static ChooseTotalScoreDialog getInstance(TotalScoreBean reallyScoreBean, ArrayList<TotalScoreBean> tempScoreBeans){
        ChooseTotalScoreDialog chooseScoreDialog = new ChooseTotalScoreDialog();
        chooseScoreDialog.setReallyScoreBean(reallyScoreBean);
        chooseScoreDialog.setTempScoreBeans(tempScoreBeans);
        return chooseScoreDialog;
    }

    /**
     * Clearing first keeps repeated builds from duplicating rows. When the really bean is already
     * selected, every preset is unselected so only that bean shows a check mark.
     */
    private void initScores() {
        scoreBeans.clear();
        if (reallyScoreBean != null){
            scoreBeans.add(reallyScoreBean);
            if (reallyScoreBean.getSelected() == 1){
                for (TotalScoreBean scoreBean : tempScoreBeans) {
                    scoreBean.setSelected(0);
                }
            }
        }
        scoreBeans.addAll(tempScoreBeans);
        foreachSelect();
    }

    /**
     * Takes the first bean flagged selected. If there is none and a really bean exists, it marks
     * the first bean whose scoreValue equals the really bean's. After initScores that match is the
     * really bean itself at index 0. selectedScore is not cleared here, so if no flagged bean is
     * found, a value from an earlier call stays and the fallback is skipped.
     */
    public void foreachSelect(){
        for (TotalScoreBean scoreBean : scoreBeans) {
            if (scoreBean.getSelected() == 1){
                selectedScore = scoreBean;
                break;
            }
        }

        if (selectedScore == null){
            if (reallyScoreBean != null){
                for (TotalScoreBean scoreBean : scoreBeans) {
                    if (scoreBean.getScoreValue() == reallyScoreBean.getScoreValue()) {
                        reallyScoreBean.setSelected(1);
                        scoreBean.setSelected(1);
                        selectedScore = scoreBean;
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void convertView(ViewHolder holder, BaseDialog dialog) {
        // Must run first, because the tip below reads selectedScore, which this sets.
        initScores();
        TextView tvTip = holder.getView(R.id.tv_tip);
        // The format string gets the same ScoreUtil text of the selected value three times.
        tvTip.setText(String.format(Locale.CHINA, getString(R.string.choose_total_score_tip),
                ScoreUtil.getScoreText(selectedScore.getScoreValue()),
                ScoreUtil.getScoreText(selectedScore.getScoreValue()),
                ScoreUtil.getScoreText(selectedScore.getScoreValue())));
        RecyclerView rvList = holder.getView(R.id.score_list);
        rvList.setHasFixedSize(true);
        rvList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        rvList.addItemDecoration(new DividerItemDecoration(1, R.color.yzy_f5f5f5));
        ScoreAdapter scoreAdapter = new ScoreAdapter(R.layout.item_dialog_choose_score,scoreBeans);
        rvList.setAdapter(scoreAdapter);
        int width = (int) getResources().getDimension(R.dimen.dp_480);
        dialog.setWidth(width);
    }

    private OnScoreChooseListener listener;

    public ChooseTotalScoreDialog setScoreChooseListener(OnScoreChooseListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int intLayoutId() {
        return R.layout.dialog_choose_total_score_dialog;
    }

    public interface OnScoreChooseListener {
        void onScoreChoosed(TotalScoreBean scoreBean);
    }

    /**
     * It is an inner class so row clicks can reach listener, selectedScore and the dialog's
     * dismiss.
     */
    class ScoreAdapter extends BaseQuickAdapter<TotalScoreBean, BaseViewHolder> {

        ScoreAdapter(int layoutResId, List<TotalScoreBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TotalScoreBean item) {
            TextView tvScore = helper.getView(com.xh.widget.login.R.id.tv_score);
            tvScore.setText(String.format("%s分", item.getScore()));

            ImageView ivSelect = helper.getView(R.id.iv_select);
            ivSelect.setVisibility(item.getSelected() == 1 ? View.VISIBLE : View.GONE);


            TextView tvDescribe = helper.getView(R.id.tv_describe);
            // A label containing 自定义 shows its current value in brackets, or nothing when
            // scoreValue is 2147483648L. A type 2 row shows the question-total note, and any other
            // row shows nothing.
            if (item.getScore().contains("自定义")) {
                tvDescribe.setText(item.getScoreValue() == 2147483648L ? "" : String.format("(%s分)", ScoreUtil.getScoreText(item.getScoreValue())));
            } else {
                if (item.getType() == 2) {
                    tvDescribe.setText("(题目总分)");
                } else {
                    tvDescribe.setText("");
                }
            }

            helper.getView(R.id.rl).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 and any type other than 1 report the bean and close at once. Type 1
                    // opens CustomScoreDialog with the int part of ScoreUtil.getScoreFloat of its
                    // value, or of selectedScore's value when its own is 2147483648L, and closes
                    // this dialog straight away. The custom score is reported later, from the
                    // callback.
                    if (item.getType() == 0) {
                        if (listener != null) {
                            listener.onScoreChoosed(item);
                        }
                        notifyDataSetChanged();
                        dismiss();
                    } else if (item.getType() == 1) {
                        CustomScoreDialog.getInstance((int) ScoreUtil.getScoreFloat((item.getScoreValue() == 2147483648L ? selectedScore: item).getScoreValue()))
                                .setOnScoreCustomListener(score ->{
                            // Writes the custom value into the same bean that sits in scoreBeans.
                            item.setScoreValue(score);
                            if (listener != null) {
                                listener.onScoreChoosed(item);
                            }
                            dismiss();
                        } ).show(getFragmentManager());
                        ChooseTotalScoreDialog.this.dismiss();
                    } else {
                        if (listener != null) {
                            listener.onScoreChoosed(item);
                        }
                        notifyDataSetChanged();
                        dismiss();
                    }
                }
            });
        }
    }
}
