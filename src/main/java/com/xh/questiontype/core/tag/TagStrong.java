/*
 * Renders the strong tag as bold: start leaves a Bold marker through the inherited helper, and
 * end, matching by the Bold class, supplies a StyleSpan with Typeface.BOLD for the enclosed text.
 */
package com.xh.questiontype.core.tag;

import android.graphics.Typeface;
import androidx.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.xh.questiontype.core.base.XHTagHandler;

import org.jsoup.nodes.Node;

/**
 * 描述：粗体字
 */
public class TagStrong extends XHTagHandler {
    public static  final String TAG_NAME = "strong";

    public TagStrong() {
        super(TAG_NAME);
    }

    @Override
    public void start(SpannableStringBuilder sb, @NonNull Node node) {
        start(sb, new Bold());
    }

    @Override
    public void end(SpannableStringBuilder sb, @NonNull Node node) {
        end(sb, Bold.class, new StyleSpan(Typeface.BOLD));
    }

}
