package com.xh.acldtch.eventbus;

import java.io.Serializable;

/**
 * Posted with the vertical offset of the book intro's app bar.
 */
public class BookIntroDetailOffsetEvent implements Serializable {
    private int offset;

    public BookIntroDetailOffsetEvent() {
    }

    public BookIntroDetailOffsetEvent(int offset) {
        this.offset = offset;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }
}
