/*
 * Replacement for org.scilab.forge.jlatexmath.core.AjLatexMath, the entry of the Android port of
 * JLaTeXMath, which no registry serves (only the desktop jlatexmath is). The program calls init(Context)
 * when it starts and reads the kept Context back with getContext(); no formula rendering is called.
 */
package org.scilab.forge.jlatexmath.core;

import android.content.Context;

public final class AjLatexMath {
    private static Context context;

    private AjLatexMath() {
    }

    public static void init(Context context) {
        AjLatexMath.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
