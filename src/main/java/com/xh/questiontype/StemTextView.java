package com.xh.questiontype;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.core.IStemSpanClickListener;
import com.xh.questiontype.core.ImgAsyncCallback;
import com.xh.questiontype.core.XHTextEditView;
import com.xh.questiontype.format.QTQuestionFormatClientBase;
import com.xh.questiontype.format.QTStemFormatUtil;

/** A stem drawn as styled text, whose answer blanks are typed into. */
public class StemTextView extends XHTextEditView implements IStemView {
    private QTQuestion mQuestion;
    private String mStemHtml = "";
    private IStemSpanClickListener mSpanClickListener;
    private ImgAsyncCallback mImgAsyncCallback;

    public StemTextView(Context context) {
        super(context);
    }

    public void setSpanClickListener(IStemSpanClickListener listener) {
        mSpanClickListener = listener;
    }

    public void setImgAsyncCallback(ImgAsyncCallback callback) {
        mImgAsyncCallback = callback;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setQuestion(QTQuestion question, QTQuestionFormatClientBase format) {
        mQuestion = question;
        mStemHtml = new QTStemFormatUtil(question, question.getQTQuestionEntity()).getQuestionHtml();
        if (question.getTextSize() > 0) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, question.getTextSize());
        }
        QTQuestionFormatClientBase<QTQuestion> f = format == null ? new QTQuestionFormatClientBase<>() : format;
        setText(f.format(question, mStemHtml, this, mSpanClickListener, mImgAsyncCallback));
    }

    @Override
    public QTQuestion getQuestion() {
        return mQuestion;
    }

    @Override
    public String getStemHtml() {
        return mStemHtml;
    }

    @Override
    public void setQTOnLongClickListener(View.OnLongClickListener listener) {
        setOnLongClickListener(listener);
    }

    @Override
    public void onHideKeyboard() {
        clearInputFocus();
    }
}
