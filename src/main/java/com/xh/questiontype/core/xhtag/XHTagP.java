/*
 * Puts each xhp paragraph of question content on its own line. The break before it is skipped
 * while the text is empty, and the break after it is always added.
 */
package com.xh.questiontype.core.xhtag;

import android.text.SpannableStringBuilder;

import com.xh.questiontype.core.base.XHTagHandler;

import org.jsoup.nodes.Node;

/**
 * 描述：题目内容中的段落 xhp，每段单独一行（不空行）
 */
public class XHTagP extends XHTagHandler {
    public static final String TAG_NAME = "xhp";

    public XHTagP() {
        super(TAG_NAME);
    }

    @Override
    public void start(SpannableStringBuilder sb, Node node) {
        if (sb.length() > 0) {
            handleXHP(sb);
        }
    }

    @Override
    public void end(SpannableStringBuilder sb, Node node) {
        handleXHP(sb);
    }
}
