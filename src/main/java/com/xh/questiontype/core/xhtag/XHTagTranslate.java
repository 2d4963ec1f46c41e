/*
 * Renders a translate element as bold, clickable text. The raw inner HTML is split at its first
 * "$$": the part before is appended, and the part after goes to the click span as the translation.
 * Children are always skipped.
 */
package com.xh.questiontype.core.xhtag;

import android.graphics.Typeface;
import androidx.annotation.NonNull;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.xh.questiontype.core.base.XHTagHandler;
import com.xh.questiontype.core.span.XHClickTranslateSpan;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.NodeFilter;

/**
 * 描述：点译题目
 */
public class XHTagTranslate extends XHTagHandler {
    public static final String TAG_NAME = "translate";
    //点译样式的序号
    private int mTranslateIndex;

    public XHTagTranslate() {
        super(TAG_NAME);
    }

    @Override
    public NodeFilter.FilterResult getFilterResult() {
        return NodeFilter.FilterResult.SKIP_CHILDREN;
    }

    @Override
    public void start(SpannableStringBuilder sb, @NonNull Node node) {
        String originData = ((Element) node).html();
        // A missing separator throws. For "word$$meaning", content is "word" and translate is
        // "meaning"; any later "$$" stays in translate.
        int index = originData.indexOf("$$");
        if(index == -1)
            throw new IllegalArgumentException("点译题目标签内容封装有误!!! <translate>标签内缺少$$分隔符!!!");
        String content = originData.substring(0, index);
        String translate = originData.substring(index + "$$".length());

        int translateStart = sb.length();
        sb.append(content);
        sb.setSpan(new XHClickTranslateSpan(this, mTranslateIndex,content, translate), translateStart, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.BOLD), translateStart, sb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    @Override
    public void end(SpannableStringBuilder sb, @NonNull Node node) {
        mTranslateIndex++;
    }

}
