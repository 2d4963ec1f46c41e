/*
 * RecyclerView adapter that shows a list of question entries, binding each entry's QTQuestion into
 * a QTQuestionView with a number label and an optional explanation block. Display flags are set
 * through setters and read only at bind time. Before the question is handed to the view,
 * onBindViewHolder writes the answer setting, the client and scene type and an image scale onto
 * the QTQuestion object itself. In child layout, that scale depends on the measured width of the
 * number label.
 */
package com.xh.acldtch.widget;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.acldtch.R;
import com.xh.acldtch.common.constants.Constants;
import com.xh.acldtch.utils.CwpMakerHelper.CwpParamsEntity;
import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.utils.JsoupBuilderUtils;
import com.pribelio.component.base.log.LogManager;

import java.util.List;

/**
 * 课件成列表
 */
public class CwpMakerAdapter extends RecyclerView.Adapter<CwpMakerAdapter.QuestionHolder> {

    /**
     * Held by reference from the constructor or setter, and may be null.
     */
    private List<CwpParamsEntity> cwpParamsEntityList;
    /**
     * These flags are read only in onBindViewHolder. Their setters do not call
     * notifyDataSetChanged, so a change affects only rows bound later unless the caller refreshes.
     */
    private boolean isShowAnswer;
    private boolean isShowExplanation;
    private boolean isSelectVertical;
    private boolean isChildLayout;

    public void setSelectVertical(boolean selectVertical) {
        isSelectVertical = selectVertical;
    }

    public void setChildLayout(boolean childLayout) {
        isChildLayout = childLayout;
    }

    /**
     * Replaces the list and rebinds every row; passing null makes the list show nothing.
     */
    public void setCwpParamsEntityList(List<CwpParamsEntity> infoEntityList) {
        AppMethodBeat.i(26040);
        this.cwpParamsEntityList = infoEntityList;
        notifyDataSetChanged();
        AppMethodBeat.o(26040);
    }

    public void setShowAnswer(boolean showAnswer) {
        isShowAnswer = showAnswer;
    }

    public void setShowExplanation(boolean showExplanation) {
        isShowExplanation = showExplanation;
    }

    public CwpMakerAdapter(List<CwpParamsEntity> cwpParamsEntities){
        this.cwpParamsEntityList = cwpParamsEntities;
    }

