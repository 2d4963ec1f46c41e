/*
 * Static pass-through that reports caught exceptions to the Bugly CrashReport SDK, optionally with
 * the thread they came from; the private constructor blocks instantiation.
 */
package com.pribelio.component.base.crash;

import com.tencent.bugly.crashreport.CrashReport;

/**
 * 错误上报工具类
 */
public class CrashReportUtils {

    private CrashReportUtils(){}

    /**
     * 对异常进行上报
     * @param t
     */
    public static void postCatchedException(Throwable t) {
        CrashReport.postCatchedException(t);
    }

    /**
     * 对异常进行上报
     * @param throwable
     * @param thread
     */
    public static void postCatchedException(Throwable throwable, Thread thread) {
        CrashReport.postCatchedException(throwable, thread);
    }

}
