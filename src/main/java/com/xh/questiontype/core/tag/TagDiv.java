/*
 * Sets a <div> apart with an xhp-style break before and after it. No break is added while nothing
 * has been written yet.
 */
package com.xh.questiontype.core.tag;

import android.text.SpannableStringBuilder;

import com.xh.questiontype.core.base.XHTagHandler;

import org.jsoup.nodes.Node;

/**
 * 描述：块，前后各另起一行
 */
public class TagDiv extends XHTagHandler {
    public static final String TAG_NAME = "div";

    public TagDiv() {
        super(TAG_NAME);
    }

    @Override
    public void start(SpannableStringBuilder sb, Node node) {
        // Skipped at the very start, so a div that opens the content does not add a break above
        // it.
        if (sb.length() > 0) {
            handleXHP(sb);
        }
    }

    @Override
    public void end(SpannableStringBuilder sb, Node node) {
        if (sb.length() > 0) {
            handleXHP(sb);
        }
    }
}
