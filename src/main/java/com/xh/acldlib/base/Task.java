/*
 * Holds one shared fixed pool of daemon threads, created eagerly with the class, to which executor
 * queues each non-null Runnable; a null Runnable is ignored without error.
 */
package com.xh.acldlib.base;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/** Runs work off the main thread on one shared pool. */
public class Task {
    private static final Task INSTANCE = new Task();

    private final ExecutorService executor;

    private Task() {
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = r -> {
            Thread thread = new Thread(r, "acldlib-task-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
        // The pool size is the core count with a floor of two: one core gives 2 threads, eight
        // cores give 8, and extra tasks wait in the queue.
        executor = Executors.newFixedThreadPool(Math.max(2, Runtime.getRuntime().availableProcessors()), factory);
    }

    public static Task getInstance() {
        return INSTANCE;
    }

    public void executor(Runnable runnable) {
        if (runnable != null) {
            executor.execute(runnable);
        }
    }
}
