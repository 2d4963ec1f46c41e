/*
 * Turns an <a> element into a URLSpan over its text, or into a plain object that adds no link when
 * href is missing or empty.
 */
package com.xh.questiontype.core.tag;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.xh.questiontype.core.base.XHTagHandler;

import org.jsoup.nodes.Node;

/**
 * 描述：超链接, href 为空时只保留文字
 */
public class TagA extends XHTagHandler {
    public static final String TAG_NAME = "a";

    public TagA() {
        super(TAG_NAME);
    }

    @Override
    public void start(SpannableStringBuilder sb, Node node) {
        // The href value is kept in the marker, so end can read it back after the link text is
        // written.
        start(sb, new Href(node.attr("href")));
    }

    @Override
    public void end(SpannableStringBuilder sb, Node node) {
        // getLast may find no marker; url is then null and the text stays as plain text.
        Href href = (Href) getLast(sb, Href.class);
        String url = href == null ? null : href.url;
        end(sb, Href.class, TextUtils.isEmpty(url) ? new Object() : new URLSpan(url));
    }

    private static class Href {
        final String url;

        Href(String url) {
            this.url = url;
        }
    }
}
