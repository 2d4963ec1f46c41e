/*
 * Shows a stem as styled text in a single XHTextEditView. setQuestion builds the stem's HTML with
 * QTStemFormatUtil, keeps it for getStemHtml, and sets the text the format client makes from it.
 * The span click listener and the image callback are read only while formatting, so they must be
 * set before setQuestion to take effect.
 */
package com.xh.questiontype;

import android.content.Context;
import android.widget.FrameLayout;
import android.util.TypedValue;
import android.view.View;

import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.core.IStemSpanClickListener;
import com.xh.questiontype.core.ImgAsyncCallback;
import com.xh.questiontype.core.XHTextEditView;
import com.xh.questiontype.format.QTQuestionFormatClientBase;
import com.xh.questiontype.format.QTStemFormatUtil;

/** A stem drawn as styled text, whose answer blanks are typed into (the text view sits in this frame). */
public class StemTextView extends FrameLayout implements IStemView {
    private final XHTextEditView mTextView;
    private QTQuestion mQuestion;
    /**
     * Empty until the first setQuestion; it is replaced on each call.
     */
    private String mStemHtml = "";
    private IStemSpanClickListener mSpanClickListener;
    private ImgAsyncCallback mImgAsyncCallback;

    public StemTextView(Context context) {
        super(context);
        mTextView = new XHTextEditView(context);
        addView(mTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public XHTextEditView getTextView() {
        return mTextView;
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
        // The default of −1, and zero too, leave the text view's own size in place; only a
        // positive size is applied, in px.
        if (question.getTextSize() > 0) {
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, question.getTextSize());
        }
        // A null format falls back to a new default format client. The raw parameter type is why
        // the unchecked warning is suppressed.
        QTQuestionFormatClientBase<QTQuestion> f = format == null ? new QTQuestionFormatClientBase<>() : format;
        mTextView.setText(f.format(question, mStemHtml, mTextView, mSpanClickListener, mImgAsyncCallback));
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
        mTextView.setOnLongClickListener(listener);
    }

    @Override
    public void onHideKeyboard() {
        // Only clears input focus on the text view; it does not touch the window's soft keyboard
        // here.
        mTextView.clearInputFocus();
    }
}
