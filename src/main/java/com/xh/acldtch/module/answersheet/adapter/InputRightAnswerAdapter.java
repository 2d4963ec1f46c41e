package com.xh.acldtch.module.answersheet.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.xh.acldtch.R;

import java.util.List;

public class InputRightAnswerAdapter extends BaseQuickAdapter<String, InputRightAnswerAdapter.InputRightAnswerHolder> {

    public InputRightAnswerAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
        addChildClickViewIds(R.id.historyRightAnswer, R.id.frame_right_answer, R.id.deleteHistroyAnswer);
    }

    /**
     * Each row has clicks registered on the answer text, its frame and the delete button. The
     * item-child click handler must tell them apart by view id.
     */
    @Override
    protected void convert(InputRightAnswerHolder helper, String item) {
        helper.setText(R.id.historyRightAnswer, item);
    }

    public class InputRightAnswerHolder extends BaseViewHolder {

        public InputRightAnswerHolder(View view) {
            super(view);
        }
    }
}
