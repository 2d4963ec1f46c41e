package com.xh.logutils;

/**
 * Told of every exception no thread caught, before the process's previous handler runs.
 */
public interface UncaughtExceptionCallback {

    void uncaughtException(Thread thread, Throwable throwable);
}
