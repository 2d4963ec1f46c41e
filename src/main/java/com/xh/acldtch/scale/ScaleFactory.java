/*
 * Resolves the scale strategy for a view. A view with no matching entry raises
 * NullPointerException; otherwise the mapped class is instantiated reflectively, and null is
 * returned if that fails.
 */
package com.xh.acldtch.scale;

import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ScaleFactory {
    public static AbstractScale getScaleMethodByView(View view) {
        AppMethodBeat.i(30045);
        ScaleEnum scaleEnum = ScaleEnum.getScaleEnumByView(view);
        if (scaleEnum == null) {
            NullPointerException nullPointerException = new NullPointerException("暂不支持的类型");
            // The trace exit is recorded before throwing so every AppMethodBeat.i has its matching
            // o.
            AppMethodBeat.o(30045);
            throw nullPointerException;
        }
        Class aClass = scaleEnum.getCla();
        AbstractScale abstractScale = null;
        try {
            // Needs an accessible no-arg constructor; each call yields a new instance.
            abstractScale = (AbstractScale) aClass.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        AppMethodBeat.o(30045);
        return abstractScale;
    }
}
