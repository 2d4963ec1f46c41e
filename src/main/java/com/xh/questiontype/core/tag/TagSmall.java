/*
 * Renders the small tag by marking where it opens and, on close, handing the inherited end helper
 * a RelativeSizeSpan that scales the enclosed text to 0.8 of its size.
 */
package com.xh.questiontype.core.tag;

import androidx.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

import com.xh.questiontype.core.base.XHTagHandler;

import org.jsoup.nodes.Node;

/**
 * 描述：字体小
 */
public class TagSmall extends XHTagHandler {
    public static final String TAG_NAME = "small";

    public TagSmall() {
        super(TAG_NAME);
    }

    @Override
    public void start(SpannableStringBuilder sb, @NonNull Node node) {
        start(sb, new Small());
    }

    @Override
    public void end(SpannableStringBuilder sb, @NonNull Node node) {
        end(sb, Small.class, new RelativeSizeSpan(0.8f));
    }
}
