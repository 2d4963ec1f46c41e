/*
 * Carries one boxed close flag; the no-argument constructor leaves it null, so isClose() returns
 * null until a value is set.
 */
package com.xh.acldtch.eventbus;

public class CloseEvent {

    // 是否要销毁
    private Boolean close;

    public CloseEvent() {
    }

    public CloseEvent(boolean close) {
        this.close = close;
    }

    public Boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }
}
