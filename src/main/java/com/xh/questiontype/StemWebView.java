package com.xh.questiontype;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;

import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.format.QTQuestionFormatClientBase;
import com.xh.questiontype.format.QTStemFormatUtil;

/** An old-style stem shown as a web page of its HTML. */
public class StemWebView extends WebView implements IStemView {
    private QTQuestion mQuestion;
    private String mStemHtml = "";

    @SuppressLint("SetJavaScriptEnabled")
    public StemWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setBackgroundColor(0);
    }

    @Override
    public void setQuestion(QTQuestion question, QTQuestionFormatClientBase format) {
        mQuestion = question;
        mStemHtml = new QTStemFormatUtil(question, question.getQTQuestionEntity()).getQuestionHtml();
        loadDataWithBaseURL(null, "<html><body>" + mStemHtml + "</body></html>", "text/html", "utf-8", null);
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
    }
}