    @androidx.annotation.NonNull
    @Override
    public QuestionHolder onCreateViewHolder(@androidx.annotation.NonNull ViewGroup parent, int viewType) {
        AppMethodBeat.i(26050);
        // With a null root, layout attributes on the item layout's root are not applied, so the
        // row's size comes from the params that RecyclerView gives it.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_cwplist_item, null);
        QuestionHolder questionHolder = new QuestionHolder(inflate);
        AppMethodBeat.o(26050);
        return questionHolder;
    }

    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull final QuestionHolder holder, int position) {
        AppMethodBeat.i(26071);
        try {
            CwpParamsEntity questionEntity = cwpParamsEntityList.get(position);
            QTQuestion qtQuestion = questionEntity.getQtQuestion();
            // A row with no question clears the holder's views and returns.
            if(qtQuestion == null){
                holder.ll_explanation.setVisibility(View.GONE);
                holder.numText.setText("");
                holder.leftNum.setText("");
                holder.qtQuestionView.setVisibility(View.GONE);
                AppMethodBeat.o(26071);
                return;
            }
            holder.qtQuestionView.setVisibility(View.VISIBLE);
            // The answer flag, and the client and scene type values chosen with it, are written
            // onto the entry's QTQuestion, so that object keeps these settings after this bind.
            qtQuestion.setShowAnswer(isShowAnswer);
            if(!isShowAnswer){
                qtQuestion.setClientType(0);
                qtQuestion.setSceneType(5);
            }else {
                qtQuestion.setClientType(1);
                qtQuestion.setSceneType(6);
            }
            // The getter chain can throw if any link is null. Any exception here only hides the
            // explanation block, and the rest of the row still binds.
            try {
                String explainContent = qtQuestion.getQTQuestionEntity().getQuestionContent().getExplainContent();
                if(isShowExplanation && explainContent != null && !explainContent.isEmpty()){
                    holder.ll_explanation.setVisibility(View.VISIBLE);
                    // The measured width passed here is 0 for a view that has not been measured
                    // yet.
                    JsoupBuilderUtils.fromBuilder(holder.explanation, explainContent, ContextCompat.getColor(holder.explanation.getContext(), R.color.red),
                            ContextCompat.getColor(holder.explanation.getContext(), R.color.explainTextColor), 18, holder.explanation.getMeasuredWidth());

                }else {
                    holder.ll_explanation.setVisibility(View.GONE);
                }
            }catch (Exception e){
                holder.ll_explanation.setVisibility(View.GONE);
                e.printStackTrace();
            }
            // Top-level layout puts a full label in numText; child layout puts a short "N." label
            // in leftNum and shrinks images to fit beside it.
            if(!isChildLayout){
                holder.numText.setVisibility(View.VISIBLE);
                holder.leftNum.setVisibility(View.GONE);
                // An empty or null topic number leaves the label blank instead of showing a bare
                // prefix.
                if (!TextUtils.isEmpty(questionEntity.getTopicNum())) {
                    holder.numText.setText("第" + questionEntity.getTopicNum() + "小题");
                } else {
                    holder.numText.setText("");
                }
                if(isSelectVertical){
                    qtQuestion.setImgScale(0.7f);
                }else {
                    qtQuestion.setImgScale(1.0f);
                }
            }else {
                holder.numText.setVisibility(View.GONE);
                holder.leftNum.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(questionEntity.getTopicNum())) {
                    // This text must be set before the width is measured below, since the scale is
                    // computed from it.
                    holder.leftNum.setText(questionEntity.getTopicNum() + ".");
                } else {
                    holder.leftNum.setText("");
                }

                // Scale images to the width left beside the number label
                float largesize = Constants.LARGE_TANCHUANG_WIDTH;
                // The space taken by the number label is its rendered text width plus the dp_26
                // offset, both in pixels.
                float width = holder.leftNum.getPaint().measureText(holder.leftNum.getText().toString())
                        + holder.leftNum.getContext().getResources().getDimensionPixelOffset(R.dimen.dp_26);
                // This is the fraction of LARGE_TANCHUANG_WIDTH left for the question. For
                // example, with a width of 1000 px and a label taking 100, the scale is 0.9.
                float scale = (largesize - width) / largesize;


                // Vertical mode applies the same 0.7 reduction on top of the width scale, for
                // example 0.7 × 0.9 = 0.63.
                if(isSelectVertical){
                    qtQuestion.setImgScale(0.7f * scale);
                }else {
                    qtQuestion.setImgScale(scale);
                }
            }
            // Called last, so the view renders with every setting above already applied to the
            // question.
            holder.qtQuestionView.setQuestion(qtQuestion);

        }catch (Exception e){
            e.printStackTrace();
            LogManager.Companion.getInstance().writeException("题目信息有误",e);
        }
        AppMethodBeat.o(26071);
    }

    @Override
    public int getItemCount() {
        AppMethodBeat.i(26073);
        // A null list counts as empty.
        int size = cwpParamsEntityList == null ? 0 : cwpParamsEntityList.size();
        AppMethodBeat.o(26073);
        return size;
    }

    /**
     * Looks up the row's child views once per inflation. numText uses an id from the
     * com.xh.widget.login R class instead of this module's R.
     */
    public class QuestionHolder extends RecyclerView.ViewHolder {
        QTQuestionView qtQuestionView;
        TextView typeText;
        TextView numText,leftNum;
        TextView explanation;
        LinearLayout ll_explanation;

        public QuestionHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(26023);
            qtQuestionView = itemView.findViewById(R.id.qt_topic);
            numText = itemView.findViewById(com.xh.widget.login.R.id.tv_num);
            typeText = itemView.findViewById(R.id.tv_title_type);
            leftNum = itemView.findViewById(R.id.leftNum);
            explanation = itemView.findViewById(R.id.tv_explanation);
            ll_explanation = itemView.findViewById(R.id.ll_explanation);
            AppMethodBeat.o(26023);
        }
    }
}
