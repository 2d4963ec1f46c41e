/*
 * Shows the text of a <tt> element in the monospace font family, using a Monospace marker and a
 * TypefaceSpan.
 */
package com.xh.questiontype.core.tag;

import android.text.SpannableStringBuilder;
import android.text.style.TypefaceSpan;
import com.xh.questiontype.core.base.XHTagHandler;

import org.jsoup.nodes.Node;

/**
 * 描述：等宽字体
 */
public class TagTt extends XHTagHandler {
    public static final String TAG_NAME = "tt";

    public TagTt() {
        super(TAG_NAME);
    }

    @Override
    public void start(SpannableStringBuilder sb, Node node) {
        start(sb, new Monospace());
    }

    @Override
    public void end(SpannableStringBuilder sb, Node node) {
        end(sb, Monospace.class, new TypefaceSpan("monospace"));
    }
}
