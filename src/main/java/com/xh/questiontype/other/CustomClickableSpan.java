package com.xh.questiontype.other;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.xh.questiontype.QTQuestionView;

/**
 * A student name (or a "details" link carrying a student list as JSON) in a correct list; a click
 * hands the text and the student id to the name-click listener.
 */
public class CustomClickableSpan extends ClickableSpan {
    private final String mText;
    private final int mStuId;
    private final QTQuestionView.IQTNameClickListener mListener;

    public CustomClickableSpan(String text, int stuId) {
        this(text, stuId, null);
    }

    public CustomClickableSpan(String text, int stuId, QTQuestionView.IQTNameClickListener listener) {
        mText = text;
        mStuId = stuId;
        mListener = listener;
    }

    public String getText() {
        return mText;
    }

    public int getStuId() {
        return mStuId;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onClick(mText, mStuId);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
