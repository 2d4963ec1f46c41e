/*
 * Feeds a horizontal chart of per-question relative scores. setData copies the question list and
 * the response's highest and lowest relative scores. Each bind hands a holder those two bounds
 * plus the question for its position, or null for a padding slot. Because every column gets the
 * same bounds, all bars share one baseline. The click listener is copied into holders only in
 * onBindViewHolder, so a listener set later reaches a holder only when that holder is next bound.
 */
package com.xh.acldtch.module.examination.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldlib.liftview.TakeLiftRecyclerView;
import com.xh.acldlib.utils.Utils;
import com.xh.acldtch.R;
import com.xh.acldtch.module.examination.adapter.holder.ExamChartHolder;
import com.xh.acldtch.module.examination.bean.ExamChartResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 测试统计图表 适配器
 */
public class ExamChartAdapter extends RecyclerView.Adapter<ExamChartHolder> {
    private List<ExamChartResponse.QuestionInfosBean> datas = new ArrayList<>();
    private int itemWidth;

    private double maxRelativeScore, minRelativeScore;

    private TakeLiftRecyclerView.IOnLiftItemClickListener onLiftItemClickListener;

    public ExamChartAdapter(int itemWidth) {
        this.itemWidth = itemWidth;
    }

    public void setData(ExamChartResponse response) {
        maxRelativeScore = response.getMaxRelativeScore();
        minRelativeScore = response.getMinRelativeScore();
        datas.clear();
        if (!Utils.isListEmpty(response.getQuestionInfos())) {
            datas.addAll(response.getQuestionInfos());
        }
        notifyDataSetChanged();
    }

    @Override
    public ExamChartHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExamChartHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exam_chart, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(ExamChartHolder holder, int position) {
        // Every column gets the fixed width passed to the constructor, overriding whatever width
        // the item layout declared.
        holder.itemView.getLayoutParams().width = itemWidth;
        holder.setOnLiftItemClickListener(onLiftItemClickListener);
        ExamChartResponse.QuestionInfosBean questionInfosBean = null;
        // Positions past the real data are padding slots added by getItemCount; they get a null
        // question so the holder hides its bars and labels.
        if (position < getCount()) {
            questionInfosBean = datas.get(position);
        }
        holder.setCharData(maxRelativeScore, minRelativeScore, questionInfosBean);
    }

    private int getCount() {
        if (Utils.isListEmpty(datas)) {
            return 0;
        }
        return datas.size();
    }

    @Override
    public int getItemCount() {
        if (Utils.isListEmpty(datas)) {
            return 0;
        }
        // 不足10个时补足10个空位
        if (datas.size() <= 10) {
            return 10;
        }
        return datas.size();
    }

    public void setOnLiftItemClickListener(TakeLiftRecyclerView.IOnLiftItemClickListener onLiftItemClickListener) {
        this.onLiftItemClickListener = onLiftItemClickListener;
    }
}
