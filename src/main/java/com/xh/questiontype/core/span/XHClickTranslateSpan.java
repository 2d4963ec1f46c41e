/*
 * A word span that shows a translation when tapped. It takes text size and color from its
 * XHTagTranslate, reports itself clickable for any offset, and on click passes the translation
 * text to the tag's stem click listener if one is set.
 */
package com.xh.questiontype.core.span;

import androidx.annotation.NonNull;
import android.text.Spannable;
import android.view.MotionEvent;
import android.widget.TextView;

import com.xh.questiontype.core.IStemSpanClickListener;
import com.xh.questiontype.core.OnSpanTouchListener;
import com.xh.questiontype.core.xhtag.XHTagTranslate;

/**
 * 单词翻译的点击标签
 */
public class XHClickTranslateSpan extends XHTextSpan implements OnSpanTouchListener {

    /** 该标签 */
    private XHTagTranslate mXHTagTranslate;
    /** 该翻译在标签中的索引 */
    private int mTranslateIndex;
    /** 点击时显示的内容 */
    private String mShowContent;
    /** 翻译的内容 */
    private String mTranslateContent;

    public XHClickTranslateSpan(@NonNull XHTagTranslate mXHTagTranslate,
			int mTranslateIndex, String mShowContent, String translate) {
		super(mXHTagTranslate.getTextSize(), mXHTagTranslate.getTextColor());
		this.mXHTagTranslate = mXHTagTranslate;
		this.mTranslateIndex = mTranslateIndex;
		this.mShowContent = mShowContent;
		this.mTranslateContent = translate;
	}

    @Override
	public void onClick(TextView widget, int start, int end) {
		// The listener is read at click time, so one set on the tag after the span was built still
		// receives the click.
		IStemSpanClickListener listener = mXHTagTranslate.getSpanClickListener();
		if (listener != null) {
			listener.onTranslateClick(mTranslateContent);
		}
	}

    @Override
    public boolean containIn(int offset , int selectedLength) {
        return true;
    }

    @Override
    public boolean isCanClick() {
        return true;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable spannable, MotionEvent event) {
        // Returning false leaves the touch unconsumed; the click is handled through onClick.
        return false;
    }
}
