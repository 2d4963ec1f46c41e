/*
 * Inserts a line break for each <br>; end does nothing, because a br element holds no text.
 */
package com.xh.questiontype.core.tag;

import android.text.SpannableStringBuilder;

import com.xh.questiontype.core.base.XHTagHandler;

import org.jsoup.nodes.Node;

/**
 * 描述：换行
 */
public class TagBr extends XHTagHandler {
    public static final String TAG_NAME = "br";

    public TagBr() {
        super(TAG_NAME);
    }

    @Override
    public void start(SpannableStringBuilder sb, Node node) {
        handleBr(sb);
    }

    @Override
    public void end(SpannableStringBuilder sb, Node node) {
    }
}
