/*
 * Shows the text of an <em> element in italics, using an Italic marker and an italic StyleSpan.
 */
package com.xh.questiontype.core.tag;

import android.text.SpannableStringBuilder;
import android.graphics.Typeface;
import android.text.style.StyleSpan;
import com.xh.questiontype.core.base.XHTagHandler;

import org.jsoup.nodes.Node;

/**
 * 描述：强调，斜体字
 */
public class TagEm extends XHTagHandler {
    public static final String TAG_NAME = "em";

    public TagEm() {
        super(TAG_NAME);
    }

    @Override
    public void start(SpannableStringBuilder sb, Node node) {
        start(sb, new Italic());
    }

    @Override
    public void end(SpannableStringBuilder sb, Node node) {
        end(sb, Italic.class, new StyleSpan(Typeface.ITALIC));
    }
}
