/*
 * Text span marking a subsection, coloured from a SectionClickHolder. The colour is copied at
 * construction and again only in updateSectionColor, so changes to the holder show after that
 * call. Whether the span is clickable is read from the holder each time. A click passes the span
 * itself to the tag handler's listener.
 */
package com.xh.questiontype.core.span;

import androidx.annotation.NonNull;
import android.text.Spannable;
import android.view.MotionEvent;
import android.widget.TextView;

import com.xh.questiontype.core.IStemSpanClickListener;
import com.xh.questiontype.core.OnSpanTouchListener;
import com.xh.questiontype.core.base.XHTagHandler;
import com.xh.questiontype.holder.SectionClickHolder;

/**
 * 分小节
 */
public class XHSubSectionSpan extends XHTextSpan implements OnSpanTouchListener {

    @NonNull
    private SectionClickHolder mSectionHolder;
    @NonNull
    private XHTagHandler mTagHandler;

    public XHSubSectionSpan(int index, @NonNull SectionClickHolder sectionHolder, @NonNull XHTagHandler tagHandler) {
        super(index, sectionHolder.color);
        mSectionHolder = sectionHolder;
        mTagHandler = tagHandler;
    }

    @NonNull
    public SectionClickHolder getSectionHolder() {
        return mSectionHolder;
    }

    public void updateSectionColor() {
        setColor(mSectionHolder.color);
    }

    @Override
    public boolean containIn(int x, int y) {
        // Any tap position counts as inside; whether it reacts depends on isCanClick.
        return true;
    }

    @Override
    public boolean isCanClick() {
        // Read live from the holder, so changes there take effect at once.
        return mSectionHolder.isCanChange;
    }

    @Override
    public boolean onTouchEvent(TextView view, Spannable spannable, MotionEvent event) {
        // Consumes no raw touch events.
        return false;
    }

    @Override
    public void onClick(TextView tv, int x, int y) {
        IStemSpanClickListener spanClickListener = mTagHandler.getSpanClickListener();
        if (spanClickListener != null) {
            spanClickListener.onSubSectionClick(this);
        }
    }
}
