/*
 * Binds grouped student answers to the rows of a grading list, one QTSortedResult per row. Each
 * bind paints the rightImg and wrongImg icons from the row's proofread result, lists the row's
 * students as tappable names, shows how many there are and renders their shared reply. A long
 * press on the reply sends the group's indexes, names and reply to the excellent-show listener. A
 * keyboard grading result is written back into every grouped student's QTResultEntity inside the
 * question entity, and then ITextOnProofreadClick is called. setData replaces the whole list and
 * redraws it.
 */
package com.xh.questiontype.adapter;

import android.content.Context;
import android.graphics.Color;
import androidx.recyclerview.widget.RecyclerView;
import android.text.SpannableStringBuilder;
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
import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.bean.QTQuestionEntity;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.bean.QTStuAnswerEntity;
import com.xh.questiontype.bean.innerbean.QTSortedResult;
import com.xh.questiontype.factor.QTProofreadFactor;
import com.xh.questiontype.other.CustomClickableSpan;
import com.xh.questiontype.other.QTSpannableStringBuilder;
import com.xh.questiontype.utils.QTLatexUtils;
import com.xh.richtext.XHRichText;

import java.util.ArrayList;
import java.util.List;

public class TextAnswerAdapter extends RecyclerView.Adapter<TextAnswerAdapter.ViewHolder> {

    private Context context;
    /**
     * setData copies the elements into this list, so adding to or removing from the caller's list
     * later has no effect here until setData is called again.
     */
    private List<QTSortedResult> mResults = new ArrayList<>();
    /**
     * Taken from mQTQuestion in the constructor; the keyboard grading callback reads each
     * student's answer data and the selected index from it.
     */
    private QTQuestionEntity mQuestionEntity;
    private QTQuestion mQTQuestion;
    private QTQuestionView.IQTExcellentShowListener mOnLongClickListener;
    private QTQuestionView.IQTNameClickListener mListener;
    private ITextOnProofreadClick mTextOnProofreadClick;

    /**
     * 键盘批阅点击回调
     */
    public interface ITextOnProofreadClick {
        /**
         * Called after a keyboard grading result has been written into both the question entity
         * and the row's QTSortedResult.
         */
        void onKeyboardProofreadClick();
    }

    /**
     * mQTQuestion must be non-null, because its entity is read at once. nameClickListener is
     * handed to every name span built in onBindViewHolder.
     */
    public TextAnswerAdapter(Context context, QTQuestion mQTQuestion, QTQuestionView.IQTNameClickListener nameClickListener) {
        this.context = context;
        this.mListener = nameClickListener;
        this.mQTQuestion = mQTQuestion;
        this.mQuestionEntity = mQTQuestion.getQTQuestionEntity();
    }

    public void setTextOnProofreadClick(ITextOnProofreadClick textOnProofreadClick) {
        mTextOnProofreadClick = textOnProofreadClick;
    }

    public void setQTOnLongClickListener(QTQuestionView.IQTExcellentShowListener excellentDetailShowListener) {
        mOnLongClickListener = excellentDetailShowListener;
    }

    /**
     * Each name span captures the listener when its row is bound, so rows already on screen keep
     * the old listener until they are rebound.
     */
    public void setQTNameClickListener(QTQuestionView.IQTNameClickListener nameClickListener) {
        mListener = nameClickListener;
    }

