/*
 * Stand-in for Tencent Matrix's method tracer (com.tencent.matrix.trace.core.AppMethodBeat), which no
 * registry serves. The program's code marks method entry and exit with i(id) and o(id) and reports
 * window focus with at(activity, focused); crash and performance tracing is not part of this build,
 * so these calls record nothing.
 */
package com.tencent.matrix.trace.core;

import android.app.Activity;

public final class AppMethodBeat {
    private AppMethodBeat() {
    }

    public static void i(int methodId) {
    }

    public static void o(int methodId) {
    }

    public static void at(Activity activity, boolean isFocus) {
    }
}
