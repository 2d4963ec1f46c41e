/*
 * Wraps a blockquote's content in a QuoteSpan: start places a Blockquote marker at the current end
 * of the builder, and end finds it and replaces it with a QuoteSpan over the text added since
 * then. Both calls run handleP first, so the marker and the closing point come after that
 * paragraph handling.
 */
package com.xh.questiontype.core.tag;

import androidx.annotation.NonNull;
import android.text.SpannableStringBuilder;
import android.text.style.QuoteSpan;

import com.xh.questiontype.core.base.XHTagHandler;

import org.jsoup.nodes.Node;

/**
 * 用于引入来自另一个源的内容
 * 在新行中，从左侧栏位移开并缩进
 *
 */
public class TagBLockQuote extends XHTagHandler {

    public static final String TAG_NAME = "blockquote";

    public TagBLockQuote() {
        super(TAG_NAME);
    }

    @Override
    public void start(SpannableStringBuilder spannableBuilder, @NonNull Node node) {
        handleP(spannableBuilder);
        //开始制作span
        start(spannableBuilder, new XHTagHandler.Blockquote());
    }

    @Override
    public void end(SpannableStringBuilder spannableBuilder, @NonNull Node node) {
        handleP(spannableBuilder);
        //结束制作span
        end(spannableBuilder, XHTagHandler.Blockquote.class, new QuoteSpan());
    }
}
