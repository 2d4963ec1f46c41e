/*
 * Shows the text of a <sub> element as a subscript: start places a Sub marker, and end replaces it
 * with a SubscriptSpan.
 */
package com.xh.questiontype.core.tag;

import android.text.SpannableStringBuilder;
import android.text.style.SubscriptSpan;
import com.xh.questiontype.core.base.XHTagHandler;

import org.jsoup.nodes.Node;

/**
 * 描述：下标
 */
public class TagSub extends XHTagHandler {
    public static final String TAG_NAME = "sub";

    public TagSub() {
        super(TAG_NAME);
    }

    @Override
    public void start(SpannableStringBuilder sb, Node node) {
        start(sb, new Sub());
    }

    @Override
    public void end(SpannableStringBuilder sb, Node node) {
        end(sb, Sub.class, new SubscriptSpan());
    }
}
