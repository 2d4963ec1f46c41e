package com.xh.acldlib.base;

import android.util.Log;

import com.pribelio.component.base.crash.CrashReportUtils;
import com.xh.logutils.UncaughtExceptionCallback;

/** Reports a crash (an exception no thread caught) to the crash service and the log before the app ends. */
public class CrashHandler implements UncaughtExceptionCallback {
    private static final CrashHandler INSTANCE = new CrashHandler();

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "uncaught exception in " + (thread == null ? "?" : thread.getName()), throwable);
        CrashReportUtils.postCatchedException(throwable, thread);
    }
}
