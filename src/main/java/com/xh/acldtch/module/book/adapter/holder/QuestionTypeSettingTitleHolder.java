/*
 * Binds the heading row for one question-type group, showing its index, name and score text, and
 * forwards drag, delete and batch-score taps to listeners set by the owner.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.xh.acldtch.R;
import com.xh.acldtch.utils.CommonUtil;
import com.xh.xhcore.common.util.XHScreenUtil;

/**
 * 设置题型题的相应的标题名的ViewHolder
 */
public class QuestionTypeSettingTitleHolder extends RecyclerView.ViewHolder {

    private TextView tvTitle, tvScore;
    private OnDragListener onDragListener;
    private OnDeleteClickListener onDeleteClickListener;
    private OnBatchSetScoreListener mOnBatchSetScoreListener = null;

    public QuestionTypeSettingTitleHolder(@NonNull ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_type_setting_title, parent, false));
        tvTitle = itemView.findViewById(com.pribelio.http.R.id.tv_title);
        tvScore = itemView.findViewById(com.xh.widget.login.R.id.tv_score);

        // Consumes ACTION_DOWN so the drag starts as soon as the handle is pressed; other touch
        // actions are left unhandled.
        itemView.findViewById(R.id.iv_drag).setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    if (onDragListener != null)
                        onDragListener.onDrag(QuestionTypeSettingTitleHolder.this);
                    return true;
                }
                return false;
            }
        });

        // The adapter position is read when the tap happens, so it reflects where the row sits
        // after any drag reordering.
        itemView.findViewById(com.tom.player.R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteClickListener != null)
                    onDeleteClickListener.onDeleteClick(getAdapterPosition());
            }
        });

        //设置评分
        CommonUtil.findView(itemView, R.id.tvBatchSetScore).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the row's position at tap time so the owner can find which group to
                // score.
                if (mOnBatchSetScoreListener != null) {
                    mOnBatchSetScoreListener.onBatchSetScore(getAdapterPosition());
                }
            }
        });
    }

    /**
     * 设置评分数据
     * @param index         题目序号
     * @param content       完整的标题
     * @param scoreText     分数
     */
    public void setData(String index, String content, String scoreText) {
        // Caps the title at half the screen width, for example 540 px on a 1080 px wide screen,
        // leaving the rest of the row for the score text.
        int width = XHScreenUtil.getScreenWidth();
        tvTitle.setMaxWidth((int) (width * 0.5f));
        tvTitle.setText(String.format("%s %s", index, content));
        tvScore.setText(scoreText);
    }


    public void setOnDragListener(@Nullable OnDragListener onDragListener) {
        this.onDragListener = onDragListener;
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(int currentPosition);
    }

    public void setOnDeleteClickListener(@Nullable OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    /**
     * Only onBatchSetScore is called from this holder; showTitleSort is not called here.
     */
    public interface OnBatchSetScoreListener {

        void onBatchSetScore(int currentPosition);

        void showTitleSort(boolean isShow);
    }

    public void setOnBatchSetScoreListener(QuestionTypeSettingTitleHolder.OnBatchSetScoreListener listener) {
        this.mOnBatchSetScoreListener = listener;
    }
}
