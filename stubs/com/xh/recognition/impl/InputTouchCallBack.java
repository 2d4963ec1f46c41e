package com.xh.recognition.impl;

/**
 * Stand-in for the recognition engine's touch-input callback.
 */
public abstract class InputTouchCallBack {

    public void onInputTimeOut(Object tag) {
    }

    public void onRecognitionComplete(Object tag, String json) {
    }

    public void onRecognitionError(Object tag, String message) {
    }
}
