/*
 * Carries an isFromTiku flag and a text, both given at construction; the flag has a setter, but
 * the text is final and cannot change.
 */
package com.xh.acldtch.eventbus;

public class ShowProgressEvent {
    private boolean isFromTiku;
    private final String text;

    public ShowProgressEvent(boolean isFromTiku, String text) {
        this.isFromTiku = isFromTiku;
        this.text = text;
    }

    public boolean isFromTiku() {
        return isFromTiku;
    }

    public void setFromTiku(boolean fromTiku) {
        isFromTiku = fromTiku;
    }

    public String getText() {
        return text;
    }
}
