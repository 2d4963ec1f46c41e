/*
 * Shows a stem's HTML, built by QTStemFormatUtil, as a page in a WebView with JavaScript enabled
 * and a transparent background. The format argument of setQuestion is not used.
 */
package com.xh.questiontype;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.xh.questiontype.bean.QTQuestion;
import com.xh.questiontype.format.QTQuestionFormatClientBase;
import com.xh.questiontype.format.QTStemFormatUtil;

/** An old-style stem shown as a web page of its HTML. */
public class StemWebView extends FrameLayout implements IStemView {
    private final WebView mWebView;
    private QTQuestion mQuestion;
    private String mStemHtml = "";

    @SuppressLint("SetJavaScriptEnabled")
    public StemWebView(Context context) {
        super(context);
        mWebView = new WebView(context);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // Colour 0 is fully transparent, so the frame's background shows through the page.
        mWebView.setBackgroundColor(0);
        addView(mWebView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setQuestion(QTQuestion question, QTQuestionFormatClientBase format) {
        mQuestion = question;
        mStemHtml = new QTStemFormatUtil(question, question.getQTQuestionEntity()).getQuestionHtml();
        // The stem HTML is wrapped in a bare html and body, with no base URL given.
        mWebView.loadDataWithBaseURL(null, "<html><body>" + mStemHtml + "</body></html>", "text/html", "utf-8", null);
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
        mWebView.setOnLongClickListener(listener);
    }

    /**
     * Empty, because this stem has no typed input to take focus from.
     */
    @Override
    public void onHideKeyboard() {
    }
}
