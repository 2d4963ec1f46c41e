/*
 * Carries a text message and an Android Bundle of extra values through plain setters and getters;
 * both stay null until set.
 */
package com.xh.acldtch.eventbus;

import android.os.Bundle;

public class RefreshWorkRollActivityEvent {

    private String message;
    private Bundle mBundle;

    public String getMessage() {
        return message;
    }

    public Bundle getBundle() {
        return mBundle;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setBundle(Bundle mBundle) {
        this.mBundle = mBundle;
    }

}
