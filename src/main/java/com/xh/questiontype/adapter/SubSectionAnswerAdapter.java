/*
 * A RecyclerView adapter that lists answer groups for subsection questions, one row per sorted
 * result. Each row shows a proofread mark, the students who gave that answer as clickable names, a
 * head count and the answer text. The adapter keeps its own copy of the results, which setData
 * replaces as a whole. Name taps go to the name listener through clickable spans, and a long press
 * on the answer sends the group's indices, names and reply to the long-click listener when one is
 * set.
 */
package com.xh.questiontype.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xh.questiontype.QTQuestionView;
import com.xh.questiontype.R;
import com.xh.questiontype.bean.innerbean.QTSortedResult;
import com.xh.questiontype.factor.QTProofreadFactor;
import com.xh.questiontype.other.CustomClickableSpan;
import com.xh.questiontype.other.QTSpannableStringBuilder;
import com.xh.richtext.XHRichText;

import java.util.ArrayList;
import java.util.List;

public class SubSectionAnswerAdapter extends RecyclerView.Adapter<SubSectionAnswerAdapter.ViewHolder> {
    /**
     * Filled by copying in the constructor and in setData, so the caller's list can change without
     * altering what is shown until setData is called again.
     */
    private List<QTSortedResult> mResults = new ArrayList<>();
    private Context context;
    private QTQuestionView.IQTNameClickListener mListener;
    private QTQuestionView.IQTExcellentShowListener mOnLongClickListener;

    public SubSectionAnswerAdapter(Context context, QTQuestionView.IQTNameClickListener listener, List<QTSortedResult> results) {
        this.context = context;
        this.mListener = listener;
        mResults.clear();
        mResults.addAll(results);
    }

    public void setQTOnLongClickListener(QTQuestionView.IQTExcellentShowListener listener) {
        this.mOnLongClickListener = listener;
    }

    public void setQTNameClickListener(QTQuestionView.IQTNameClickListener listener) {
        // Only spans built on later binds use the new listener, because each span captures the
        // listener when its row is bound.
        this.mListener = listener;
    }

