package com.question.format.base;

import org.jsoup.select.NodeFilter;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Walks the HTML of question content, handing each node to the handler of its tag. Handlers are
 * made once per tag name by {@link #initHandler} and kept for the rest of the walk.
 */
public abstract class XHBaseNodeVisitor implements NodeFilter {

    private final Map<String, XHBaseTagHandler> handlers = new HashMap<>();

    /** The handler for a tag name, made on first use; null for tags that are not rendered. */
    protected abstract XHBaseTagHandler initHandler(String tagName);

    protected XHBaseTagHandler getHandler(String tagName) {
        return tagName == null ? null : handlers.get(tagName.toLowerCase(Locale.ROOT));
    }

    protected void putTagHandler(XHBaseTagHandler handler) {
        if (handler != null && handler.getTagName() != null) {
            handlers.put(handler.getTagName().toLowerCase(Locale.ROOT), handler);
        }
    }
}
