/*
 * Carries one isFromTiku flag, set at construction because no no-argument constructor exists, and
 * changeable later through setFromTiku.
 */
package com.xh.acldtch.eventbus;

public class HideProgressEvent {
    private boolean isFromTiku;

    public HideProgressEvent(boolean isFromTiku) {
        this.isFromTiku = isFromTiku;
    }

    public boolean isFromTiku() {
        return isFromTiku;
    }

    public void setFromTiku(boolean fromTiku) {
        isFromTiku = fromTiku;
    }
}
