package com.xh.recognition.impl;

/**
 * Stand-in for the recognition engine's editor; never made, as the engine's licence
 * always refuses.
 */
public class RecognitionEditor {

    private final TaskQueue taskQueue = new TaskQueue();

    public TaskQueue getTaskQueue() {
        return taskQueue;
    }

    /**
     * The editor's queue of recognition tasks.
     */
    public static class TaskQueue {
    }
}
