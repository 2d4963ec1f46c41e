package com.xh.recognition.impl;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for the recognition engine's touch input. It needs an editor's queue, which
 * the refused licence never gives, so it recognizes nothing.
 */
public class InputTouchController implements View.OnTouchListener {

    private final RecognitionEditor.TaskQueue queue;
    private InputTouchCallBack callBack;

    public InputTouchController(RecognitionEditor.TaskQueue queue) {
        this.queue = queue;
    }

    public InputTouchCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(InputTouchCallBack callBack) {
        this.callBack = callBack;
    }

    public void clear() {
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
