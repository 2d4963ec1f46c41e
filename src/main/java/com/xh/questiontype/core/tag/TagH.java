/*
 * Renders h1 to h6 as their own bold paragraph, enlarged by level: h1 is 1.5 times the normal
 * size, down to 1 for h6.
 */
package com.xh.questiontype.core.tag;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.xh.questiontype.core.base.XHTagHandler;

import org.jsoup.nodes.Node;

/**
 * 描述：标题 h1~h6, 粗体，按级别放大，单独成段
 */
public class TagH extends XHTagHandler {
    private static final float[] HEADING_SIZES = {1.5f, 1.4f, 1.3f, 1.2f, 1.1f, 1f};

    private final int mLevel;

    /**
     * @param level 0 for h1 … 5 for h6
     */
    public TagH(int level) {
        super("h" + (level + 1));
        // The size index is clamped: level 8 uses 1f and level -1 uses 1.5f. The tag name is still
        // built from the unclamped level.
        mLevel = Math.max(0, Math.min(level, HEADING_SIZES.length - 1));
    }

    @Override
    public void start(SpannableStringBuilder sb, Node node) {
        handleP(sb);
        start(sb, new Bold());
    }

    @Override
    public void end(SpannableStringBuilder sb, Node node) {
        // The marker's start is read before end(...) handles it, because the size span needs that
        // same start.
        Object mark = getLast(sb, Bold.class);
        int where = sb.getSpanStart(mark);
        end(sb, Bold.class, new StyleSpan(Typeface.BOLD));
        // where is -1 when no marker was found, and equals the length when the heading is empty;
        // in both cases no size span is added. An h2 (level 1) over "Title" gets 1.4 times the
        // size.
        if (where >= 0 && where < sb.length()) {
            sb.setSpan(new RelativeSizeSpan(HEADING_SIZES[mLevel]), where, sb.length(),
                    SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        handleP(sb);
    }
}
