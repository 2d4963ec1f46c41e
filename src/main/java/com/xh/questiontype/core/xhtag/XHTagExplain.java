/*
 * Handler for the explain tag; its start and end both leave the builder untouched, so the tag adds
 * no text or span of its own.
 */
package com.xh.questiontype.core.xhtag;

import androidx.annotation.NonNull;
import android.text.SpannableStringBuilder;

import com.xh.questiontype.core.base.XHTagHandler;

import org.jsoup.nodes.Node;

/**
 * 描述：补充讲解标签，不做额外处理
 */
public class XHTagExplain extends XHTagHandler {

    public static final String TAG_NAME = "explain";

    public XHTagExplain() {
        super(TAG_NAME);
    }

    @Override
    public void start(SpannableStringBuilder sb, @NonNull Node node) {
        //do nothing

    }

    @Override
    public void end(SpannableStringBuilder sb, @NonNull Node node) {
        //do nothing
    }
}
