/*
 * Makes the text of a <b> element bold: start places a Bold marker, and end is given its class and
 * a bold StyleSpan.
 */
package com.xh.questiontype.core.tag;

import android.text.SpannableStringBuilder;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import com.xh.questiontype.core.base.XHTagHandler;

import org.jsoup.nodes.Node;

/**
 * 描述：粗体字
 */
public class TagB extends XHTagHandler {
    public static final String TAG_NAME = "b";

    public TagB() {
        super(TAG_NAME);
    }

    @Override
    public void start(SpannableStringBuilder sb, Node node) {
        start(sb, new Bold());
    }

    @Override
    public void end(SpannableStringBuilder sb, Node node) {
        end(sb, Bold.class, new StyleSpan(Typeface.BOLD));
    }
}