    public void setData(List<QTSortedResult> results) {
        this.mResults.clear();
        this.mResults.addAll(results);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public SubSectionAnswerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, matching the single view type from getItemViewType.
        View view = LayoutInflater.from(context).inflate(R.layout.qt_item_single_question_correct_text_sub_section, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final QTSortedResult sortedResult = mResults.get(position);
        // 1: right, 2: wrong, 3: half right
        switch (sortedResult.getProofreadResult()) {
            case 1:
                // Red icons are used when the result asks for them and black icons otherwise; a
                // wrong answer that is marked as helped gets violet instead of red.
                if (sortedResult.isShowProofreadRed()) {
                    QTProofreadFactor.initIvBackground(holder.proofreadResultImg, R.mipmap.qt_ic_proofread_right_red);
                } else {
                    QTProofreadFactor.initIvBackground(holder.proofreadResultImg, R.mipmap.qt_ic_proofread_right_black);
                }
                break;
            case 2:
                if (sortedResult.isShowProofreadRed()) {
                    if (sortedResult.isHelped()) {
                        QTProofreadFactor.initIvBackground(holder.proofreadResultImg, R.mipmap.qt_ic_proofread_wrong_violet);
                    } else {
                        QTProofreadFactor.initIvBackground(holder.proofreadResultImg, R.mipmap.qt_ic_proofread_wrong_red);
                    }
                } else {
                    QTProofreadFactor.initIvBackground(holder.proofreadResultImg, R.mipmap.qt_ic_proofread_wrong_black);
                }
                break;
            case 3:
                if (sortedResult.isShowProofreadRed()) {
                    QTProofreadFactor.initIvBackground(holder.proofreadResultImg, R.mipmap.qt_ic_proofread_half_right_red);
                } else {
                    QTProofreadFactor.initIvBackground(holder.proofreadResultImg, R.mipmap.qt_ic_proofread_half_right_black);
                }
                break;
            // Any other code, for example 0, gets the gray right icon.
            default:
                QTProofreadFactor.initIvBackground(holder.proofreadResultImg, R.mipmap.qt_ic_proofread_right_gray);
                break;
        }

        // The mark is made non-clickable after its background is set, whatever the code.
        QTProofreadFactor.initIvCannotClick(holder.proofreadResultImg);

        final List<QTSortedResult.StuInfo> infoList = sortedResult.getStuInfoList();
        QTSpannableStringBuilder stuListTvSpannableBuilder = new QTSpannableStringBuilder();
        // Each name becomes a span that carries the name and id, attention students get a gold
        // star and a space, and every entry ends with a full-width comma. Names A (attention) and
        // B give "A☆ ，B，".
        for (int j = 0; j < infoList.size(); j++) {
            final QTSortedResult.StuInfo stuInfo = infoList.get(j);
            CustomClickableSpan customClickableSpan = new CustomClickableSpan(stuInfo.getStuName(),
                    stuInfo.getStuId(), mListener);
            stuListTvSpannableBuilder.append(stuInfo.getStuName(), customClickableSpan);
            if (stuInfo.isAttention()) {
                stuListTvSpannableBuilder.append("☆ ", new ForegroundColorSpan(Color.parseColor("#FFD700")));
            }
            stuListTvSpannableBuilder.append("，");
        }
        // drop the trailing separator
        if (stuListTvSpannableBuilder.length() > 0) {
            // Deletes exactly one character, the final comma, so the example becomes "A☆ ，B". An
            // empty student list leaves empty text.
            stuListTvSpannableBuilder.delete(stuListTvSpannableBuilder.length() - 1, stuListTvSpannableBuilder.length());
        }
        holder.stuListTv.setText(stuListTvSpannableBuilder);
        // Clickable spans only receive taps when the TextView uses LinkMovementMethod.
        holder.stuListTv.setMovementMethod(LinkMovementMethod.getInstance());

        // The count is the number of students in this group, for example "3人".
        holder.personNumTv.setText(String.format("%s人", String.valueOf(infoList.size())));
        // An empty or null reply shows the placeholder text in dark gray; otherwise the reply is
        // rendered as rich text.
        if (TextUtils.isEmpty(sortedResult.getStuReply())) {
            holder.answerTv.setText("无回答");
            holder.answerTv.setTextColor(context.getResources().getColor(R.color.qt_color_333333));
        } else {
            holder.answerTv.text(sortedResult.getStuReply());
        }
        holder.answerTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnLongClickListener != null) {
                    StringBuilder stringBuilder = new StringBuilder();
                    StringBuilder builder = new StringBuilder();
                    // Builds comma-separated index and name lists, each with a trailing comma:
                    // indices 2 and 5 give "2,5,".
                    for (QTSortedResult.StuInfo stuInfo : infoList) {
                        stringBuilder.append(stuInfo.getIndex()).append(",");
                        builder.append(stuInfo.getStuName()).append(",");
                    }
                    mOnLongClickListener.excellentShow(stringBuilder.toString(), builder.toString(), sortedResult.getStuReply());
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mResults.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        XHRichText answerTv;
        ImageView proofreadResultImg;
        TextView stuListTv;
        TextView personNumTv;

        /**
         * Looks up the four row views from the inflated layout once, so binding does not search
         * the view tree again.
         */
        ViewHolder(View itemView) {
            super(itemView);
            answerTv = itemView.findViewById(R.id.qt_tv_answer);
            personNumTv = itemView.findViewById(R.id.person_num_tv);
            proofreadResultImg = itemView.findViewById(R.id.qt_proofread_result_iv);
            stuListTv = itemView.findViewById(R.id.qt_tv_stu_list);
        }

        @Override
        public void onClick(View v) {
        }
    }

}