    /**
     * notifyDataSetChanged rebinds every row, since no item-level change is computed.
     */
    public void setData(List<QTSortedResult> sortedResults) {
        mResults.clear();
        mResults.addAll(sortedResults);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public TextAnswerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.qt_item_single_question_correct_text, parent, false);
        return new TextAnswerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final QTSortedResult sortedResult = mResults.get(position);
        // Result 1 lights rightImg and grays wrongImg, and 2 does the opposite. Any other value
        // grays both. isShowProofreadRed picks the red icon rather than the black one for the lit
        // side.
        switch (sortedResult.getProofreadResult()) {
            case 1:
                if (sortedResult.isShowProofreadRed()) {
                    QTProofreadFactor.initIvBackground(holder.rightImg, R.mipmap.qt_ic_proofread_right_red);
                } else {
                    QTProofreadFactor.initIvBackground(holder.rightImg, R.mipmap.qt_ic_proofread_right_black);
                }
                QTProofreadFactor.initIvBackground(holder.wrongImg, R.mipmap.qt_ic_proofread_wrong_gray);
                break;
            case 2:
                if (sortedResult.isShowProofreadRed()) {
                    QTProofreadFactor.initIvBackground(holder.wrongImg, R.mipmap.qt_ic_proofread_wrong_red);
                } else {
                    QTProofreadFactor.initIvBackground(holder.wrongImg, R.mipmap.qt_ic_proofread_wrong_black);
                }
                QTProofreadFactor.initIvBackground(holder.rightImg, R.mipmap.qt_ic_proofread_right_gray);
                break;
            default:
                QTProofreadFactor.initIvBackground(holder.wrongImg, R.mipmap.qt_ic_proofread_wrong_gray);
                QTProofreadFactor.initIvBackground(holder.rightImg, R.mipmap.qt_ic_proofread_right_gray);
                break;
        }
        // A helped row overrides the switch above: wrongImg turns violet and rightImg gray,
        // whatever the proofread result was.
        if (sortedResult.isHelped()) {
            QTProofreadFactor.initIvBackground(holder.wrongImg, R.mipmap.qt_ic_proofread_wrong_violet);
            QTProofreadFactor.initIvBackground(holder.rightImg, R.mipmap.qt_ic_proofread_right_gray);
        }
        //是否为空
        boolean isEmpty = TextUtils.isEmpty(sortedResult.getStuReply());
        // Rows with an empty reply, and helped rows, cannot be graded by tapping the icons. All
        // other rows are made clickable again, which matters because RecyclerView reuses holders.
        if (isEmpty || sortedResult.isHelped()) {
            QTProofreadFactor.initIvCannotClick(holder.wrongImg);
            QTProofreadFactor.initIvCannotClick(holder.rightImg);
        } else {
            QTProofreadFactor.initIvCanClick(holder.wrongImg);
            QTProofreadFactor.initIvCanClick(holder.rightImg);
        }

        final List<QTSortedResult.StuInfo> stuInfoList = sortedResult.getStuInfoList();
        QTSpannableStringBuilder spannableStringBuilder = new QTSpannableStringBuilder();
        // Each name gets its own clickable span carrying the student id. Students with attention
        // set get a gold star after the name, and every entry ends with a full-width comma.
        for (QTSortedResult.StuInfo stuInfo : stuInfoList) {
            String stuName = stuInfo.getStuName();
            spannableStringBuilder.append(stuName, new CustomClickableSpan(stuName, stuInfo.getStuId(), mListener));

            if (stuInfo.isAttention()) {
                spannableStringBuilder.append("☆ ", new ForegroundColorSpan(Color.parseColor("#FFD700")));
            }
            spannableStringBuilder.append("，");
        }
        // Drops the trailing separator. For students A and B without stars, the text 'A，B，'
        // becomes 'A，B'. An empty group leaves the text empty.
        if (spannableStringBuilder.length() > 0) {
            spannableStringBuilder.delete(spannableStringBuilder.length() - 1, spannableStringBuilder.length());
        }
        holder.stuListTv.setText(spannableStringBuilder);
        // The name spans only receive taps once a LinkMovementMethod is set.
        holder.stuListTv.setMovementMethod(LinkMovementMethod.getInstance());
        // Shows the group size; for example, 3 students gives '3人'.
        holder.personNumTv.setText(String.format("%s人", String.valueOf(stuInfoList.size())));

