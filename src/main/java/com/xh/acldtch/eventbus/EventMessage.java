package com.xh.acldtch.eventbus;

import java.io.Serializable;

/**
 * A message of the older screens: a code (what), an int (obj) and a tag.
 */
public class EventMessage implements Serializable {
    private int what;
    private int obj;
    private Object tag;

    public EventMessage(int what, Object tag) {
        this.what = what;
        this.tag = tag;
    }

    public EventMessage(int what, int obj, Object tag) {
        this.what = what;
        this.obj = obj;
        this.tag = tag;
    }

    public int getWhat() {
        return what;
    }

    public int getObj() {
        return obj;
    }

    public Object getTag() {
        return tag;
    }
}
