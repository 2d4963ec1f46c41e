/*
 * Shows a section header row in the question pool with a number, a title and a score text. The
 * views are looked up once in the constructor, and setData overwrites all three texts on each
 * bind. scoreText is a CharSequence, so styled text passed in keeps its spans.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolder;

public class QuestionPoolTitleHolder extends BaseRecyclerViewHolder {
    private TextView tvNum;
    private TextView tvTitle;
    private TextView tvScore;

    public QuestionPoolTitleHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_pool_title, parent, false));
        AppMethodBeat.i(14565);
        tvNum = itemView.findViewById(R.id.tv_num);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvScore = itemView.findViewById(R.id.tv_score);
        AppMethodBeat.o(14565);
    }

    public void setData(String num, String title, CharSequence scoreText) {
        AppMethodBeat.i(14567);
        tvNum.setText(num);
        tvTitle.setText(title);
        tvScore.setText(scoreText);
        AppMethodBeat.o(14567);
    }
}
