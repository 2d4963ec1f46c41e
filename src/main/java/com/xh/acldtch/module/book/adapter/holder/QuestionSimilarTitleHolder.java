/*
 * Shows the header row of a similar question. The question's content is the title, and its stem
 * text is rendered into tvContent through JsoupBuilderUtils at size 16 in the view's current text
 * color. Tapping the unfold arrow hands the question back through SimilarAdapter's callback so it
 * can be shown.
 */
package com.xh.acldtch.module.book.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.base.BaseRecyclerViewHolder;
import com.xh.acldtch.module.book.bean.QuestionBean;
import com.xh.acldtch.module.homework.adapter.SimilarAdapter;
import com.xh.questiontype.utils.JsoupBuilderUtils;
import com.pribelio.component.base.helper.ViewShakeOnClickListener;

public class QuestionSimilarTitleHolder extends BaseRecyclerViewHolder {
    private TextView tvContent;
    private TextView tvTitle;
    private ImageView ivUnfold;

    public QuestionSimilarTitleHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_question_similar_title, parent, false));
        AppMethodBeat.i(14839);
        tvContent = itemView.findViewById(R.id.tv_content);
        tvTitle = itemView.findViewById(R.id.tv_title);
        ivUnfold = itemView.findViewById(R.id.iv_unfold);
        AppMethodBeat.o(14839);
    }

    /**
     * Binds new data and a new click listener on every call, because this holder keeps no bean
     * field.
     */
    public void setData(QuestionBean bean, SimilarAdapter.OnShowQuestionCallback callback) {
        AppMethodBeat.i(14840);
        tvTitle.setText(bean.getContent());
        JsoupBuilderUtils.fromAnswerBuilder(tvContent,tvContent.getCurrentTextColor(),bean.getStemText(),16);
        // The arrow is set to 180 degrees on each bind, so a recycled row always starts with the
        // same arrow orientation.
        ivUnfold.setRotation(180);
        // The new listener replaces the previous one, so a tap uses this call's bean and callback.
        ivUnfold.setOnClickListener(new ViewShakeOnClickListener() {
            @Override
            public void onViewClick(View v, int position) {
                AppMethodBeat.i(14680);
                if (callback != null) {
                    // The callback receives the number, type name, a null third argument, the bean
                    // and the arrow view. A null callback makes the tap do nothing.
                    callback.onShow(bean.getNum(), bean.getUserTypeName(), null, bean, ivUnfold);
                }
                AppMethodBeat.o(14680);
            }
        });
        AppMethodBeat.o(14840);
    }
}
