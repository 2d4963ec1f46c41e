package com.question.format.base;

import android.text.SpannableStringBuilder;

import org.jsoup.nodes.Node;
import org.jsoup.select.NodeFilter;

/**
 * Renders one HTML tag of question content into a spannable: {@link #start} when the walk enters
 * a node with this tag, {@link #end} when it leaves. {@link #validate} looks at the node first
 * and may decide, through {@link #getFilterResult}, whether its children are walked.
 */
public abstract class XHBaseTagHandler {

    private final String tagName;

    protected XHBaseTagHandler(String tagName) {
        this.tagName = tagName;
    }

    public String getTagName() {
        return tagName;
    }

    public void validate(Node node) {
    }

    public NodeFilter.FilterResult getFilterResult() {
        return NodeFilter.FilterResult.CONTINUE;
    }

    public abstract void start(SpannableStringBuilder builder, Node node);

    public abstract void end(SpannableStringBuilder builder, Node node);
}
