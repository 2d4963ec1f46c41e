/*
 * Carries one flag that defaults to true; the no-argument constructor keeps that default and the
 * other constructor overrides it.
 */
package com.xh.acldtch.eventbus;

public class FlashEvent {

    // 是否可以点击闪电
    private boolean flash = true;

    public FlashEvent() {
    }

    public FlashEvent(boolean flash) {
        this.flash = flash;
    }

    public boolean isFlash() {
        return flash;
    }

    public void setFlash(boolean flash) {
        this.flash = flash;
    }
}
