/*
 * A SpannableStringBuilder whose append overloads attach spans to exactly the text just appended.
 * Its three-argument setSpan applies a configurable default flag, and findAndSpan styles every
 * occurrence of a substring. The static spanText helpers instead wrap a whole text in a new
 * SpannableString.
 */
package com.xh.questiontype.other;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ImageSpan;

public class QTSpannableStringBuilder extends SpannableStringBuilder {
    /**
     * This is the default flag for spans set through the three-argument setSpan helper. setFlag only
     * affects spans set afterwards, and the static spanText methods never use it.
     */
    private int flag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;

    public QTSpannableStringBuilder() {
        super("");
    }

    public QTSpannableStringBuilder(CharSequence text) {
        super(text);
    }

    public QTSpannableStringBuilder(CharSequence text, Object what) {
        super(text);
        setSpan(what, 0, text.length());
    }

    /**
     * Each span covers the whole initial text, from 0 to length().
     */
    public QTSpannableStringBuilder(CharSequence text, Object... whats) {
        super(text);
        for (Object what : whats) {
            setSpan(what, 0, length());
        }
    }

    /**设置span，添加完文本后再设置*/
    public QTSpannableStringBuilder append(CharSequence text, Object... whats) {
        append(text);
        for (Object what : whats) {
            // The range is computed after appending, so appending "cd" to "ab" gives length 4 and
            // spans 2 to 4.
            setSpan(what, length() - text.length(), length());
        }
        return this;
    }

    /**设置span，添加完文本后再设置*/
    public QTSpannableStringBuilder append(CharSequence text, Object what) {
        append(text);
        setSpan(what, length() - text.length(), length());
        return this;
    }

    /**设置span，在文本前插入一个占位字符然后在该字符上设置*/
    public QTSpannableStringBuilder append(CharSequence text, ImageSpan what) {
        // This overload is chosen when the argument's static type is ImageSpan. The image sits on
        // a "." placeholder inserted before the text: appending "X" to "ab" makes ".X", length 4,
        // and the span covers only 2 to 3, where the image replaces the dot.
        text = "." + text;
        append(text);
        setSpan(what, length() - text.length(), length() - text.length() + 1);
        return this;
    }

    /**不再使用这个方法，否则容易造成歧义*/
    @Deprecated
    public QTSpannableStringBuilder appendText(CharSequence subtext) {
        append(subtext);
        return this;
    }

    @Override
    public QTSpannableStringBuilder append(CharSequence subtext) {
        // Overridden to return this builder's own type, so the span-setting append overloads and
        // callers can keep chaining.
        super.append(subtext);
        return this;
    }

    /**设置span的flag*/
    public void setFlag(int flag) {
        this.flag = flag;
    }

    /**设置span时使用默认的flag{@link #flag}*/
    public void setSpan(Object span, int start, int end) {
        setSpan(span, start, end, flag);
    }

    /**获取span*/
    public static interface GetSpan {
        /**
         * Called once per match in findAndSpan, so each range can receive its own span object; a
         * span object already attached would be moved rather than duplicated.
         */
        Object getSpan();
    }

    /**在字符串中查找某个字符并设置动态span*/
    public QTSpannableStringBuilder findAndSpan(CharSequence p, GetSpan gs) {
        // Matches are non-overlapping because the search resumes right after each hit. For "a-b-c"
        // and "-", spans are set at 1 to 2 and 3 to 4, and the loop ends when indexOf returns -1.
        int from = 0;
        while (from != -1) {
            from = toString().indexOf(p.toString(), from);
            if (from != -1) {
                setSpan(gs.getSpan(), from, from + p.length());
                from += p.length();
            }
        }
        return this;
    }

    public static SpannableString spanText(CharSequence text, Object... spans) {
        SpannableString spannableString = new SpannableString(text);
        for (Object span : spans) {
            spannableString.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    public static SpannableString spanText(CharSequence text, Object span) {
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
