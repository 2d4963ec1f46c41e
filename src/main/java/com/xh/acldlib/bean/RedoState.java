package com.xh.acldlib.bean;

/** Whether a student's work was sent back to be done again. */
public enum RedoState {
    NONE(0),
    REDO(1);

    private final int redoState;

    RedoState(int redoState) {
        this.redoState = redoState;
    }

    public int getRedoState() {
        return redoState;
    }
}
