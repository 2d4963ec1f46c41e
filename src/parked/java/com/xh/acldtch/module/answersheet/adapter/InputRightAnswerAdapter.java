package com.xh.acldtch.module.answersheet.adapter;

import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xh.acldtch.R;

import java.util.List;

public class InputRightAnswerAdapter extends BaseQuickAdapter<String, InputRightAnswerAdapter.InputRightAnswerHolder> {

    public InputRightAnswerAdapter(int layoutResId, @Nullable List<String> data) {
        super(layoutResId, data);
    }

    /**
     * Each row registers clicks on the answer text, its frame and the delete button. The
     * item-child click handler must tell them apart by view id.
     */
    @Override
    protected void convert(InputRightAnswerHolder helper, String item) {
        helper.setText(R.id.historyRightAnswer, item)
                .addOnClickListener(R.id.historyRightAnswer);
        helper.addOnClickListener(R.id.frame_right_answer);
        helper.addOnClickListener(R.id.deleteHistroyAnswer);
    }

    public class InputRightAnswerHolder extends BaseViewHolder {

        public InputRightAnswerHolder(View view) {
            super(view);
        }
    }
}