        // An empty reply shows the fixed placeholder in the dark gray color.
        if (isEmpty) {
            holder.answerTv.setText("无回答");
            holder.answerTv.setTextColor(context.getResources().getColor(R.color.qt_color_333333));
        } else {
            // Question system type 10 passes the raw reply to the rich-text view's text method.
            // Other types render LaTeX spans at the question's text size when the content type is
            // 7, and otherwise show the plain reply in blue.
            if (mQuestionEntity.getQuestionContent().getQuestionSystemType() == 10) {
                holder.answerTv.text(sortedResult.getStuReply());
            } else {
                int blue = context.getResources().getColor(R.color.qt_color_3f80ea);

                if (sortedResult.getAnswerContentType() == 7) {
                    SpannableStringBuilder builder = new SpannableStringBuilder();
                    QTLatexUtils.appendLatexStuReplySpan(builder, sortedResult.getStuReply(), mQTQuestion.getTextSize());
                    holder.answerTv.setText(builder);
                } else {
                    holder.answerTv.setText(sortedResult.getStuReply());
                    holder.answerTv.setTextColor(blue);
                }
            }
        }

        //设置优秀单个答案长按监听
        holder.answerTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnLongClickListener != null) {
                    StringBuilder indexSb = new StringBuilder();
                    StringBuilder nameSb = new StringBuilder();

                    for (QTSortedResult.StuInfo info : stuInfoList) {
                        indexSb.append(info.getIndex()).append(",");
                        nameSb.append(info.getStuName()).append(",");
                    }
                    mOnLongClickListener.excellentShow(indexSb.toString(), nameSb.toString(), sortedResult.getStuReply());
                }
                return false;
            }
        });

        // 设置键盘批阅监听
        QTProofreadFactor.initCorrectSingleKeyboardProofreadListener(new QTProofreadFactor.IQTProofreadListener() {
            @Override
            public void onProofreadResultChanged(byte type, QTResultEntity resultEntity) {
                if (mQuestionEntity != null) {
                    switch (type) {
                        case 1:
                            QTProofreadFactor.initIvBackground(holder.wrongImg, R.mipmap.qt_ic_proofread_wrong_gray);
                            QTProofreadFactor.initIvBackground(holder.rightImg, R.mipmap.qt_ic_proofread_right_red);
                            break;
                        case 2:
                            QTProofreadFactor.initIvBackground(holder.wrongImg, R.mipmap.qt_ic_proofread_wrong_red);
                            QTProofreadFactor.initIvBackground(holder.rightImg, R.mipmap.qt_ic_proofread_right_gray);
                            break;
                        default:
                            return;
                    }
                    // Each grouped student's index picks that student's entry in the question's
                    // answer list, and the entity's selected index picks the result inside that
                    // student's sparse array. Every one gets the same result and the red flag, so
                    // the whole group is graded at once.
                    for (int i = 0; i < stuInfoList.size(); i++) {
                        QTStuAnswerEntity stuAnswerEntity = mQuestionEntity.getStuAnswerDataList().get(stuInfoList.get(i).getIndex());
                        QTResultEntity stuResultEntity = stuAnswerEntity.getStuResultDataSparse().get(mQuestionEntity.getSelectedIndex());
                        stuResultEntity.setProofreadResult(type);
                        stuResultEntity.setShowProofreadRed(true);
                    }
                    // The row's own QTSortedResult is updated too, so a later rebind draws the
                    // same red icon that the callback has just set.
                    sortedResult.setShowProofreadRed(true);
                    sortedResult.setProofreadResult(type);
                    if (mTextOnProofreadClick != null) {//通知键盘批阅结果变化
                        mTextOnProofreadClick.onKeyboardProofreadClick();
                    }
                }
            }
        }, holder.wrongImg, holder.rightImg);
    }

    @Override
    public int getItemCount() {
        return mResults.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        XHRichText answerTv;
        ImageView wrongImg;
        ImageView rightImg;
        TextView personNumTv;
        TextView stuListTv;

        ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            answerTv = itemView.findViewById(R.id.qt_tv_answer);
            personNumTv = itemView.findViewById(R.id.person_num_tv);
            wrongImg = itemView.findViewById(R.id.qt_proofread_wrong_iv);
            rightImg = itemView.findViewById(R.id.qt_proofread_right_iv);
            stuListTv = itemView.findViewById(R.id.qt_tv_stu_list);
        }

        @Override
        public void onClick(View v) {

        }
    }

}
