/*
 * Shows the text of a <sup> element as a superscript: start places a Super marker, and end
 * replaces it with a SuperscriptSpan.
 */
package com.xh.questiontype.core.tag;

import android.text.SpannableStringBuilder;
import android.text.style.SuperscriptSpan;
import com.xh.questiontype.core.base.XHTagHandler;

import org.jsoup.nodes.Node;

/**
 * 描述：上标
 */
public class TagSup extends XHTagHandler {
    public static final String TAG_NAME = "sup";

    public TagSup() {
        super(TAG_NAME);
    }

    @Override
    public void start(SpannableStringBuilder sb, Node node) {
        start(sb, new Super());
    }

    @Override
    public void end(SpannableStringBuilder sb, Node node) {
        end(sb, Super.class, new SuperscriptSpan());
    }
}
