/*
 * Binds one grouped correction row: the students who gave the same reply, the reply itself, the
 * first student's work as an image or as handwriting, and a right/wrong proofread icon pair.
 * onBindViewHolder first paints the icons from the stored proofread result, where 1 is right and 2
 * is wrong. A help request then overrides those icons. It next builds the clickable student list
 * and count, and finally registers a listener that repaints the icons and passes each new result,
 * with the entity, to the adapter's ICorrectProofreadChangedListener.
 */
package com.pribelio.widget.question.scene.adapter;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.matrix.trace.core.AppMethodBeat;
import com.xh.questiontype.bean.QTQuestionAnswer;
import com.xh.questiontype.bean.QTResultEntity;
import com.xh.questiontype.correct.QTCorrectStuResultEntity;
import com.xh.questiontype.correct.QTStuInfo;
import com.xh.questiontype.factor.QTHandWriteViewFactor;
import com.xh.questiontype.factor.QTProofreadFactor;
import com.xh.questiontype.listener.ICorrectProofreadChangedListener;
import com.xh.questiontype.multitype.QTItemViewBinder;
import com.xh.questiontype.other.CustomClickableSpan;
import com.xh.questiontype.other.QTSpannableStringBuilder;
import com.xh.questiontype.utils.QTCorrectUtils;
import com.xh.questiontype.utils.QTLatexUtils;
import com.xh.questiontype.utils.QTUtils;
import com.xh.xhcore.common.util.JsonUtil;
import com.pribelio.component.base.coil.YzyCoilHelper;
import com.pribelio.component.base.utils.FileUtils;
import com.pribelio.widget.question.R;
import com.pribelio.widget.question.ai.view.AiScoreImageView;
import com.pribelio.widget.question.utils.StuInfoExtra;
import com.pelnotor.xh_handwriting.HandWritingView;
import com.pelnotor.xh_handwriting.HandWritingViewHelper;

import java.util.List;
import java.util.Locale;

public class QTCorrectStuTextNewBinder extends QTItemViewBinder<QTCorrectStuResultEntity,QTCorrectStuTextNewBinder.QTCorrectTextHolder> {


