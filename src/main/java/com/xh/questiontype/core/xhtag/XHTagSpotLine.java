/*
 * Renders a spotline element as a series of spot-line spans, each drawing a slice of the element's
 * raw inner HTML that fits within the maximum shown width. Children are always skipped, so the
 * content appears only through these spans.
 */
package com.xh.questiontype.core.xhtag;

import androidx.annotation.NonNull;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.xh.questiontype.core.base.XHTagHandler;
import com.xh.questiontype.core.span.XHSpotLineSpan;
import com.xh.questiontype.utils.QTNbspUtils;
import com.xh.xhcore.common.adaptation.TextViewAdaptationUtil;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeFilter;

/**
 * 描述：学案重点的实现
 */
public class XHTagSpotLine extends XHTagHandler {
    public static final String TAG_NAME = "spotline";

    public XHTagSpotLine() {
        super(TAG_NAME);
    }

    @Override
    public NodeFilter.FilterResult getFilterResult() {
        return NodeFilter.FilterResult.SKIP_CHILDREN;
    }

    @Override
    public void start(SpannableStringBuilder sb, @NonNull Node node) {
        String text = ((Element)node).html();
        if(TextUtils.isEmpty(text)) return;
        // The width limit goes from dp to pixels. Each pass takes the count
        // QTNbspUtils.getAtMostNum reports from offset, plus the width it writes into
        // floatWidth[0]. The loop advances only while that count is positive.
        float maxTextView = TextViewAdaptationUtil.dpSpToPxForcePrecision(getMaxShownWidthDp());
        float[] floatWidth = {0};
        int max = text.length();
        int offset = 0;
        while (offset < text.length()) {
            int breakText = offset + QTNbspUtils.getAtMostNum(text, offset, max, maxTextView, floatWidth);
            appendSpotLineSpan(sb, text.substring(offset, breakText), floatWidth[0]);
            offset = breakText;
        }


    }

    @Override
    public void end(SpannableStringBuilder stringBuilder, @NonNull Node node) {

    }

    private void appendSpotLineSpan(SpannableStringBuilder sb, String text, float floatWidth) {
        int start = sb.length();
        // One object replacement character stands in for the slice, which the span draws itself.
        sb.append("\ufffc");
        sb.setSpan(new XHSpotLineSpan(text, floatWidth, getTextColor()), start, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
