/*
 * Entry point that scales a view for the current orientation using the strategy ScaleFactory
 * picks.
 */
package com.xh.acldtch.scale;

import android.content.res.Configuration;
import android.view.View;

import com.tencent.matrix.trace.core.AppMethodBeat;

public class ScaleUtils {

    public static void scaleTopic(Configuration configuration, View view) {
        AppMethodBeat.i(30104);
        if (view == null) {
            AppMethodBeat.o(30104);
            return;
        }
        AbstractScale abstractScale = ScaleFactory.getScaleMethodByView(view);
        // Null means the strategy could not be instantiated; unsupported views throw from the
        // factory instead, and the exception is not caught here.
        if (abstractScale == null) {
            AppMethodBeat.o(30104);
            return;
        }
        view.setPivotY(0);//面向右下角缩放
        view.setPivotX(0);//面向右下角缩放
        // Resets to portrait state first, so landscape always starts from scale 1 and cleared
        // padding, and any other orientation stays in the reset state.
        abstractScale.portraitTopic(view);
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            abstractScale.landscapeTopic(view);
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            abstractScale.portraitTopic(view);
        }
        AppMethodBeat.o(30104);
    }

}
