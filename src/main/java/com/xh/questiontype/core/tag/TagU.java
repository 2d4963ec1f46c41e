/*
 * Underlines the text of a <u> element: start places an Underline marker, and end replaces it with
 * an UnderlineSpan.
 */
package com.xh.questiontype.core.tag;

import android.text.SpannableStringBuilder;
import android.text.style.UnderlineSpan;
import com.xh.questiontype.core.base.XHTagHandler;

import org.jsoup.nodes.Node;

/**
 * 描述：下划线
 */
public class TagU extends XHTagHandler {
    public static final String TAG_NAME = "u";

    public TagU() {
        super(TAG_NAME);
    }

    @Override
    public void start(SpannableStringBuilder sb, Node node) {
        start(sb, new Underline());
    }

    @Override
    public void end(SpannableStringBuilder sb, Node node) {
        end(sb, Underline.class, new UnderlineSpan());
    }
}
