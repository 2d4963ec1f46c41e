/*
 * Binds each SeniorScoreBean into a ScoreHolder row, showing its type text and its score formatted
 * by ScoreUtil.getScoreText, and showing or hiding the everyQuestion view by a flag fixed at
 * construction. Taps on the ivJia and ivJian views are reported as child clicks through the base
 * adapter.
 */
package com.xh.acldtch.module.book.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.xh.acldlib.score.SeniorScoreBean;
import com.xh.acldtch.R;
import com.xh.acldtch.module.book.adapter.holder.ScoreHolder;
import com.xh.acldtch.module.work.widget.ScoreUtil;
import com.pribelio.component.base.utils.LogUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class PoolScoreSeniorAdapter extends BaseQuickAdapter<SeniorScoreBean, ScoreHolder> {
    /**
     * Set only in the constructor, so every row shares it; when false the everyQuestion view is
     * GONE and takes no space.
     */
    private boolean isEvenuQuestion;

    public PoolScoreSeniorAdapter(int layoutResId, boolean isEvenuQuestion, @Nullable List<SeniorScoreBean> data) {
        super(layoutResId, data);
        this.isEvenuQuestion = isEvenuQuestion;
        // Registered ids make BaseQuickAdapter pass taps on these views to its child click
        // listener.
        addChildClickViewIds(R.id.ivJia);
        addChildClickViewIds(R.id.ivJian);
    }

    @Override
    protected void convert(@NotNull ScoreHolder holder, SeniorScoreBean item) {
        if (isEvenuQuestion) {
            holder.getView(R.id.everyQuestion).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.everyQuestion).setVisibility(View.GONE);
        }
        holder.setText(R.id.ruleResult, item.getTypeText());
        // Logs the same formatted text that the next line puts into etScore.
        LogUtils.INSTANCE.d("PoolScoreSeniorAdapter", "score-------->" + ScoreUtil.getScoreText(item.getScore()));
        holder.setText(R.id.etScore, ScoreUtil.getScoreText(item.getScore()));
        addChildClickViewIds(R.id.ivJia);
        addChildClickViewIds(R.id.ivJian);
    }
}
