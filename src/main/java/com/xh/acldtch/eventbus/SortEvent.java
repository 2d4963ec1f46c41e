package com.xh.acldtch.eventbus;

import java.io.Serializable;
/**
 * Event posted on the EventBus; the fields its posters set and its subscribers read.
 */
public class SortEvent implements Serializable {
    private boolean show;

    public SortEvent() {
    }

    public SortEvent(boolean show) {
        this.show = show;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
