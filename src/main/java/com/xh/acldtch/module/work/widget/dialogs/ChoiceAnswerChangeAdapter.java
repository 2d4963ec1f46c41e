/*
 * Shows choice options as letter cells that toggle on tap. The adapter holds the caller's bean
 * list and one callback, and each bind hands the holder its bean, its position and that callback.
 * A tap flips the bean's selected flag in place, redraws the cell and then fires the callback, so
 * the owner can read the new selection from the same beans.
 */
package com.xh.acldtch.module.work.widget.dialogs;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldtch.R;
import com.xh.acldtch.utils.CommonUtil;

import java.util.List;

public class ChoiceAnswerChangeAdapter extends RecyclerView.Adapter<ChoiceAnswerChangeAdapter.ChoiceAnswerChangeHolder> {

    private List<ChoiceAnswerChangeDialog.ChoiceAnswerBean> dataLists;

    private ICallback callback;

    public List<ChoiceAnswerChangeDialog.ChoiceAnswerBean> getDataLists() {
        return dataLists;
    }

    /**
     * Keeps the given list itself, so toggles made in the holders show up in the caller's list.
     */
    public void setDataLists(List<ChoiceAnswerChangeDialog.ChoiceAnswerBean> dataLists) {
        this.dataLists = dataLists;
    }

    @Override
    public ChoiceAnswerChangeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChoiceAnswerChangeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_change_choice_answer, parent, false));
    }

    @Override
    public void onBindViewHolder(ChoiceAnswerChangeHolder holder, int position) {
        holder.setData(position, dataLists.get(position));
        // Set on every bind because holders are recycled across positions.
        holder.setCallback(callback);
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty.
        return dataLists == null ? 0 : dataLists.size();
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    public interface ICallback {

        void onItemClick();
    }

    public static class ChoiceAnswerChangeHolder extends RecyclerView.ViewHolder {

        private TextView tvAnswer;

        private ChoiceAnswerChangeDialog.ChoiceAnswerBean bean;

        private ChoiceAnswerChangeAdapter.ICallback callback;

        public void setCallback(ICallback callback) {
            this.callback = callback;
        }

        private int position;

        private ChoiceAnswerChangeHolder(View itemView) {
            super(itemView);
            tvAnswer = CommonUtil.findView(itemView, R.id.tv_answer);
            tvAnswer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is flipped before the callback runs, so the callback already sees
                    // the new state; the redraw reuses the position saved by the last setData.
                    bean.setSelect(!bean.isSelect());
                    setData(position, bean);
                    if (callback != null) {
                        callback.onItemClick();
                    }
                }
            });
        }

        /**
         * A null bean is ignored and the cell keeps its previous look; otherwise selected beans
         * get the pressed background with white text and unselected ones the normal background
         * with grey text.
         */
        public void setData(int pos, ChoiceAnswerChangeDialog.ChoiceAnswerBean bean) {
            if (bean == null) {
                return;
            }
            this.bean = bean;
            this.position = pos;
            if (bean.isSelect()) {
                tvAnswer.setBackgroundResource(R.drawable.bg_choice_change_answer_pre);
                tvAnswer.setTextColor(ContextCompat.getColor(tvAnswer.getContext(), R.color.white));
            } else {
                tvAnswer.setBackgroundResource(R.drawable.bg_choice_change_answer_nom);
                tvAnswer.setTextColor(ContextCompat.getColor(tvAnswer.getContext(), R.color.color_c6c6c6));
            }
            tvAnswer.setText(bean.getAnswer());
        }
    }
}
