/*
 * Shows the text of a <big> element 1.25 times the size of the surrounding text, using a Big
 * marker placed at start.
 */
package com.xh.questiontype.core.tag;

import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import com.xh.questiontype.core.base.XHTagHandler;

import org.jsoup.nodes.Node;

/**
 * 描述：字体大
 */
public class TagBig extends XHTagHandler {
    public static final String TAG_NAME = "big";

    public TagBig() {
        super(TAG_NAME);
    }

    @Override
    public void start(SpannableStringBuilder sb, Node node) {
        start(sb, new Big());
    }

    @Override
    public void end(SpannableStringBuilder sb, Node node) {
        end(sb, Big.class, new RelativeSizeSpan(1.25f));
    }
}
