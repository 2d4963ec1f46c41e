/*
 * Sets a <p> apart as its own paragraph, with handleP run both before and after its text.
 */
package com.xh.questiontype.core.tag;

import android.text.SpannableStringBuilder;

import com.xh.questiontype.core.base.XHTagHandler;

import org.jsoup.nodes.Node;

/**
 * 描述：段落，前后各空一行
 */
public class TagP extends XHTagHandler {
    public static final String TAG_NAME = "p";

    public TagP() {
        super(TAG_NAME);
    }

    @Override
    public void start(SpannableStringBuilder sb, Node node) {
        handleP(sb);
    }

    @Override
    public void end(SpannableStringBuilder sb, Node node) {
        handleP(sb);
    }
}
