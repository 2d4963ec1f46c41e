package com.pribelio.component.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's background executor: database reads and writes, file work and other jobs that must
 * stay off the main thread run here, in submission order per free thread.
 */
public class Task {

    private static final Task INSTANCE = new Task();

    private final ExecutorService executorService = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "base-task");
        thread.setDaemon(true);
        return thread;
    });

    private Task() {
    }

    public static Task getInstance() {
        return INSTANCE;
    }

    /** Runs [runnable] on a background thread. */
    public void executor(Runnable runnable) {
        executorService.execute(runnable);
    }
}