    @Override
    protected QTCorrectTextHolder onCreateViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return createCorrectTextHolder(layoutInflater,viewGroup);
    }

    /**
     * It is protected, so a subclass may override it to inflate a different layout while still
     * using the same holder type.
     */
    protected QTCorrectTextHolder createCorrectTextHolder(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.qt_item_single_question_correct_text_new, parent, false);
        return new QTCorrectTextHolder(view);
    }

    @Override
    protected void onBindViewHolder(QTCorrectTextHolder holder, QTCorrectStuResultEntity entity) {
        QTQuestionAnswer selectedQuestionAnswer = getSelectedQuestionAnswer();
        List<QTStuInfo> stuInfoList = entity.getStuInfoList();
        QTResultEntity resultEntity = entity.getResultEntity();

        // Without a selected answer or at least one student nothing is drawn, and a reused holder
        // keeps what its previous bind left. Passing this check also guarantees that get(0)
        // further down has an element.
        if (selectedQuestionAnswer == null || QTUtils.isListEmpty(stuInfoList)){
            return;
        }
        byte proofreadResult = resultEntity.getProofreadResult();
        // 1: marked right, 2: marked wrong
        switch (proofreadResult){
            case 2:
                if(resultEntity.isShowProofreadRed()){
                    QTProofreadFactor.initIvBackground(holder.wrongImg, R.mipmap.qt_ic_proofread_wrong_red);
                }else {
                    QTProofreadFactor.initIvBackground(holder.wrongImg, R.mipmap.qt_ic_proofread_wrong_black);
                }
                QTProofreadFactor.initIvBackground(holder.rightImg, R.mipmap.qt_ic_proofread_right_gray);
                break;
            case 1:
                if(resultEntity.isShowProofreadRed()){
                    QTProofreadFactor.initIvBackground(holder.rightImg, R.mipmap.qt_ic_proofread_right_red);
                }else {
                    QTProofreadFactor.initIvBackground(holder.rightImg, R.mipmap.qt_ic_proofread_right_black);
                }
                QTProofreadFactor.initIvBackground(holder.wrongImg, R.mipmap.qt_ic_proofread_wrong_gray);
                break;
            default:
                QTProofreadFactor.initIvBackground(holder.wrongImg, R.mipmap.qt_ic_proofread_wrong_gray);
                QTProofreadFactor.initIvBackground(holder.rightImg, R.mipmap.qt_ic_proofread_right_gray);
                break;
        }
        // This runs after the switch, so a help request always wins: the wrong icon turns violet
        // and both icons stop taking clicks. Re-enabling clicks in the other branch matters
        // because a reused holder may have been disabled by an earlier help-request row.
        if(resultEntity.isSeekHelp()){
            QTProofreadFactor.initIvBackground(holder.wrongImg, R.mipmap.qt_ic_proofread_wrong_violet);
            QTProofreadFactor.initIvBackground(holder.rightImg, R.mipmap.qt_ic_proofread_right_gray);
            QTProofreadFactor.initIvCannotClick(holder.wrongImg);
            QTProofreadFactor.initIvCannotClick(holder.rightImg);
        }else {
            QTProofreadFactor.initIvCanClick(holder.wrongImg);
            QTProofreadFactor.initIvCanClick(holder.rightImg);
        }
        String stuReply = resultEntity.getStuReply();

        boolean replyEmpty = TextUtils.isEmpty(stuReply);
        QTSpannableStringBuilder stuListSpanBuilder = QTCorrectUtils.formatStuInfoListBuilder(stuInfoList,true);
        stuListSpanBuilder.append("  ");
        // start is read after the two spaces, so the color span covers exactly the two link
        // characters. With a 10-character name list, start is 12 and the span runs from 12 to 14.
        // The clickable span carries the whole student list as JSON.
        int start = stuListSpanBuilder.length();
        stuListSpanBuilder.append("详情", new CustomClickableSpan(JsonUtil.toJsonString( entity.getStuInfoList()), -1));
        stuListSpanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#3f80ea")), start, start + 2);
        holder.stuListTv.setText(stuListSpanBuilder);
        // LinkMovementMethod is what lets the CustomClickableSpan receive taps.
        holder.stuListTv.setMovementMethod(LinkMovementMethod.getInstance());

        // Shows the student count followed by 人; three students give "3人".
        holder.correctNum.setText(String.format(Locale.CHINA,"%d人",stuInfoList.size()));
        // Only the first student's extra supplies the work shown for the whole group.
        StuInfoExtra stuInfoExtra = StuInfoExtra.getStuInfoExtra(stuInfoList.get(0).getExtra());
        // Clears the strokes and the async background tag left by a previously bound item, since
        // holders are reused.
        holder.stuReplyHwBg.clear();
        holder.stuReplyHwBg.setTag(R.id.qt_tag_async_stu_reply_img_bg,null);
        // A URL is loaded as an image into img. Any other value is passed as stroke data to the
        // handwriting view at the default sub-height, and img is hidden.
        if(FileUtils.Companion.isUrl(stuInfoExtra.getStuDoing())){
            holder.img.setVisibility(View.VISIBLE);
            YzyCoilHelper.loadToWorkModule(holder.img,stuInfoExtra.getStuDoing(), "");
        }else {
            holder.img.setVisibility(View.GONE);
            HandWritingViewHelper.getHandWriteViewByStroke(holder.stuReplyHwBg, stuInfoExtra.getStuDoing(), QTHandWriteViewFactor.sDefSubHeight, false);
        }
        Resources resources = holder.correctReply.getResources();
        // An empty or null reply shows the placeholder text in dark gray. A LaTeX reply is
        // rendered as spans sized from the question's text size, and a plain reply is shown in
        // blue.
        if (replyEmpty) {
            holder.correctReply.setText("无回答");
            holder.correctReply.setTextColor(resources.getColor(R.color.qt_color_333333));
        } else {
            int textColor = resources.getColor(R.color.qt_color_3f80ea);
            if (selectedQuestionAnswer.isAnswerLatex()) {
                SpannableStringBuilder latexBuilder = new SpannableStringBuilder();
                QTLatexUtils.appendLatexStuReplySpan(latexBuilder, stuReply, getQTQuestion().getTextSize());
                holder.correctReply.setText(latexBuilder);
            } else {
                holder.correctReply.setText(stuReply);
                holder.correctReply.setTextColor(textColor);
            }
        }
        holder.correctReply.setVisibility(View.INVISIBLE);
        // The listener repaints only in red and gray, never black, and only for results 1 and 2.
        // Any other value returns before notifying, so the outside listener hears only right/wrong
        // changes. It captures this bind's holder and entity.
        QTProofreadFactor.initProofreadListener(resultEntity,(newProofreadResult, listenerEntity) -> {
            switch (newProofreadResult) {
                case 2:
                    QTProofreadFactor.initIvBackground(holder.wrongImg, R.mipmap.qt_ic_proofread_wrong_red);
                    QTProofreadFactor.initIvBackground(holder.rightImg, R.mipmap.qt_ic_proofread_right_gray);

                    break;
                case 1:
                    QTProofreadFactor.initIvBackground(holder.wrongImg, R.mipmap.qt_ic_proofread_wrong_gray);
                    QTProofreadFactor.initIvBackground(holder.rightImg, R.mipmap.qt_ic_proofread_right_red);
                    break;
                default:
                    return;
            }
            ICorrectProofreadChangedListener proofreadChangedListener = getProofreadChangedListener();
            if(proofreadChangedListener != null){
                proofreadChangedListener.onProofreadChanged(newProofreadResult,entity);
            }
        },holder.wrongImg, holder.rightImg);
    }

    /**
     * Looks up the row's views once for each created holder, so that each bind only sets content.
     * closeHandWrite is called on stuReplyHwBg here, before any bind.
     */
    static class QTCorrectTextHolder extends RecyclerView.ViewHolder {
        TextView correctReply, stuListTv, correctNum;
        ImageView wrongImg, rightImg;
        FrameLayout flAnswer;
        HandWritingView stuReplyHwBg;
        AiScoreImageView img;
        QTCorrectTextHolder(View itemView) {
            super(itemView);
            AppMethodBeat.i(44522);
            correctReply  = itemView.findViewById(R.id.qt_tv_correct_reply);
            stuListTv  = itemView.findViewById(R.id.qt_tv_stu_info_list);
            correctNum = itemView.findViewById(R.id.qt_tv_reply_correct_num);
            wrongImg = itemView.findViewById(R.id.qt_proofread_wrong_iv);
            rightImg = itemView.findViewById(R.id.qt_proofread_right_iv);
            flAnswer = itemView.findViewById(R.id.fl_answer);
            stuReplyHwBg = itemView.findViewById(R.id.student_reply_hwv_bg);
            stuReplyHwBg.closeHandWrite();
            img = itemView.findViewById(R.id.img);
            AppMethodBeat.o(44522);
        }
    }
}
