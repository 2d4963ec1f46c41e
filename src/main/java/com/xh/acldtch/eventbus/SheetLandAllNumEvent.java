package com.xh.acldtch.eventbus;

import java.io.Serializable;
/**
 * Event posted on the EventBus; the fields its posters set and its subscribers read.
 */
public class SheetLandAllNumEvent implements Serializable {
    /** The full number of the question shown, as 第 … 题. */
    public String allNum;

    public SheetLandAllNumEvent(String allNum) {
        this.allNum = allNum;
    }
}
