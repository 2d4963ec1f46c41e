package com.xh.photoplus.bean;

import com.xh.photoplus.PPAction;

/**
 * Stand-in for the photo tool library's capture option entry.
 */
public class PPActionData {

    private final PPAction action;

    public PPActionData(PPAction action) {
        this.action = action;
    }

    public PPAction getAction() {
        return action;
    }
}
